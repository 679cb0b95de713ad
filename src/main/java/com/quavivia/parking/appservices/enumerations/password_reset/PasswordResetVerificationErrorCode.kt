/*
 * Lists the password reset verification errors the server can return, each with a string resource
 * for its message and a final flag. The IErrorCodeDetails methods hand back those three values,
 * and toPasswordResetVerificationErrorCode finds an entry by exact, case-sensitive match on the
 * server's word.
 */
package com.quavivia.parking.appservices.enumerations.password_reset

import com.quavivia.parking.appservices.R
import com.quavivia.parking.appservices.dto.error.IErrorCodeDetails

/** Error codes the server gives for this check; [errorCode] is the server's word. */
enum class PasswordResetVerificationErrorCode(val errorCode: String, private val stringRes: Int, private val finalError: Boolean) : IErrorCodeDetails {
    /**
     * The empty code is what an empty server word matches, and this entry is also the fallback for
     * any unlisted word.
     */
    NO_ERROR("", R.string.password_reset_verification_error_code_no_error, false),
    MEMBER_ACCOUNT_NOT_FOUND("MemberAccountNotFound", R.string.password_reset_verification_error_code_member_account_not_found, true),
    CODE_EXPIRED("CodeExpired", R.string.password_reset_verification_error_code_code_expired, true),
    CODE_ALREADY_USED("CodeAlreadyUsed", R.string.password_reset_verification_error_code_code_already_used, true),
    INVALID_CODE_ID("InvalidCodeId", R.string.password_reset_verification_error_code_invalid_code_id, true),
    INVALID_SESSION_TOKEN("InvalidSessionToken", R.string.password_reset_verification_error_code_invalid_session_token, true),
    TOO_MANY_ATTEMPTS("TooManyAttempts", R.string.password_reset_verification_error_code_too_many_attempts, true),
    ;

    override fun code(): String = errorCode

    override fun stringId(): Int = stringRes

    /**
     * True for every entry but NO_ERROR: unlike the email and phone lists, no code-mismatch error
     * here is left non-final.
     */
    override fun isFinalError(): Boolean = finalError
}

/** The code with this name; an unknown or empty one gives NO_ERROR. */
fun String.toPasswordResetVerificationErrorCode(): PasswordResetVerificationErrorCode = PasswordResetVerificationErrorCode.entries.firstOrNull { it.errorCode == this } ?: PasswordResetVerificationErrorCode.NO_ERROR
