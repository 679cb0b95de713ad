package com.quavivia.paybyphoneparking.appservices.utilities

import android.content.Context
import com.quavivia.R
import kotlin.text.Regex

/**
 * Validation runs its checks in order, and the first failed check alone reaches the callback with
 * its message.
 */
object LicensePlateValidator {
    interface ILicensePlateValidationCallback {
        fun onValidationResult(value: String, isValid: Boolean, errorMessage: String?)
    }

    fun validate(
        context: Context,
        inputText: String,
        licensePlateValidationCallback: ILicensePlateValidationCallback
    ): Boolean {
        if(inputText.length < 1){
            val errMsg = context.getString(R.string.pbp_err_msg_license_plate_min_length)
            licensePlateValidationCallback.onValidationResult(inputText, false, errMsg)
            return false
        }
        else if(inputText.length > 12){
            val errMsg = context.getString(R.string.pbp_err_msg_license_plate_max_length)
            licensePlateValidationCallback.onValidationResult(inputText, false, errMsg)
            return false
        }
        else if(Regex("^\\s+.*").matches(inputText) || Regex(".*\\s+\$").matches(inputText)){
            val errMsg = context.getString(R.string.pbp_err_msg_license_plate_spaces)
            licensePlateValidationCallback.onValidationResult(inputText, false, errMsg)
            return false
        }
        else{
            val validRegex = Regex("[a-zA-Z0-9!\"#\$%&'()*+, -./:;<=>?@\\[\\\\\\]^_`{|}~€]*")
            if(validRegex.matches(inputText)) {
                licensePlateValidationCallback.onValidationResult(inputText, true, "")
                return true
            }
            else {
                // Disallowed characters never fail validation: the callback gets the sanitized
                // plate as valid, and this returns true.
                val cleansedLicensePlate = sanitizeLicensePlate(inputText)
                licensePlateValidationCallback.onValidationResult(cleansedLicensePlate, true, "")
                return true
            }
        }
    }

    /**
     * Shares validate's 12-char limit, so a 15-char plate keeps its first 12.
     */
    fun trimToMaxLength(licensePlate: String): String {
        var sanitizedLicensePlate = licensePlate
        val maxLength = 12
        if(licensePlate.length > maxLength){
            sanitizedLicensePlate = licensePlate.substring(0, maxLength)
        }
        return sanitizedLicensePlate
    }

    fun sanitizeLicensePlate(licensePlate: String): String {
        val disallowedRegex = Regex("[^a-zA-Z0-9!\"#\$%&'()*+, -./:;<=>?@\\[\\\\\\]^_`{|}~€]")
        val sanitizedPlate = disallowedRegex.replace(licensePlate, "")
        return sanitizedPlate.trim()
    }
}
