/*
 * Drives IdentityService and NewProfileService against a new IdentityEnvironment in each test.
 * Members and guests are registered directly at the profile gateway, then tokens are requested,
 * refreshed or revoked and checked against the credential store. Some tests stop the server or
 * move its clock to reach failure paths. The services then raise the new-generation
 * QuaviViaException, while the credential store raises the older one. The last two tests do not
 * call the server: they check the reCAPTCHA provider without a client and the shared authorisation
 * flow.
 */
package com.quavivia.parking.appservices.identity

import com.quavivia.parking.appservices.dto.profile.ProfileRegisterDTO
import com.quavivia.parking.appservices.network.UserAuthorizationSharedFlow
import com.quavivia.parking.appservices.network.UserAuthorizationStateEnum
import com.quavivia.parking.appservices.providers.ReCaptchaActions
import com.quavivia.parking.appservices.providers.ReCaptchaTokenState
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException as OlderQuaviViaException
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** Tokens (sign-in, refresh, social, guest, log-out), reCAPTCHA and the authorisation state. */
@RunWith(RobolectricTestRunner::class)
class IdentityServiceTest {

    private val env = IdentityEnvironment()

    @After
    fun tearDown() = env.close()

    @Test
    fun aPhoneAndPasswordGetATokenOfThatMemberAndAWrongPasswordNone() = runBlocking<Unit> {
        val member = env.registerMember("+14155550101", "secret123")

        // A correct password returns a token, hence the !!. A wrong password returns null rather
        // than throwing, as the last assertion shows.
        val token = env.identity.requestNewTokenForAccount("+14155550101", "secret123")!!

        assertTrue(token.isComplete)
        assertEquals(member.memberId, token.userAccountId)
        assertEquals("quavivia_android", token.authorizedParty)
        assertNull(env.identity.requestNewTokenForAccount("+14155550101", "wrong-pass1"))
    }

    @Test
    fun withoutTheServerASignInFailsInsteadOfGivingNoToken() = runBlocking<Unit> {
        env.registerMember("+14155550106", "secret123")
        // With the server stopped the request cannot connect. That surfaces as an exception,
        // unlike the null returned for a refused password.
        env.server.stop()

        assertThrows(QuaviViaException::class.java) { env.identity.requestNewTokenForAccount("+14155550106", "secret123") }
    }

    @Test
    fun aValidTokenIsKeptAnExpiredOneRefreshedAndARevokedOneRefused() = runBlocking<Unit> {
        env.registerMember("+14155550102", "secret123")
        env.server.advanceClock(Duration.ofHours(-2)) // the server hands out a token that is already expired
        val account = env.profile.loginWithAccountPhoneNumber("+14155550102", "secret123").first()!!
        // The expired token is kept so that its already-spent refresh token can be stored again at
        // the end.
        val expired = env.credentialStore.loadCredentials(account.userAccountId).token

        // The stored token has expired, so the service refreshes it and saves the new token under
        // the same account, as the next assertion checks.
        val refreshed = env.identity.getOrRefreshAccessTokenSynchronized()!!

        assertNotEquals(expired.accessToken, refreshed.accessToken)
        assertEquals(refreshed.accessToken, env.credentialStore.loadCredentials(account.userAccountId).token.accessToken)
        // Moving the clock forward two hours cancels the earlier shift. The next login's token is
        // therefore valid and is returned unchanged.
        env.server.advanceClock(Duration.ofHours(2))
        val fresh = env.profile.loginWithAccountPhoneNumber("+14155550102", "secret123").first()!!
        val stored = env.credentialStore.loadCredentials(fresh.userAccountId).token
        assertEquals(stored.accessToken, env.identity.getOrRefreshAccessTokenSynchronized()!!.accessToken)

        // The expired token's refresh token was spent by the refresh above, and no password is stored.
        env.credentialStore.saveCredentials(env.credentialStore.loadCredentials(fresh.userAccountId).apply { token = expired }, fresh.userAccountId)
        // The refresh token was spent in the refresh above, so the server refuses the refresh and
        // the failure surfaces as QuaviViaException.
        assertThrows(QuaviViaException::class.java) { env.identity.getOrRefreshAccessTokenSynchronized() }
    }

