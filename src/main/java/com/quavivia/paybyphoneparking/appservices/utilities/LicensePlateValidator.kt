/*
 * Checks a license plate typed by the user and reports the outcome either through a callback or,
 * via the second validate, as a ValidationResult. The callback validate tests length, then edge
 * whitespace, then the character set. It cleans a plate that fails the character set instead of
 * rejecting it. The value-returning validate wraps it and then applies the pattern stored by
 * setAllowedCharacters. That pattern is shared object state and is skipped while null, so the
 * setter must run first for it to apply.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import android.content.Context
import com.quavivia.R
import kotlin.text.Regex

object LicensePlateValidator {
    /**
     * Called exactly once, synchronously, on each path of the callback validate before it returns.
     */
    interface ILicensePlateValidationCallback {
        fun onValidationResult(value: String, isValid: Boolean, errorMessage: String?)
    }

    fun validate(
        context: Context,
        inputText: String,
        licensePlateValidationCallback: ILicensePlateValidationCallback
    ): Boolean {
        // Length is measured on the raw input before any cleaning, so anything from 1 to 12
        // characters passes here even if cleaning later shortens it.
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
                // A plate with characters outside the set is still reported valid, with those
                // characters removed: "ÄB12" is passed on as "B12".
                val cleansedLicensePlate = sanitizeLicensePlate(inputText)
                licensePlateValidationCallback.onValidationResult(cleansedLicensePlate, true, "")
                return true
            }
        }
    }

    /**
     * Cuts to the same 12-character limit validate enforces: "ABCDEFGHIJKLMN" becomes
     * "ABCDEFGHIJKL", and shorter input comes back unchanged.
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
        // Negates the class validate accepts, so every character validate would reject is dropped;
        // trim then strips surrounding whitespace, and the result can be empty.
        val disallowedRegex = Regex("[^a-zA-Z0-9!\"#\$%&'()*+, -./:;<=>?@\\[\\\\\\]^_`{|}~€]")
        val sanitizedPlate = disallowedRegex.replace(licensePlate, "")
        return sanitizedPlate.trim()
    }

    /** What [validate] found: whether the plate passes, the plate to show, and the message of the first failed check. */
    data class ValidationResult(val isValid: Boolean, val inputText: String, val errorText: String)

    /** The pattern a whole plate must match in the chosen country and jurisdiction; null until one is set. */
    private var allowedCharacters: Regex? = null

    /**
     * Sets the plate pattern of the chosen country and jurisdiction: the server's when
     * [isFromServer], else the app's permissive fallback.
     */
    fun setAllowedCharacters(pattern: String, isFromServer: Boolean) {
        allowedCharacters = Regex(pattern)
        QuaviViaLogger.debugLog("allowed characters from server: $isFromServer", "LicensePlateValidator")
    }

    /** Runs the checks above, then, for a plate they pass, the pattern set with [setAllowedCharacters]. */
    fun validate(context: Context, inputText: String): ValidationResult {
        var result = ValidationResult(false, inputText, "")
        validate(context, inputText, object : ILicensePlateValidationCallback {
            override fun onValidationResult(value: String, isValid: Boolean, errorMessage: String?) {
                result = ValidationResult(isValid, value, errorMessage.orEmpty())
            }
        })
        val allowed = allowedCharacters
        // The pattern must match the whole plate, is tested on the possibly cleaned value, and can
        // only turn a pass into a failure.
        if (result.isValid && allowed != null && !allowed.matches(result.inputText)) {
            result = result.copy(isValid = false, errorText = context.getString(R.string.pbp_err_msg_license_plate_invalid_characters))
        }
        return result
    }
}
