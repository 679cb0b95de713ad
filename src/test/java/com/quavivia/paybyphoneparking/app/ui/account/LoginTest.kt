/*
 * Signs in from the account settings as a member who exists only on the server. The same login
 * screen is used for two attempts. The wrong password must show an alert and start no screen.
 * After the alert is dismissed, the right password must open the home screen and leave a signed-in
 * account in the local cache.
 */
package com.quavivia.paybyphoneparking.app.ui.account

import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import org.junit.AfterClass
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher

/** A signed-out member signs in from the account settings: a wrong password is refused, the right one signs in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class LoginTest {
    init { ComposeUiDispatcher.unstick() }

    companion object {
        @BeforeClass @JvmStatic fun startServers() = AppServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppServers.stop()
    }

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        // With signIn false, the member exists on the server but not on the device, so the
        // settings offer a sign-in.
        AppServers.signedInMember("+16045550111", "li@example.com", signIn = false)
        val settings = openAccountSettings()
        settings.findViewById<android.view.View>(R.id.account_settings_sign_in_or_out)!!.performClick()
        val login = settings.next<LoginActivity>()

        // type fills the screen's text fields in order: phone number first, then password.
        login.type("+16045550111", "Wrong2024")
        login.click(app.getString(R.string.account_sign_in))
        // The refusal arrives asynchronously, so this waits for the GenericAlertDialog fragment to
        // be added.
        awaitMain { login.alert() != null }
        assertNull(shadowOf(login).peekNextStartedActivity())
        login.alert()!!.dismiss()

        // SetText replaces each field's whole text, so the wrong password is not kept.
        login.type("+16045550111", "Parking2024")
        login.click(app.getString(R.string.account_sign_in))
        // Fails unless the home screen is the next activity started after this sign-in.
        login.next<ParkingSessionsActivity>()
        val account = app.userAccountService.getUserAccount_fromLocalCache()
        assertNotNull(account)
        assertTrue(account!!.isLoggedIn)
    }
}
