/*
 * Holds the pieces the phone number verification flow shares: an error snackbar, a check that
 * reports whether a number is verified and opens verification when it isn't, the feature enum
 * passed to that screen, the contract that turns the screen's result into an optional Int, and a
 * holder for a number split into country code, national number and country.
 */
package com.quavivia.paybyphoneparking.app.ui.features.phone_number.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.activity.result.contract.ActivityResultContract
import com.quavivia.R
import com.quavivia.parking.appservices.dto.profile.member.MemberPhoneDTO
import com.quavivia.parking.appservices.dto.profile.member.isVerified
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.VerificationTriggerSource
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils

object PhoneNumberVerificationHelper {
    fun Activity.showPhoneNumberVerificationError(exception: Exception) {
        val defaultMessage = getString(R.string.pbp_verify_phone_number_banner_default_error_text)
        // Falls back to the default text when the exception's message is null or empty.
        val message = if (exception.message.isNullOrEmpty()) {
            defaultMessage
        } else {
            exception.message
        }

        debug("Exception: $exception, errorText: $message")

        UiUtils.SnackbarUtil.showLong(
            activity = this,
            message = message ?: defaultMessage
        )
    }

    /**
     * Reports whether [phoneNumber] is verified; when it isn't (or there is none), opens the phone
     * number verification for [featureNameEnum] through the activity's result receiver.
     */
    fun checkPhoneNumber(
        activity: PbpBaseActivity,
        phoneNumber: MemberPhoneDTO?,
        onVerificationComplete: (Boolean) -> Unit,
        featureName: String,
        featureNameEnum: FeatureNameEnum
    ) {
        val isVerified = phoneNumber?.isVerified() == true
        debug("isVerified: $isVerified, featureName: $featureName")
        // The callback gets the state before any launch, so false means verification is about to
        // start, not that it failed.
        onVerificationComplete(isVerified)
        if (!isVerified) {
            // The trigger source is always SETTINGS here, and the feature's display name travels
            // as an extra next to the enum.
            val intent = PhoneNumberVerificationActivity.getIntent(
                activity, phoneNumber?.isUserName ?: false, featureNameEnum, VerificationTriggerSource.SETTINGS
            ).putExtra(PhoneNumberVerificationActivity.FEATURE_NAME_KEY, featureName)
            activity.phoneNumberVerificationActivityResultReceiver.launch(intent)
        }
    }

    /**
     * featureNameStrId is a string resource, with 0 meaning none; only MNO has one.
     */
    enum class FeatureNameEnum(val value: Int, val featureNameStrId: Int = 0) {
        SMS_REMINDERS(0),
        SMS_RECEIPTS(1),
        MNO(2, R.string.pbp_phone_bill_as_a_payment_method);

        fun featureName(resources: Resources): String =
            if (featureNameStrId != 0) resources.getString(featureNameStrId) else ""
        /**
         * Uppercases the first character, so "phone bill" becomes "Phone bill"; an empty name is
         * returned unchanged.
         */
        fun featureNameCapitalized(resources: Resources): String {
            val featureName = featureName(resources)
            return if (featureName.isNotEmpty()) {
                featureName.replaceFirstChar { it.titlecase() }
            } else {
                featureName
            }
        }

        companion object {
            /**
             * Any integer other than 0 or 1, negatives included, maps to MNO.
             */
            fun fromInt(featureNameInt: Int): FeatureNameEnum = when (featureNameInt) {
                0 -> SMS_REMINDERS
                1 -> SMS_RECEIPTS
                else -> MNO
            }

            /**
             * Only SmsReminders gets its own value; every other purpose maps to SMS_RECEIPTS,
             * never MNO.
             */
            fun from(purpose: ConsentPurposeEnum): FeatureNameEnum {
                return when (purpose) {
                    ConsentPurposeEnum.SmsReminders -> SMS_REMINDERS
                    else -> SMS_RECEIPTS
                }
            }
        }
    }

    class PhoneNumberVerificationActivityContract: ActivityResultContract<Intent, Int?>() {
        override fun createIntent(context: Context, input: Intent): Intent {
            return input
        }

        /**
         * Any result code other than RESULT_OK gives null, whatever the extras hold.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Int? {
            if (resultCode != Activity.RESULT_OK) {
                return null
            }
            // With no extras the result is null; with extras but no such key, getInt returns 0.
            return intent?.extras?.getInt("phone_number_activity_result_key")
        }

        companion object
    }

    data class PhoneNumberData(
        val phoneNumberCountryCode: String,
        val nationalNumber: String,
        val phoneNumberCountry: String
    ) {
        companion object {
            val empty = PhoneNumberData(
                phoneNumberCountryCode = "",
                nationalNumber = "",
                phoneNumberCountry = ""
            )
        }
    }
}
