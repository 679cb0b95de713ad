/*
 * Turns an email verification error body parsed by Gson into an app exception. asQuaviViaException
 * maps the raw errorCode string to an EmailVerificationErrorCode through errorCodeEnum, reads that
 * code's localized message from the Android app resources, and wraps the message, the code and the
 * DTO itself in a QuaviViaApiException, logging each step under the shared TAG.
 */
package com.quavivia.parking.appservices.dto.identity

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.dto.common.ErrorDTO
import com.quavivia.parking.appservices.enumerations.EmailVerificationErrorCode
import com.quavivia.parking.appservices.enumerations.toEmailVerificationErrorCode
import com.quavivia.parking.appservices.exceptions.QuaviViaApiException
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.getJavaClassSimpleName
import com.quavivia.parking.appservices.extensions.debug

data class IdentityEmailVerificationErrorDTO(
    @SerializedName("type") val type: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("detail") val detail: String?,
    @SerializedName("traceId") val traceId: String?,
    @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("remainingAttemptCount") val remainingAttemptCount: Int?
) : ErrorDTO {

    override fun asQuaviViaException(): QuaviViaException {
        val errorCodeEnum = errorCodeEnum()
        // AndroidClientContext.appContext must be set before any call, since the message comes
        // from its resources.
        val message = AndroidClientContext.appContext.resources.getString(errorCodeEnum.stringId())

        debug("${this.getJavaClassSimpleName()} - status: ${status}, errorCode: ${errorCode.orEmpty()}, message: ${message}, errorCodeEnum: ${errorCodeEnum}", TAG)

        // The DTO goes along so a handler can still read fields like remainingAttemptCount; a null
        // errorCode becomes an empty failure reason.
        return QuaviViaApiException(IdentityEmailVerificationErrorDTO::class.java.simpleName, message, "", this.errorCode.orEmpty(), this)
            .also { debug("${this.getJavaClassSimpleName()} - exception: ${it}", TAG) }
    }

    fun errorCodeEnum(): EmailVerificationErrorCode {
        return errorCode
            .orEmpty()
            .toEmailVerificationErrorCode()
            .also { debug("errorCodeEnum: $it", TAG) }
    }
}
