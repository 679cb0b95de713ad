package com.quavivia.paybyphoneparking.app.ui.account

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.EmailVerificationActivity
import com.quavivia.paybyphoneparking.app.ui.features.email.verification.EmailVerificationDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import testsupport.ComposeUiDispatcher

/**
 * A member whose grace for an unverified email has run out opens the app; the home asks
 * for the verification, and the code sent by email verifies the address.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class EmailVerificationScreenTest {
    init { ComposeUiDispatcher.unstick() }

    companion object {
        @BeforeClass @JvmStatic fun startServers() = AppServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppServers.stop()
    }

    @Test
    fun theHomeAsksForTheEmailAndTheEmailedCodeVerifiesIt() {
        val email = "di@example.com"
        AppServers.signedInMember("+16045550104", email)
        // The grace (parking sessions left with an unverified email) is stored on the device; nothing
        // in the tree sets it yet, so the member's state is stored as it would be once it ran out.
        app.userDefaultsRepository.setEmailVerificationGraceCounter(0)
        val home = startApp()
        awaitMain { settle(); home.supportFragmentManager.findFragmentByTag(EmailVerificationDialog.FRAG_TAG) != null }
        // The user leaves the app and comes back to the home: the modal shows again, once.
        ReflectionHelpers.getField<ActivityController<*>>(shadowOf(home), "controller").pause().stop().restart().resume()
        settle()
        assertEquals(1, home.supportFragmentManager.fragments.count { it is EmailVerificationDialog })
        val dialog = home.supportFragmentManager.findFragmentByTag(EmailVerificationDialog.FRAG_TAG) as EmailVerificationDialog
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        val verification = home.next<EmailVerificationActivity>()

        verification.type(AppServers.server.codesSentTo(email).last())
        verification.click(app.getString(R.string.account_verify))

        awaitMain { verification.isFinishing }
        assertEquals("Verified", runBlocking { app.serviceDependenciesHolder.profileService.member(true).first() }.email?.status)
    }
}
