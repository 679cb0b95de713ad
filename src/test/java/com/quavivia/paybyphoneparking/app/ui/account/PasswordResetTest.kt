package com.quavivia.paybyphoneparking.app.ui.account

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.PasswordResetViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 16: a member who forgot the password gets a code by SMS, a wrong code is refused, the right
 * one opens a reset session, and the new password then signs in.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest {
    private lateinit var server: LocalServer
    private lateinit var services: AccountServices
    private val phone = "+16045550131"

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        services = AccountServices(server)
        AndroidClientContext.profileServiceNew = services.profileService
        runBlocking {
            val user = services.userAccountService.registerUserAccountPhoneNumber(phone, "Parking2024", "reset@example.com", false, "token").first()!!
            services.userAccountService.logoutUserAccount(user.userAccountId).first()
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun thePasswordIsResetWithTheSmsCodeAfterAWrongCodeIsRefused() {
        val reset = PasswordResetViewModel().apply { phoneNumberPrefix = "+1"; phoneNumber = "6045550131" }

        reset.initiatePasswordReset("token")
        awaitMain { reset.codeId.isNotEmpty() }

        reset.code.value = "000000"
        reset.startPasswordResetSession()
        awaitMain { reset.hasError.value }
        assertFalse(reset.isPinValid.value)
        assertEquals("", reset.sessionToken)

        reset.code.value = server.codesSentTo(phone).last()
        reset.startPasswordResetSession()
        awaitMain { reset.isPinValid.value }

        reset.completePasswordResetSession(mapOf("type" to "Password", "password" to "Renewed2025", "confirmPassword" to "Renewed2025"))
        awaitMain { reset.showConfirmationAlert.value }
        assertNotNull(runBlocking { services.userAccountService.loginWithAccountPhoneNumber(phone, "Renewed2025").first() })
    }
}
