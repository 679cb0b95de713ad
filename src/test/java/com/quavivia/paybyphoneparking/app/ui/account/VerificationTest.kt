/*
 * Each test starts its own LocalServer and registers a member with an unverified phone number and
 * email. verify drives IdentityVerificationViewModel through a code request and submission,
 * optionally sending a wrong code first, and reads the right code from the server's record of
 * codes sent to the target. The email test builds EmailVerificationRequiredViewModel on a real
 * defaults repository and a corporate accounts service over the app's network setup. It steps the
 * grace counter from 2 to 0, then verifies the email and expects the requirement to lapse.
 */
package com.quavivia.paybyphoneparking.app.ui.account

import com.quavivia.parking.appservices.enumerations.VerificationMethod
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.providers.url.API
import com.quavivia.parking.appservices.services.corporate.CorpAccountsGateway
import com.quavivia.parking.appservices.services.corporate.CorporateAccountsService
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.IdentityVerificationViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.EmailVerificationRequiredViewModel.EmailVerificationUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The verification rules (the screens' tests verify with the right codes): a wrong code only counts down
 * the attempts, and the email is asked for until it is verified.
 */
@RunWith(RobolectricTestRunner::class)
class VerificationTest {
    private lateinit var server: LocalServer
    private lateinit var services: AccountServices
    private val phone = "+16045550141"
    private val email = "check@example.com"

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        services = AccountServices(server)
        runBlocking { services.userAccountService.registerUserAccountPhoneNumber(phone, "Parking2024", email, false, "token").first() }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each flow is collected to completion inside runBlocking, so the view model's state values
     * are final when they are read. target is the phone number or email address the code was sent
     * to.
     */
    private fun verify(method: VerificationMethod, target: String, wrongCodeFirst: Boolean = false) = runBlocking {
        val verification = IdentityVerificationViewModel(services.profileService, Events().service)
        verification.requestVerificationCode(method).collect()
        if (wrongCodeFirst) {
            verification.submitVerificationCode(method, "wrong0").collect()
            assertEquals("the server's attempts left, not an error", 2, verification.validateCodeAttemptsLeft.value)
            assertFalse(verification.isVerificationComplete.value)
        }
        // The newest code sent to the target is the one the request above produced.
        verification.submitVerificationCode(method, server.codesSentTo(target).last()).collect()
        assertTrue(verification.isVerificationComplete.value)
    }

    @Test
    fun aWrongCodeOnlyCountsDownTheAttemptsAndTheRightOneThenVerifies() = runBlocking {
        verify(VerificationMethod.PHONE_NUMBER, phone, wrongCodeFirst = true)

        // The check is made on a member fetched again from the server, not on view model state.
        assertTrue(services.profileService.member(fetch = true).first().isPhoneNumberValidAndVerified())
    }

    @Test
    fun anUnverifiedEmailIsRequiredOnceTheGraceRunsOutAndNoLongerOnceVerified() {
        // The repository is initialised before the view model or the grace counter setter use it.
        val defaults = AppUserDefaultsRepository(services.context).apply { initialize() }
        val required = EmailVerificationRequiredViewModel(services.profileService, defaults,
            CorporateAccountsService(defaults, NetworkSetup.retrofit(services.context, AndroidClientContext.networkSetup, API.CORP_ACCOUNTS, false).create(CorpAccountsGateway::class.java)),
            services.database, Dispatchers.IO)
        // Snapshots the state, refreshes, and waits for a new state object compared by identity. A
        // refresh that only reused the current object would therefore keep waiting.
        fun refreshed(): EmailVerificationUiState {
            val before = required.emailVerificationUiState.value
            required.refresh()
            awaitMain { required.emailVerificationUiState.value !== before }
            return required.emailVerificationUiState.value
        }

        // With two sessions of grace left, the state is Optional and carries that count, with its
        // modal hidden at first.
        defaults.setEmailVerificationGraceCounter(2)
        val optional = refreshed() as EmailVerificationUiState.Optional
        assertEquals(2, optional.remainingParkingSessions)
        assertFalse(optional.shouldShowModal)
        // Verify on the optional prompt opens the modal, still inside an Optional state.
        optional.onClickVerify()
        assertTrue((required.emailVerificationUiState.value as EmailVerificationUiState.Optional).shouldShowModal)

        // At zero grace the state becomes Required, with the member's registered email.
        defaults.setEmailVerificationGraceCounter(0)
        val blocking = refreshed() as EmailVerificationUiState.Required
        assertEquals(email, blocking.currentEmailAddress)
        blocking.onClickModalVerifyLater()
        assertTrue("no running session: it cannot be put off", required.emailVerificationUiState.value.let { it is EmailVerificationUiState.Required && it.shouldShowModal })

        // Verifying the email through the same helper clears the requirement on the next refresh.
        verify(VerificationMethod.EMAIL, email)
        assertEquals(EmailVerificationUiState.NotRequired, refreshed())
    }
}
