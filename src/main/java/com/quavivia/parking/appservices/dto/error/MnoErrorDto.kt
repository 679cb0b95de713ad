/*
 * Gson-mapped error body whose errors.CreatePaymentAccount list of code strings becomes one
 * MnoErrorCode. errorCodeDetails checks that list through the predicates in MnoErrorDtoKt, logs
 * the chosen code and returns it. localizedMessage turns that code into a string resource through
 * the global app context. asQuaviViaException delegates to createQuaviViaException.
 */
package com.quavivia.parking.appservices.dto.error

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.annotations.ExcludeGsonDeserialization
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.logTag
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.payment.MnoErrorCode

data class MnoErrorDto(
    @SerializedName("errors") val errors: Errors?,
    @SerializedName("type") override val type: String?,
    @SerializedName("title") override val title: String?,
    @SerializedName("status") override val status: Int?,
    @SerializedName("traceId") override val traceId: String?
) : BaseErrorDto()
{
    companion object {
        private val empty = MnoErrorDto(
            null,
            null,
            null,
            null,
            null)
    }

    @ExcludeGsonDeserialization
    override fun asQuaviViaException(): QuaviViaException = createQuaviViaException()

    data class Errors(
        @SerializedName("CreatePaymentAccount") val createPaymentAccount: List<String?>?
    )
    {
        companion object { private val empty = Errors(null) }
    }

    override fun errorCodeDetails(): IErrorCodeDetails {
        // Checks run in this order, so the first match wins: a list with both the no-phone-number
        // and unverified codes yields NO_PHONE_NUMBER_IS_FOUND, and null errors, a null list or
        // unknown codes yield NO_ERROR.
        val errorCode = when {
            isNoPhoneNumberIsFound() -> MnoErrorCode.NO_PHONE_NUMBER_IS_FOUND
            isUserPhoneNumberIsNotVerified() -> MnoErrorCode.USER_PHONE_NUMBER_IS_NOT_VERIFIED
            isOperatorIsMissingOrUnknown() -> MnoErrorCode.OPERATOR_IS_MISSING_OR_UNKNOWN
            else -> MnoErrorCode.NO_ERROR
        }
        // Logs on every call, including those made through localizedMessage.
        debug("errorCode: $errorCode", LogTag.MNO_PAY)
        return errorCode
    }

    override fun identifier(): String = logTag

    /**
     * Recomputes the code on each call and reads its stringId through
     * AndroidClientContext.appContext resources.
     */
    override fun localizedMessage(): String = errorCodeDetails().let {
        AndroidClientContext.appContext.resources.getString(it.stringId())
    }
}
