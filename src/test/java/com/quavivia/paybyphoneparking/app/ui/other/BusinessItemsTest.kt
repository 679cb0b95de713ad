/*
 * Opens the business screen end to end against a local server started once for the class on a free
 * port, whose address is set as the app's network environment. The test signs a member in, places
 * the device in the US and installs feature flags before building the home screen. It then opens
 * the business section through the toolbar menu without showing the menu, waits for the Compose
 * texts, taps the fleets link and checks the intent that this starts.
 */
package com.quavivia.paybyphoneparking.app.ui.other

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import com.quavivia.R
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher

/** From the app's start: the business screen lists the country's business links, and a link opens its page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class BusinessItemsTest {
    /**
     * An initializer block, so it runs for each test instance, and JUnit builds a new instance for
     * every test.
     */
    init { ComposeUiDispatcher.unstick() }

    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the system choose a free port, and baseUrl reports the port chosen.
            server = LocalServer.start(0).quiet(true)
            // Set as a system property before any test runs, so the app's network setup finds the
            // local server's address.
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun theBusinessLinksAreListed_fleetsOpensItsPage() {
        signedInMember("+14155550162")
        // The device is in the US, and holds these feature flags: company accounts and coupons on there.
        AndroidClientContext.INSTANCE.userDefaultsRepository.storeCurrentLocation(CurrentLocationDetails("US"))
        AndroidClientContext.INSTANCE.applicationFeatureFlags = ApplicationFeatureFlags.fromJSON(
            """[{"featureFlagId":"535a7bf5-0e9c-4821-8e58-50436f3ecb35","countryWhiteList":"US"},{"featureFlagId":"COUPONS","countryWhiteList":"US"}]""")
        val home = homeScreen()

        home.findViewById<Toolbar>(R.id.home_toolbar)!!.menu.performIdentifierAction(R.id.home_business, 0)
        val screen = nextScreen(home)
        // Waits until the coupons entry is among the shown texts, then checks for fleets in the
        // same snapshot; the full text list is the assertion message, so a failure prints
        // everything found.
        val texts = waitFor(shown = { composeTexts(screen) }) { composeTexts(screen).takeIf { "Parking coupons" in it } }
        assertTrue(texts.toString(), "Business fleets" in texts)

        clickComposeText(screen, "Business fleets")
        // Polled because the click's activity start may arrive only after later main-thread work.
        val page = waitFor { shadowOf(screen).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The link opens a view intent on the page's web address, not an in-app screen.
        assertEquals("https://m.quavivia.example/for-business", page.dataString)
    }
}
