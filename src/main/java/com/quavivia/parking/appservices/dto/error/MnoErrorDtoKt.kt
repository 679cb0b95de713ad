/*
 * Predicates over an MnoErrorDto's CreatePaymentAccount list; each is true only when some entry
 * equals that code's errorCode string exactly, and false for null errors or a null list. The
 * QuaviViaException extension instead compares code() of the exception's errorDto result.
 */
package com.quavivia.parking.appservices.dto.error

import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.services.payment.MnoErrorCode

internal fun MnoErrorDto.isNoPhoneNumberIsFound() =
    errors?.createPaymentAccount?.find {
        it == MnoErrorCode.NO_PHONE_NUMBER_IS_FOUND.errorCode
    } != null

internal fun MnoErrorDto.isUserPhoneNumberIsNotVerified() =
    errors?.createPaymentAccount?.find {
        it == MnoErrorCode.USER_PHONE_NUMBER_IS_NOT_VERIFIED.errorCode
    } != null

internal fun MnoErrorDto.isOperatorIsMissingOrUnknown() =
    errors?.createPaymentAccount?.find {
        it == MnoErrorCode.OPERATOR_IS_MISSING_OR_UNKNOWN.errorCode
    } != null

fun QuaviViaException.isUserPhoneNumberIsNotVerified() =
        this.errorDto?.errorCodeDetails()?.code() == MnoErrorCode.USER_PHONE_NUMBER_IS_NOT_VERIFIED.code()
