package com.quavivia.paybyphoneparking.app.ui.account

import android.os.Looper
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.ConsentSourceEnum
import com.quavivia.parking.appservices.identity.IdentityEnvironment
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.repositories.EntityRepository
import com.quavivia.parking.appservices.services.consents.ConsentService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagEditor
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagger
import com.quavivia.paybyphoneparking.app.ui.features.consents.ConsentsViewModel
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.gateways.QuaviViaAnalyticsGateway
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.paybyphoneparking.appservices.services.QuaviViaAnalyticsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 14: a consent changed in the settings is kept after a restart; a signed-out change is refused. */
@RunWith(RobolectricTestRunner::class)
class ConsentsTest {
    private val env = IdentityEnvironment()

    @After
    fun tearDown() = env.close()

    /** The consents screen's view model over a fresh consent service, as after a start of the app. */
    private fun startConsents(): ConsentsViewModel {
        val defaults = AppUserDefaultsRepository(env.context).apply { initialize() }
        val tags = AirshipTagManager(
            defaults,
            QuaviViaAnalyticsService(QuaviViaAnalyticsGateway(), null, ArrayList()),
            AirshipTagger(AirshipTagEditor(CoroutineScope(Dispatchers.IO), Dispatchers.IO, Dispatchers.IO)),
            env.context
        )
        val consentService = ConsentService(Dispatchers.IO, defaults, env.userAccountService, ParksInUs, UsOnly, env.networkSetup, tags, EntityRepository())
        return ConsentsViewModel(consentService, env.userAccountService, EntityRepository(), defaults, tags, Dispatchers.IO)
    }

    @Test
    fun aConsentChangedInTheSettingsIsKeptAfterARestart() {
        runBlocking { env.profile.registerUserAccountPhoneNumber("+14155550142", CurrentLocationDetails("US"), "en", "c@mail.test", "secret123", null, "token").first() }

        startConsents().consentTo(ConsentPurposeEnum.PromotionsAndDiscounts, true, ConsentSourceEnum.SETTINGS.consentSource)

        val restarted = startConsents()
        awaitMain {
            restarted.loadAll(forceReload = true)
            restarted.stateConsentPurposeMap[ConsentPurposeEnum.PromotionsAndDiscounts]?.isOptIn() == true
        }
    }

    @Test
    fun aConsentChangedWhileSignedOutIsRefusedAndTheErrorShown() {
        val consents = startConsents()

        consents.consentTo(ConsentPurposeEnum.PromotionsAndDiscounts, true, ConsentSourceEnum.SETTINGS.consentSource)

        awaitMain { consents.stateConsentChangeError.isNotEmpty() }
        assertEquals(null, consents.stateConsentPurposeMap[ConsentPurposeEnum.PromotionsAndDiscounts]?.takeIf { it.isOptIn() })
    }

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(done())
    }
}

internal object ParksInUs : ILocationService {
    override val currentLocationDetails = CurrentLocationDetails("US")
    override val currentLocationDTO: CurrentLocationDTO? = null
}

internal object UsOnly : ISupportedCountryService {
    override fun getSupportedCountryDTOList(): List<SupportedCountryDTO> = emptyList()
    override fun getSettingsFor(country: String?): SupportedCountryDTO? = null
    override fun countryIsSupported(country: String?): Boolean = country == "US"
    override fun loadSupportedCountries() = Unit
    override fun updateSupportedCountries() = Unit
    override fun fromApiShortParam(region: String?): String? = region
}
