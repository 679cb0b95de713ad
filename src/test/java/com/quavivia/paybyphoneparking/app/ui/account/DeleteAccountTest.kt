/*
 * Deletes an account from the settings. The member is made on the local server and signed in on
 * the device. The test then confirms the deletion twice and checks three places: the screen the
 * app starts, the local account cache, and a direct sign-in request to the server.
 */
package com.quavivia.paybyphoneparking.app.ui.account

import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.activities.DeleteAccountActivity
import com.quavivia.paybyphoneparking.app.ui.activities.SplashActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.ComposeUiDispatcher

/** A member deletes the account from the account settings: it is gone from the server and the device, and the app starts afresh. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class DeleteAccountTest {
    init { ComposeUiDispatcher.unstick() }

    companion object {
        @BeforeClass @JvmStatic fun startServers() = AppServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppServers.stop()
    }

    @Test
    fun aMemberDeletesTheAccountAndCanNoLongerSignIn() {
        // The member is posted to the server's members endpoint, then signed in through the app's
        // profile service before the home screen starts.
        AppServers.signedInMember("+16045550143", "d@example.com")
        val settings = openAccountSettings()
        settings.findViewById<android.view.View>(R.id.layout_delete_account)!!.performClick()
        val delete = settings.next<DeleteAccountActivity>()

        delete.click(app.getString(R.string.account_settings_delete_account))
        // The first tap opens a confirmation dialog. Its button has the same label and is found
        // among the semantics nodes of the dialog's own window.
        click(nodes(ShadowDialog.getLatestDialog().window!!.decorView), app.getString(R.string.account_settings_delete_account))

        // Deletion finishes asynchronously, so this waits until the delete screen has started
        // another activity.
        awaitMain { settle(); shadowOf(delete).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(delete).nextStartedActivity.component!!.className)
        assertNull(app.userAccountService.getUserAccount_fromLocalCache())
        // Sends a password grant straight to the server, using signedInMember's default password.
        assertFalse(AppServers.signsIn("+16045550143", "Parking2024"))
    }
}
