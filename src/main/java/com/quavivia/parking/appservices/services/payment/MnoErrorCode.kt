/*
 * Maps each error word the server sends to the app's message resource and to whether the error is
 * final, and exposes both through the IErrorCodeDetails methods code, stringId and isFinalError.
 */
package com.quavivia.parking.appservices.services.payment

import com.quavivia.parking.appservices.R
import com.quavivia.parking.appservices.dto.error.IErrorCodeDetails

/** Error codes the server gives for this check; [errorCode] is the server's word. */
enum class MnoErrorCode(val errorCode: String, private val stringRes: Int, private val finalError: Boolean) : IErrorCodeDetails {
    NO_ERROR("", R.string.mno_error_code_no_error, false),
    /**
     * Of the four constants, only this one passes true for finalError, so only it reports
     * isFinalError as true.
     */
    NO_PHONE_NUMBER_IS_FOUND("NoPhoneNumberIsFound", R.string.mno_error_code_no_phone_number_is_found, true),
    USER_PHONE_NUMBER_IS_NOT_VERIFIED("UserPhoneNumberIsNotVerified", R.string.mno_error_code_user_phone_number_is_not_verified, false),
    OPERATOR_IS_MISSING_OR_UNKNOWN("OperatorIsMissingOrUnknown", R.string.mno_error_code_operator_is_missing_or_unknown, false),
    ;

    override fun code(): String = errorCode

    override fun stringId(): Int = stringRes

    override fun isFinalError(): Boolean = finalError
}

