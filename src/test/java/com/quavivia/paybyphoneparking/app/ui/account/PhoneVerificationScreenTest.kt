package com.quavivia.paybyphoneparking.app.ui.account

import com.quavivia.parking.appservices.enumerations.VerificationMethod
import com.quavivia.parking.appservices.enumerations.VerificationStatus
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
 * The phone verification screen's view model: the code sent by SMS verifies the number.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneVerificationScreenTest {
    private lateinit var server: LocalServer
    private lateinit var services: AccountServices
    private val phone = "+16045550103"

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        services = AccountServices(server)
        runBlocking { services.userAccountService.registerUserAccountPhoneNumber(phone, "secret123", "cy@example.com", false, "token").first() }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theNumberIsVerifiedWithTheSmsCode() = runBlocking {
        val viewModel = IdentityVerificationViewModel(services.profileService, Events().service)
        viewModel.requestVerificationCode(VerificationMethod.PHONE_NUMBER, true).collect()

        viewModel.submitVerificationCode(VerificationMethod.PHONE_NUMBER, server.codesSentTo(phone).last()).collect()
        assertTrue(viewModel.isVerificationComplete.value)
        assertEquals(VerificationStatus.VERIFIED, services.profileService.member(true).first().phone?.status)
    }
}
