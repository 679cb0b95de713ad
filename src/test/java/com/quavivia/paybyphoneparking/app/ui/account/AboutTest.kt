/*
 * Walks from the account settings to the about screen, then to the licences screen, and checks
 * what each one shows. Each screen is passed to the shared helpers in turn. openAccountSettings
 * reaches the settings through the launcher and the home screen. next waits for the screen that
 * was started and builds it. texts and click read and tap the Compose semantics nodes. The
 * class-level hooks must start the local servers before the app is created.
 */
package com.quavivia.paybyphoneparking.app.ui.account

import androidx.appcompat.widget.Toolbar
import com.mikepenz.aboutlibraries.ui.LibsSupportFragment
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.activities.AboutActivity
import com.quavivia.paybyphoneparking.app.ui.activities.OpenSourceLicensesActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher

/** About, from the account settings, shows the version and opens the open source licences under its title. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class AboutTest {
    /**
     * This runs on construction, and JUnit makes a new instance for each test method, so it runs
     * before every test.
     */
    init { ComposeUiDispatcher.unstick() }

    companion object {
        /**
         * Sets the server addresses as system properties once for the class, before any test
         * builds the app.
         */
        @BeforeClass @JvmStatic fun startServers() = AppServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppServers.stop()
    }

    @Test
    fun aboutShowsTheVersionAndOpensTheLicences() {
        val settings = openAccountSettings()
        // This is a classic view click, not a Compose action, and the row must exist under this
        // id.
        settings.findViewById<android.view.View>(R.id.account_settings_about)!!.performClick()
        // next fails unless the next started intent names AboutActivity.
        val about = settings.next<AboutActivity>()
        // The manifest's version, the one the app's bootstrap names.
        assertTrue(about.texts().toString(), app.getString(R.string.account_about_version, "6.5.1.5441") in about.texts())

        // Taps the first clickable node whose own text, or a direct child's text, equals the
        // label; it fails and lists the screen's texts if there is none.
        about.click(app.getString(R.string.account_open_source_licences))

        val licences = about.next<OpenSourceLicensesActivity>()
        // The toolbar title must equal the text of the link that opened the screen.
        assertEquals(app.getString(R.string.account_open_source_licences), licences.findViewById<Toolbar>(R.id.toolbar)!!.title)
        // The container must hold the AboutLibraries support fragment.
        assertTrue(licences.supportFragmentManager.findFragmentById(R.id.fragment_container) is LibsSupportFragment)
    }
}
