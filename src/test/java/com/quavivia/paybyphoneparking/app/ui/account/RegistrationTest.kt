/*
 * The test uses the AppServers shared by the class and walks settings to sign-in, then to
 * registration, through the click and next helpers; each next waits for the named activity.
 * Success is judged in three places: the parking sessions screen opening, the server accepting the
 * new credentials, and the account in the local cache.
 */
package com.quavivia.paybyphoneparking.app.ui.account

import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.activities.RegistrationActivity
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

/** A new user opens the app, goes to the account settings and signs up; the account is on the server and signed in here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class RegistrationTest {
    init { ComposeUiDispatcher.unstick() }

    companion object {
        @BeforeClass @JvmStatic fun startServers() = AppServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppServers.stop()
    }

    @Test
    fun aNewUserSignsUpFromTheAccountSettings() {
        val settings = openAccountSettings()
        settings.findViewById<android.view.View>(R.id.account_settings_sign_in_or_out)!!.performClick()
        val login = settings.next<LoginActivity>()
        login.click(app.getString(R.string.account_create_account))
        val registration = login.next<RegistrationActivity>()

        registration.type("+16045550121", "new@example.com", "Parking2024")
        registration.click(app.getString(R.string.account_create_account))

        // Reaching the parking sessions screen is what marks the end of registration. The server
        // and cache checks only run after it.
        registration.next<ParkingSessionsActivity>()
        assertTrue(AppServers.signsIn("+16045550121", "Parking2024"))
        // The !! requires registration to have left an account in the local cache.
        val account = app.userAccountService.getUserAccount_fromLocalCache()!!
        assertTrue(account.isLoggedIn && !account.isGuest)
        assertEquals("+16045550121", account.phoneNumber)
    }
}
