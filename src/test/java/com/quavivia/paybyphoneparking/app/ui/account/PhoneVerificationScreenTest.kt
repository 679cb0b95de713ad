package com.quavivia.paybyphoneparking.app.ui.account

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.quavivia.R
import com.quavivia.parking.appservices.enumerations.VerificationStatus
import com.quavivia.parking.appservices.enumerations.VerificationTriggerSource
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.consents.ParkingNotificationsActivity
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationActivity
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationDialog
import com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification.PhoneNumberVerificationHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher

/**
 * A member turns on SMS reminders in the account settings' notifications; the
 * number is not verified yet, so the verification opens and the code sent by SMS verifies it. The
 * reminders are then on, and stay on when the screen is opened again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class PhoneVerificationScreenTest {
    init { ComposeUiDispatcher.unstick() }

    companion object {
        @BeforeClass @JvmStatic fun startServers() = AppServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppServers.stop()
    }

    @Test
    fun smsRemindersVerifyTheNumberWithTheSmsCodeAndStayOn() {
        // Stands in for the device's location (LocationService doesn't run under Robolectric).
        app.userDefaultsRepository.storeCurrentLocation(CurrentLocationDetails("US"))
        val phone = "+16045550103"
        signUp(phone, "cy@example.com", smsReminders = false)
        val settings = openAccountSettings()
        settings.findViewById<android.view.View>(R.id.layout_notif)!!.performClick()
        val notifications = settings.next<ParkingNotificationsActivity>()
        repeat(20) { settle() }
        assertFalse(notifications.isOn("SMS reminders"))

        notifications.toggle("SMS reminders")
        val forResult = shadowOf(notifications).nextStartedActivityForResult
        assertEquals(PhoneNumberVerificationActivity::class.java.name, forResult.intent.component!!.className)
        val verification = start<PhoneNumberVerificationActivity>(forResult.intent)
        verification.type(AppServers.server.codesSentTo(phone).last())
        verification.click(app.getString(R.string.account_verify))
        awaitMain { verification.isFinishing }
        shadowOf(notifications).receiveResult(forResult.intent, shadowOf(verification).resultCode, shadowOf(verification).resultIntent)
        settle()

        val member = runBlocking { app.serviceDependenciesHolder.profileService.member(true).first() }
        assertEquals(VerificationStatus.VERIFIED, member.phone?.status)
        // A restart: a new screen reads the member's consents again from the server and the stored state.
        val reopened = start<ParkingNotificationsActivity>(Intent(app, ParkingNotificationsActivity::class.java))
        awaitMain { settle(); reopened.isOn("SMS reminders") }
    }

    /** The number's Change, then Cancel on its dialog: only the dialog closes, and the code sent still verifies the number. */
    @Test
    fun cancellingAChangeOfNumberClosesOnlyItsDialog() {
        app.userDefaultsRepository.storeCurrentLocation(CurrentLocationDetails("US"))
        val phone = "+16045550104"
        AppServers.signedInMember(phone, "cz@example.com")
        val verification = start<PhoneNumberVerificationActivity>(PhoneNumberVerificationActivity.getIntent(app, false,
            PhoneNumberVerificationHelper.FeatureNameEnum.SMS_REMINDERS, VerificationTriggerSource.SETTINGS))

        verification.click(app.getString(R.string.pbp_verify_phone_number_change_title))
        val change = verification.supportFragmentManager.findFragmentByTag("TAG_PHONE_NUMBER_VERIFICATION_DIALOG") as PhoneNumberVerificationDialog
        (change.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        settle()
        assertFalse(verification.isFinishing)

        verification.type(AppServers.server.codesSentTo(phone).last())
        verification.click(app.getString(R.string.account_verify))
        awaitMain { verification.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(verification).resultCode)
    }
}
