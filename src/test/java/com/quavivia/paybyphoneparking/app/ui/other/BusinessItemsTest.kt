package com.quavivia.paybyphoneparking.app.ui.other

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.repositories.UserAccountRepository
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsActivity
import com.quavivia.paybyphoneparking.app.ui.features.business.BusinessItemsViewModel
import com.quavivia.paybyphoneparking.app.ui.fragments.modals.RegisterGuestUserForMerchantCouponsDialogFragment
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import kotlinx.coroutines.Dispatchers
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher

/** Business items: the country's business links are listed; a guest who taps parking coupons is asked to register. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OtherScreensTestApplication::class)
class BusinessItemsTest {
    @Test
    fun theBusinessLinksAreListed_aGuestIsAskedToRegisterForCoupons() {
        ComposeUiDispatcher.unstick()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val legacy = AndroidClientContext.INSTANCE.init(context, null)
        legacy.clientContext.openFileOutput("supportedCountries.json", Context.MODE_PRIVATE).use {
            it.write("""{"countries":[{"countryCode":"US","countryDisplayName":"United States","countryCodeForAPI":"US","mobileWeb":"https://m.parking.example"}]}""".toByteArray())
        }
        legacy.supportedCountryService.loadSupportedCountries()
        legacy.userDefaultsRepository.storeCurrentLocation(CurrentLocationDetails("US"))
        legacy.applicationFeatureFlags = ApplicationFeatureFlags.fromJSON(
            """[{"featureFlagId":"535a7bf5-0e9c-4821-8e58-50436f3ecb35","countryWhiteList":"US"},{"featureFlagId":"COUPONS","countryWhiteList":"US"}]""")
        val server = LocalServer.start(0).quiet(true)
        val member = ServerMember(server, context)
        try {
            val events = mutableListOf<MetricsEventEnum>()
            OtherScreensTestApplication.viewModels[BusinessItemsViewModel::class.java.name] = {
                BusinessItemsViewModel(UserAccountService(notCalled(), UserAccountRepository(member.database), notCalled(), Dispatchers.IO),
                    notCalled(), recordingAnalytics(events), Dispatchers.IO)
            }
            val screen = Robolectric.buildActivity(BusinessItemsActivity::class.java).setup().get()
            val texts = composeTexts(screen)
            assertTrue(texts.toString(), "Business fleets" in texts && "Parking coupons" in texts)

            clickComposeText(screen, "Parking coupons")
            val end = System.currentTimeMillis() + 5_000
            while (screen.supportFragmentManager.findFragmentByTag(RegisterGuestUserForMerchantCouponsDialogFragment.TAG) == null &&
                System.currentTimeMillis() < end) composeTexts(screen)
            assertTrue(screen.supportFragmentManager.findFragmentByTag(RegisterGuestUserForMerchantCouponsDialogFragment.TAG) != null)
            assertEquals(listOf(MetricsEventEnum.MetricsEvent_QuaviVia_ParkingCoupons_Clicked), events)
        } finally {
            OtherScreensTestApplication.viewModels.clear()
            member.database.close()
            server.stop()
        }
    }
}
