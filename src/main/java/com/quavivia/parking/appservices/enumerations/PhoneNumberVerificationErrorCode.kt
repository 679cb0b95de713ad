/*
 * Lists the phone number verification errors the server can return, each with a string resource
 * for its message and a final flag. The IErrorCodeDetails methods hand back those three values,
 * and toPhoneNumberVerificationErrorCode finds an entry by exact, case-sensitive match on the
 * server's word. Unlike the email list, it adds three errors about the number itself.
 */
package com.quavivia.parking.appservices.enumerations

import com.quavivia.parking.appservices.R
import com.quavivia.parking.appservices.dto.error.IErrorCodeDetails

/** Error codes the server gives for this check; [errorCode] is the server's word. */
enum class PhoneNumberVerificationErrorCode(val errorCode: String, private val stringRes: Int, private val finalError: Boolean) : IErrorCodeDetails {
    /**
     * The empty code is what an empty server word matches, and this entry is also the fallback for
     * any unlisted word.
     */
    NO_ERROR("", R.string.phone_number_verification_error_code_no_error, false),
    ALREADY_VERIFIED("AlreadyVerified", R.string.phone_number_verification_error_code_already_verified, true),
    /**
     * The three number errors below are all final: required, badly formatted, or already in use.
     */
    PHONE_NUMBER_REQUIRED("PhoneNumberRequired", R.string.phone_number_verification_error_code_phone_number_required, true),
    PHONE_NUMBER_INVALID_FORMAT("PhoneNumberInvalidFormat", R.string.phone_number_verification_error_code_phone_number_invalid_format, true),
    PHONE_NUMBER_ALREADY_IN_USE("PhoneNumberAlreadyInUse", R.string.phone_number_verification_error_code_phone_number_already_in_use, true),
    /**
     * Apart from NO_ERROR, this is the only entry whose final flag is false.
     */
    CODE_NOT_VALID("CodeNotValidForPhoneNumber", R.string.phone_number_verification_error_code_code_not_valid, false),
    CODE_EXPIRED("CodeExpired", R.string.phone_number_verification_error_code_code_expired, true),
    CODE_ALREADY_USED("CodeAlreadyUsed", R.string.phone_number_verification_error_code_code_already_used, true),
    INVALID_CODE_ID("InvalidCodeId", R.string.phone_number_verification_error_code_invalid_code_id, true),
    TOO_MANY_ATTEMPTS("TooManyAttempts", R.string.phone_number_verification_error_code_too_many_attempts, true),
    ;

    override fun code(): String = errorCode

    override fun stringId(): Int = stringRes

    override fun isFinalError(): Boolean = finalError
}

/** The code with this name; an unknown or empty one gives NO_ERROR. */
fun String.toPhoneNumberVerificationErrorCode(): PhoneNumberVerificationErrorCode = PhoneNumberVerificationErrorCode.entries.firstOrNull { it.errorCode == this } ?: PhoneNumberVerificationErrorCode.NO_ERROR
