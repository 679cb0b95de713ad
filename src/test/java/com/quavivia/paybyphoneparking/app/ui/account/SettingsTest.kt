package com.quavivia.paybyphoneparking.app.ui.account

import android.os.Looper
import com.quavivia.parking.appservices.identity.IdentityEnvironment
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.repositories.EntityRepository
import com.quavivia.parking.appservices.services.consents.ConsentService
import com.quavivia.parking.appservices.services.images.IImageService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagEditor
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagger
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationUpdateViewModel
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.gateways.QuaviViaAnalyticsGateway
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.paybyphoneparking.appservices.services.QuaviViaAnalyticsService
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 15: the location services setting, a consent of the member, is kept after a restart. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val env = IdentityEnvironment()

    @After
    fun tearDown() = env.close()

    /** The location settings' view model as a start of the app builds it. */
    private fun startLocationSettings(): LocationUpdateViewModel {
        val defaults = AppUserDefaultsRepository(env.context).apply { initialize() }
        val analytics = QuaviViaAnalyticsService(QuaviViaAnalyticsGateway(), null, ArrayList())
        val tags = AirshipTagManager(defaults, analytics, AirshipTagger(AirshipTagEditor(CoroutineScope(Dispatchers.IO), Dispatchers.IO, Dispatchers.IO)), env.context)
        val consents = ConsentService(Dispatchers.IO, defaults, env.userAccountService, InTheUs, OnlyUs, env.networkSetup, tags, EntityRepository())
        val images = Proxy.newProxyInstance(IImageService::class.java.classLoader, arrayOf(IImageService::class.java)) { _, _, _ -> null } as IImageService
        return LocationUpdateViewModel(InTheUs, images, analytics as IAnalyticsService, consents, defaults)
    }

    @Test
    fun theLocationServicesSettingIsKeptAfterARestart() {
        runBlocking { env.profile.registerUserAccountPhoneNumber("+14155550144", CurrentLocationDetails("US"), "en", "s@mail.test", "secret123", null, "token").first() }
        val settings = startLocationSettings()
        assertFalse(settings.userConfirmedToUseLocationService.value)

        settings.storeUserWantsToUseLocationServices(true)

        val end = System.currentTimeMillis() + 10_000
        while (!settings.userConfirmedToUseLocationService.value && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(startLocationSettings().userConfirmedToUseLocationService.value)
    }
}

private object InTheUs : ILocationService {
    override val currentLocationDetails = CurrentLocationDetails("US")
    override val currentLocationDTO: CurrentLocationDTO? = null
}

private object OnlyUs : ISupportedCountryService {
    override fun getSupportedCountryDTOList(): List<SupportedCountryDTO> = emptyList()
    override fun getSettingsFor(country: String?): SupportedCountryDTO? = null
    override fun countryIsSupported(country: String?): Boolean = country == "US"
    override fun loadSupportedCountries() = Unit
    override fun updateSupportedCountries() = Unit
    override fun fromApiShortParam(region: String?): String? = region
}
