package com.quavivia.paybyphoneparking.app.ui.account

import android.os.Looper
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LogoutViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.WebLoginViewModel
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 16: a signed-up user signs out; the web sign-in token is had only while signed in. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {
    private lateinit var server: LocalServer
    private lateinit var services: AccountServices

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        services = AccountServices(server)
    }

    @After
    fun tearDown() = server.stop()

    private fun signUp() = runBlocking {
        services.userAccountService.registerUserAccountPhoneNumber("+16045550101", "secret123", "ann@example.com", true, "token").first()!!
    }

    /** Runs the main looper until [done] holds (the view models post their results to Main). */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun aSignedUpUserSignsOutAndItsTokensAreRevoked() {
        val user = signUp()
        assertTrue(services.credentials.loadCredentials(user.userAccountId).token != null)
        var signedOut = false
        val events = mutableListOf<Any?>()
        val analytics = Proxy.newProxyInstance(IAnalyticsService::class.java.classLoader, arrayOf(IAnalyticsService::class.java)) { _, method, args ->
            if (method.name == "sendAnalytics") events += args[0]
            null
        } as IAnalyticsService

        LogoutViewModel(services.userAccountService, analytics).logoutCurrentUser { signedOut = true }

        awaitMain { signedOut }
        assertNull(services.userAccountService.getUserAccount_fromLocalCache())
        assertTrue(runCatching { services.credentials.loadCredentials(user.userAccountId) }.isFailure)
        assertEquals(listOf(MetricsEventEnum.MetricsEvent_Amplitude_User_Logged_Out), events)
    }

    @Test
    fun theWebSessionTokenIsFetchedOnlyForASignedInUser() {
        val signedOut = WebLoginViewModel(services.profileService, services.userAccountService, Dispatchers.IO)
        signedOut.fetchSessionTokenOnlyIfSignedIn()
        awaitMain { signedOut.uiState.value != WebLoginViewModel.UiState.Init }
        assertEquals(WebLoginViewModel.UiState.UserSignedOut, signedOut.uiState.value)

        signUp()
        val signedIn = WebLoginViewModel(services.profileService, services.userAccountService, Dispatchers.IO)
        signedIn.fetchSessionTokenOnlyIfSignedIn()
        awaitMain { signedIn.uiState.value != WebLoginViewModel.UiState.Init }
        val state = signedIn.uiState.value as WebLoginViewModel.UiState.Success
        assertFalse(state.sessionTokenDTO.sessionToken.isNullOrEmpty())
    }
}
