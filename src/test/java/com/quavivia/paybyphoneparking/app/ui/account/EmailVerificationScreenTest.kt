package com.quavivia.paybyphoneparking.app.ui.account

import com.quavivia.parking.appservices.enumerations.VerificationMethod
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.IdentityVerificationViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The email verification screen's view model: the emailed code verifies the address.
 */
@RunWith(RobolectricTestRunner::class)
class EmailVerificationScreenTest {
    private lateinit var server: LocalServer
    private lateinit var services: AccountServices
    private val email = "di@example.com"

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        services = AccountServices(server)
        runBlocking { services.userAccountService.registerUserAccountPhoneNumber("+16045550104", "secret123", email, false, "token").first() }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theEmailIsVerifiedWithTheEmailedCode() = runBlocking {
        val viewModel = IdentityVerificationViewModel(services.profileService, Events().service)
        viewModel.requestVerificationCode(VerificationMethod.EMAIL).collect()
        viewModel.submitVerificationCode(VerificationMethod.EMAIL, server.codesSentTo(email).last()).collect()
        assertTrue(viewModel.isVerificationComplete.value)
        assertEquals("Verified", services.profileService.member(true).first().email?.status)
    }
}
