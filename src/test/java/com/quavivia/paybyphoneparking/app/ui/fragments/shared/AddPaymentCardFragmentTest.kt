package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.quavivia.R
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.flow.confirmFor
import com.quavivia.paybyphoneparking.app.ui.flow.searchLocation
import com.quavivia.paybyphoneparking.app.ui.other.callServer
import com.quavivia.paybyphoneparking.app.ui.other.homeScreen
import com.quavivia.paybyphoneparking.app.ui.other.signedInMember
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job "add a payment card", on the real app from its start: a signed-in member with no card parks
 * from the home (Park, 10001, an hour) and reaches the confirm screen, which offers the choice of a
 * way to pay; "add a card" opens the form, and the card it takes reaches the server and the member's stored payment accounts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class AddPaymentCardFragmentTest {
    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LocalServer.start(0).quiet(true)
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
            // A new process: the older client context builds its services again for this app (earlier tests in this JVM built them).
            com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext::class.java.getDeclaredField("appContext")
                .apply { isAccessible = true }.set(com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext.INSTANCE, null)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app: QuaviViaApplication get() = ApplicationProvider.getApplicationContext()

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertTrue(done())
    }

    /** In the US, whose settings ask for neither the card holder's name nor the CVV, a typed Visa number shows neither field. */
    @Test
    fun aVisaNumberTypedInTheUsShowsNoNameOrCvvField() {
        val view = cardForm("+14155550126", "DEF456").requireView()

        view.findViewById<EditText>(R.id.editText_card_number)!!.setText("4111111111111111")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, view.findViewById<View>(R.id.name_layout)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.cvv_layout)!!.visibility)
    }

    /** A member of [phone] with the Californian car [plate], signed in on a device in the US: from the app's start, the card form that the confirm screen's chooser opens. */
    private fun cardForm(phone: String, plate: String): AddPaymentCardFragment {
        // A member with their Californian car on the account, signed in on this device.
        val token = signedInMember(phone)
        callServer("POST", "consumer/identity/profileservice/v1/members/vehicles/QuaviVia", """{"licensePlate":"$plate","country":"US","jurisdiction":"CA","type":"car"}""", token)
        runBlocking(Dispatchers.IO) { app.serviceDependenciesHolder.userAccountService.vehicles().first() }
        // The device is in the US (as its location would tell).
        app.serviceDependenciesHolder.locationService.setCurrentLocationTo("US")
        // From the app's start: Park, the location searched, an hour, then the confirm screen.
        val home = homeScreen()
        awaitMain { runBlocking(Dispatchers.IO) { app.userAccountService.getUserAccount_fromLocalCache()?.parkingAccount } != null }
        searchLocation(home, "10001")
        val activity = confirmFor(home, "60").confirm
        // With no way to pay yet, the screen offers the choice of one; its last row adds a card.
        var methods: ListView? = null
        awaitMain { methods = activity.findViewById(R.id.listview_payment_methods); (methods?.adapter?.count ?: 0) > 0 }
        methods!!.performItemClick(null, methods!!.adapter.count - 1, 0)
        var form: AddPaymentCardFragment? = null
        awaitMain { form = activity.supportFragmentManager.fragments.filterIsInstance<AddPaymentCardFragment>().firstOrNull(); form?.view != null }
        return form!!
    }

    @Test
    fun aMastercardAddedThroughTheFormIsTheMembersAndABadNumberIsRefused() {
        val view = cardForm("+14155550123", "ABC123").requireView()
        val number = view.findViewById<EditText>(R.id.editText_card_number)!!
        val continueButton = view.findViewById<Button>(R.id.continue_button)!!
        view.findViewById<EditText>(R.id.editText_expiry)!!.setText("1235")
        view.findViewById<EditText>(R.id.editText_PostalCode)!!.setText("94103")

        // A number that fails its check digit keeps the form from going on.
        number.setText("4111111111111112")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(continueButton.isEnabled)

        number.setText("4111111111111111")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(continueButton.isEnabled)
        // A Mastercard is accepted too, and is the card added.
        number.setText("5555555555554444")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()

        val payments = app.serviceDependenciesHolder.paymentService
        awaitMain { runBlocking(Dispatchers.IO) { payments.getPaymentDisplayDTOs(null, null) }.isNotEmpty() }
        val card = runBlocking(Dispatchers.IO) { payments.getPaymentDisplayDTOs(null, null) }.single()
        assertEquals(CreditCardTypeEnum.CreditCardType_Mastercard, card.cardType)
        assertEquals("2035", card.createdFrom.expiryYearAsString())
    }
}
