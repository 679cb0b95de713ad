package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.app.ui.account.AccountServices
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentConfigurationDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Job "add a payment card": the add-card form checks what the member types and hands the card to its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AddPaymentCardFragmentTest.CardTestApplication::class)
class AddPaymentCardFragmentTest {

    /** The application's part of Hilt that a fragment reads when it is attached. */
    class CardTestApplication : Application(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = object : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
            override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        }
    }

    /** A screen that shows the form and keeps the card it is handed, with the fragment component the app's would give. */
    class HostActivity : AppCompatActivity(), AddPaymentCardFragment.OnAddCardInteractionListener, GeneratedComponentManager<Any> {
        val cards = mutableListOf<List<Any?>>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_QuaviVia)
            super.onCreate(savedInstanceState)
            setContentView(android.widget.FrameLayout(this).apply { id = CONTAINER })
        }

        override fun onAddCard(cardNumbr: String, startYear: String?, startMonth: String?, expMonth: String, expYear: String,
                               securityCode: String, name: String, email: String, cardType: CreditCardTypeEnum, postalCode: String) {
            cards.add(listOf(cardNumbr, startYear, startMonth, expMonth, expYear, securityCode, cardType))
        }

        override fun onClickPendingChargeMoreInfo() {}
        override fun onViewTermsAndConditions() {}

        override fun generatedComponent(): Any = object : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
            override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
                override fun fragment(fragment: androidx.fragment.app.Fragment) = this
                override fun build(): FragmentComponent = Fragments()
            }
        }
    }

    class Fragments : FragmentComponent, GeneratedComponent, AddPaymentCardFragment_GeneratedInjector {
        override fun injectAddPaymentCardFragment(fragment: AddPaymentCardFragment) {
            fragment.locationService = location
            fragment.analyticsService = silent()
            fragment.userDefaultsRepository = AppUserDefaultsRepository(AndroidClientContext.appContext).also { it.initialize() }
        }
    }

    companion object {
        const val CONTAINER = 0x7f0a7001

        private val unitedStates = SupportedCountryDTO("US", "United States", JSONObject("""{"countryCodeForAPI":"US","paymentConfigurationId":"cards"}"""),
            hashMapOf("cards" to PaymentConfigurationDTO.fromJSONObject(JSONObject("""{"supportVisa":true,"supportMaestro":true}"""))), HashMap(), HashMap())

        private val location: ILocationService = Proxy.newProxyInstance(ILocationService::class.java.classLoader, arrayOf(ILocationService::class.java)) { _, method, _ ->
            when (method.name) {
                "getCurrentLocationDetails" -> CurrentLocationDetails("US")
                "getUserWantsToUseLocationServices", "isPreciseOrApproximatePermissionGranted" -> false
                else -> null
            }
        } as ILocationService

        private val countries: ISupportedCountryService = Proxy.newProxyInstance(ISupportedCountryService::class.java.classLoader, arrayOf(ISupportedCountryService::class.java)) { _, method, _ ->
            when (method.name) {
                "getSettingsFor" -> unitedStates
                "countryIsSupported" -> true
                else -> null
            }
        } as ISupportedCountryService

        private inline fun <reified T> silent(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
    }

    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        val services = AccountServices(server)
        runBlocking { services.userAccountService.registerUserAccountPhoneNumber("+14155550101", "secret123", "ann@example.com", true, "token").first()!! }
        // The feature flags (whether a security code is asked) read the country through the older services holder.
        com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext.INSTANCE.init(services.context, null)
        AndroidClientContext.currentLocationService = location
        AndroidClientContext.supportedCountryService = countries
        AndroidClientContext.userDefaultsRepository = AppUserDefaultsRepository(services.context).also { it.initialize() }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aValidCardIsHandedToTheScreenWithItsExpiryAsMonthAndFourDigitYear() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(CONTAINER, AddPaymentCardFragment(), "AddPaymentCardFragment").commitNow()
        val view = activity.findViewById<android.view.View>(CONTAINER)!!
        val continueButton = view.findViewById<Button>(R.id.continue_button)!!

        view.findViewById<EditText>(R.id.editText_card_number)!!.setText("4111111111111111")
        view.findViewById<EditText>(R.id.editText_expiry)!!.setText("1235")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("4111 1111 1111 1111", view.findViewById<EditText>(R.id.editText_card_number)!!.text.toString())
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        assertEquals(listOf(listOf("4111111111111111", null, null, "12", "2035", "", CreditCardTypeEnum.CreditCardType_Visa)), activity.cards)
    }
}