    @Test
    fun aRegisteredSocialAccountGetsATokenAndAnUnknownOneNone() = runBlocking<Unit> {
        // Registers a member linked to this social token. The token is rebuilt from the same
        // string below to sign in.
        env.profile.registerOpenIdUserAccount(socialToken("fb-ada"), CurrentLocationDetails("US"), "en", "+14155550103").first()

        val token = env.identity.requestATokenForOpenIdAccessToken(socialToken("fb-ada")).first()!!

        assertEquals(token.accessToken, env.credentialStore.loadCredentials(token.userAccountId).token.accessToken)
        // A social token with no registered member gives null in the flow, not an error.
        assertNull(env.identity.requestATokenForOpenIdAccessToken(socialToken("fb-unknown")).first())
    }

    @Test
    fun aRegisteredGuestGetsATokenAndAGuestWithoutCredentialNone() = runBlocking<Unit> {
        val guest = env.registerGuest()

        val token = env.identity.requestGuestToken(guest).first()!!

        assertEquals(guest.memberId, token.userAccountId)
        assertEquals(token.accessToken, env.credentialStore.loadCredentials(guest.memberId).token.accessToken)
        // The same guest rebuilt with a null credential gets no token. firstOrNull accepts both an
        // empty flow and a null value.
        assertNull(env.identity.requestGuestToken(ProfileRegisterDTO(guest.memberId, "Guest", guest.username, null)).firstOrNull())
    }

    @Test
    fun loggingOutRevokesTheTokensAndForgetsTheCredentials() = runBlocking<Unit> {
        env.registerMember("+14155550105", "secret123")
        val account = env.profile.loginWithAccountPhoneNumber("+14155550105", "secret123").first()!!
        // The token is read before logging out so that its refresh token can be tried afterwards.
        val token = env.credentialStore.loadCredentials(account.userAccountId).token

        env.identity.logoutUserAccount(account.userAccountId).first()

        // Once the credentials are forgotten, loading them throws the older exception type rather
        // than returning null.
        assertThrows(OlderQuaviViaException::class.java) { env.credentialStore.loadCredentials(account.userAccountId) }
        // A refresh with the revoked token must fail at the server; any exception type is
        // accepted.
        assertThrows(Exception::class.java) {
            runBlocking { env.networkSetup.getIdentityGateway().refreshToken(refreshToken = token.refreshToken) }
        }
    }

    @Test
    fun loggingOutWithoutTheServerStillForgetsTheCredentials() = runBlocking<Unit> {
        env.registerMember("+14155550107", "secret123")
        val account = env.profile.loginWithAccountPhoneNumber("+14155550107", "secret123").first()!!
        env.server.stop()

        // Logging out throws when the server is down. The next assertion shows the local
        // credentials are removed anyway.
        assertThrows(QuaviViaException::class.java) { runBlocking { env.identity.logoutUserAccount(account.userAccountId).first() } }
        assertThrows(OlderQuaviViaException::class.java) { env.credentialStore.loadCredentials(account.userAccountId) }
    }

    @Test
    fun withoutAReCaptchaClientEveryActionGetsThePlaceholderToken() = runBlocking<Unit> {
        // With no client, getTokenSuspend returns the same fixed string for any action.
        assertEquals("recaptcha_token_unavailable", env.reCaptcha.getTokenSuspend(ReCaptchaActions.LoginPage))

        // executeAction returns nothing. Its result is published through recaptchaTokenState.
        env.reCaptcha.executeAction(ReCaptchaActions.RegisterPage)

        assertEquals(ReCaptchaTokenState.TokenReceived("recaptcha_token_unavailable"), env.reCaptcha.recaptchaTokenState.value)
    }

    @Test
    fun notAuthorizedHoldsUntilAuthorizedAgain() = runBlocking<Unit> {
        // The collector is started first, and yield lets it subscribe before any state changes.
        // take(2) ends the collection after two states.
        val seen = async { UserAuthorizationSharedFlow.authorizationFlow.take(2).toList().map { it.state } }
        yield()

        UserAuthorizationSharedFlow.changeState(UserAuthorizationStateEnum.NotAuthorized, 401)
        // NotifyNotAuthorized is not among the expected states, so while not authorised it must
        // not reach collectors as a separate state.
        UserAuthorizationSharedFlow.changeState(UserAuthorizationStateEnum.NotifyNotAuthorized, 401)
        UserAuthorizationSharedFlow.changeState(UserAuthorizationStateEnum.Authorized)

        assertEquals(listOf(UserAuthorizationStateEnum.NotAuthorized, UserAuthorizationStateEnum.Authorized), seen.await())
    }
}
