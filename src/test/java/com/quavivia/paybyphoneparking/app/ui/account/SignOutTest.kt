/*
 * The first two tests use the shared AppServers and the app's own application. The third runs
 * under a plain Application with its own LocalServer and AccountServices, building
 * WebLoginViewModel directly. Sign-out is judged by SplashActivity being started and the cached
 * account being gone. For the refused token, the server clock is shifted so the issued token is
 * expired, and the password is reset through the server's credential endpoints. Starting the app
 * must then reach LoginActivity with no cached account.
 */
package com.quavivia.paybyphoneparking.app.ui.account

import android.app.Application
import android.widget.Button
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity
import com.quavivia.paybyphoneparking.app.ui.activities.SplashActivity
import com.quavivia.paybyphoneparking.app.ui.other.callServer
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher
import com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A signed-in member signs out from the account settings and the app starts afresh; the
 * web sign-in token is had only while signed in (a rule of the NFC entry, on a plain host).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class SignOutTest {
    init { ComposeUiDispatcher.unstick() }

    companion object {
        @BeforeClass @JvmStatic fun startServers() = AppServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppServers.stop()
    }

    @Test
    fun aSignedInMemberSignsOutFromTheAccountSettings() {
        AppServers.signedInMember("+16045550101", "ann@example.com")
        val settings = openAccountSettings()
        val signOut = settings.findViewById<Button>(R.id.account_settings_sign_in_or_out)!!
        assertEquals(app.getString(R.string.pbp_account_management_sign_out_title), signOut.text)

        signOut.performClick()

        // peek leaves the started intent in place, so nextStartedActivity below reads the same
        // one.
        awaitMain { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(SplashActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        assertNull(app.userAccountService.getUserAccount_fromLocalCache())
    }

    /** The member's password reset on the web revokes the device's sign-in: the token's refresh is refused, and the app signs the member out to the sign-in. */
    @Test
    fun aRefusedTokenSignsTheMemberOutToTheSignIn() {
        val phone = "+16045550102"
        AppServers.server.advanceClock(Duration.ofHours(-2)) // the server hands out a token that is already expired
        AppServers.signedInMember(phone, "bo@example.com")
        // With the clock moved forward again, the token handed out above is past its expiry, and
        // the app has to refresh it.
        AppServers.server.advanceClock(Duration.ofHours(2))
        val reset = "consumer/identity/profileservice/v1/credentials"
        // The reset runs in the server's order. initiatereset gives a codeId; startresetsession
        // trades it and the last code sent to the phone for a session token; completeresetsession
        // sets the new password with that token.
        val codeId = callServer("POST", "$reset:initiatereset", """{"phoneNumber":"$phone"}""").asJsonObject["codeId"].asString
        val session = callServer("POST", "$reset:startresetsession",
            """{"codeId":"$codeId","code":"${AppServers.server.codesSentTo(phone).last()}"}""").asJsonObject["sessionToken"].asString
        callServer("POST", "$reset:completeresetsession", """{"sessionToken":"$session","credential":{"password":"Parking2025"}}""")

        startApp().next<LoginActivity>()
        assertNull(app.userAccountService.getUserAccount_fromLocalCache())
    }

    private lateinit var server: LocalServer
    private lateinit var services: AccountServices

    /**
     * Registers through the test's own services; the !! fails the test if registration gives null.
     */
    private fun signUp() = runBlocking {
        services.userAccountService.registerUserAccountPhoneNumber("+16045550101", "secret123", "ann@example.com", true, "token").first()!!
    }

    @Test
    @Config(application = Application::class)
    fun theWebSessionTokenIsFetchedOnlyForASignedInUser() {
        server = LocalServer.start(0).quiet(true)
        services = AccountServices(server)
        val signedOut = WebLoginViewModel(services.profileService, services.userAccountService, Dispatchers.IO)
        signedOut.fetchSessionTokenOnlyIfSignedIn()
        // The wait ends as soon as the state leaves Init, so the first state reached is the one
        // asserted.
        awaitMain { signedOut.uiState.value != WebLoginViewModel.UiState.Init }
        assertEquals(WebLoginViewModel.UiState.UserSignedOut, signedOut.uiState.value)

        // The registration leaves the member signed in on these services, which is what the second
        // view model sees.
        signUp()
        val signedIn = WebLoginViewModel(services.profileService, services.userAccountService, Dispatchers.IO)
        signedIn.fetchSessionTokenOnlyIfSignedIn()
        awaitMain { signedIn.uiState.value != WebLoginViewModel.UiState.Init }
        val state = signedIn.uiState.value as WebLoginViewModel.UiState.Success
        assertFalse(state.sessionTokenDTO.sessionToken.isNullOrEmpty())
        server.stop()
    }
}
