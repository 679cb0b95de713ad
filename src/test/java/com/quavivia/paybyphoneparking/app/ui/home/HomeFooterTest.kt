/*
 * Follows the app from its launcher intent to ParkingSessionsActivity and reads the navigation
 * footer's texts from its Compose semantics. It checks those texts against the feature flags set
 * on AndroidClientContext. home() builds each activity the previous one started until it reaches
 * the home screen, then lays out the footer. footerTexts walks the view tree down into the Compose
 * roots. The server starts once per class, and clearFlags resets the flags after each test.
 */
package com.quavivia.paybyphoneparking.app.ui.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.quavivia.R
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.maps.ChooseMapLocationFragment
import com.quavivia.paybyphoneparking.app.ui.other.clickComposeText
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import localserver.LocalServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher

/**
 * The home screen's navigation footer, reached from the launcher: hidden while no region flags are
 * loaded (nothing in the app stores them), its tabs once the region's flags enable the footer; the
 * Map tab opens the map.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class HomeFooterTest {
    /**
     * Runs in the constructor, so it happens for each test instance before any activity is built.
     */
    init { ComposeUiDispatcher.unstick() }

    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LocalServer.start(0).quiet(true)
            // Set before any activity is built, so code that reads NetworkSetup.KEY_ENVIRONMENT
            // gets this server's base URL.
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** The sandbox keeps the client context for the next classes: no flag stays on. */
    @After
    fun clearFlags() {
        AndroidClientContext.INSTANCE.applicationFeatureFlags = ApplicationFeatureFlags.fromJSON(null)
    }

    /** Follows the launcher (welcome already seen) to the home screen, its footer laid out. */
    private fun home(): ParkingSessionsActivity {
        val app = ApplicationProvider.getApplicationContext<QuaviViaApplication>()
        app.userDefaultsRepository.storeDidShowOnboarding()
        // The walk starts from the launcher intent, limited to this app's package.
        var next: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        while (true) {
            // The !! fails the test if no activity resolves for the current intent.
            val name = app.packageManager.resolveActivity(next, 0)!!.activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            if (activity is ParkingSessionsActivity) {
                val footer = activity.findViewById<View>(R.id.navigation_footer)!!
                // The width is fixed at 1080 and the height is unspecified, so the footer takes
                // its natural height; it is laid out before its semantics are read.
                footer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
                footer.layout(0, 0, 1080, footer.measuredHeight)
                shadowOf(Looper.getMainLooper()).idle()
                return activity
            }
            // The intent this activity started becomes the next one resolved, moving one screen
            // further along the launch chain.
            next = shadowOf(activity).nextStartedActivity
        }
    }

    /**
     * Each call builds a fresh home screen, so flags changed between two calls show up in the
     * second one.
     */
    private fun footerTexts(): List<String> =
        mutableListOf<String>().also { texts(home().findViewById<View>(R.id.navigation_footer)!!, it) }

    private fun texts(view: View, out: MutableList<String>) {
        // Only Compose roots (ViewRootForTest) are read for semantics; ordinary ViewGroups are
        // searched through, and any other view adds nothing.
        if (view is ViewRootForTest) texts(view.semanticsOwner.unmergedRootSemanticsNode, out)
        else if (view is android.view.ViewGroup) (0 until view.childCount).forEach { texts(view.getChildAt(it), out) }
    }

    private fun texts(node: SemanticsNode, out: MutableList<String>) {
        // Texts are collected depth-first, each node before its children, which sets the order the
        // footer test compares against.
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { texts(it, out) }
    }

    @Test
    fun footerFollowsTheRegionFlags() {
        // With no flags loaded the footer shows no text at all.
        assertEquals(emptyList<String>(), footerTexts())

        // Both flags list "US" in their country whitelist, and the expected texts are exactly
        // "Home" then "My cars".
        AndroidClientContext.INSTANCE.applicationFeatureFlags = ApplicationFeatureFlags.fromJSON(
            """[{"featureFlagId":"NAVIGATION_FOOTER","countryWhiteList":"US"},
                {"featureFlagId":"NAVIGATION_FOOTER_MY_CARS","countryWhiteList":"US"}]""")
        assertEquals(listOf("Home", "My cars"), footerTexts())
    }

    /** With the maps flag, the Map tab shows the map of nearby locations in place of the sessions. */
    @Test
    fun theMapTabOpensTheMap() {
        AndroidClientContext.INSTANCE.applicationFeatureFlags = ApplicationFeatureFlags.fromJSON(
            """[{"featureFlagId":"NAVIGATION_FOOTER","countryWhiteList":"US"},
                {"featureFlagId":"00777E69-99B2-46AC-8287-1C0EF808A44D","countryWhiteList":"US"}]""")
        val home = home()
        clickComposeText(home, "Map")
        // The tab swaps the fragment in R.id.fragment_container, so the check is on which fragment
        // that container holds.
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.fragment_container) is ChooseMapLocationFragment)
    }
}
