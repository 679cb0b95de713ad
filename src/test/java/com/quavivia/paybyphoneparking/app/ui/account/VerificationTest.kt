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

/** Job 16: a new member verifies the email and the phone number with the codes sent to them. */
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

    private fun verify(method: VerificationMethod, target: String) = runBlocking {
        val verification = IdentityVerificationViewModel(services.profileService, Events().service)
        verification.requestVerificationCode(method).collect()
        verification.submitVerificationCode(method, server.codesSentTo(target).last()).collect()
        assertTrue(verification.isVerificationComplete.value)
    }

    @Test
    fun theEmailAndThePhoneNumberAreVerifiedWithTheirCodes() = runBlocking {
        verify(VerificationMethod.EMAIL, email)
        verify(VerificationMethod.PHONE_NUMBER, phone)

        val member = services.profileService.member(fetch = true).first()
        assertEquals("Verified", member.email?.status)
        assertTrue(member.isPhoneNumberValidAndVerified())
    }
}
