package com.quavivia.paybyphoneparking.app.ui.account

import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.ForgotPasswordActivity
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.ResetPasswordActivity
import com.quavivia.paybyphoneparking.app.ui.features.reset_password.VerifyPhoneNumberActivity
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import testsupport.ComposeUiDispatcher

/**
 * A member who forgot the password asks for a code from the sign-in screen; a wrong code is
 * refused, the code sent by SMS opens the new password, and the new password then signs in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class PasswordResetTest {
    init { ComposeUiDispatcher.unstick() }

    companion object {
        @BeforeClass @JvmStatic fun startServers() = AppServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppServers.stop()
    }

    @Test
    fun thePasswordIsResetWithTheSmsCodeAfterAWrongCodeIsRefused() {
        val phone = "+16045550131"
        AppServers.signedInMember(phone, "reset@example.com", signIn = false)
        val settings = openAccountSettings()
        settings.findViewById<android.view.View>(R.id.account_settings_sign_in_or_out)!!.performClick()
        val login = settings.next<LoginActivity>()
        login.click(app.getString(R.string.account_forgot_password))
        val forgot = login.next<ForgotPasswordActivity>()

        forgot.type("6045550131") // under the first country's prefix, Canada's +1
        forgot.click(app.getString(R.string.account_send_code))
        val verify = forgot.next<VerifyPhoneNumberActivity>()

        verify.type("000000")
        verify.click(app.getString(R.string.account_verify))
        assertNull(shadowOf(verify).peekNextStartedActivity())
        verify.type(AppServers.server.codesSentTo(phone).last())
        verify.click(app.getString(R.string.account_verify))
        val reset = verify.next<ResetPasswordActivity>()

        reset.type("Renewed2025", "Renewed2025")
        reset.click(app.getString(R.string.account_reset_password))
        awaitMain { AppServers.signsIn(phone, "Renewed2025") }
        assertFalse(AppServers.signsIn(phone, "Parking2024"))

        // OK on "Your password has been changed" leaves the sign-in on top, no reset screen under it.
        click(nodes(ShadowDialog.getLatestDialog().window!!.decorView), app.getString(R.string.pbp_ok_button_title_text))
        assertTrue(listOf(forgot, verify, reset).all { it.isFinishing } && !login.isFinishing)
    }
}
