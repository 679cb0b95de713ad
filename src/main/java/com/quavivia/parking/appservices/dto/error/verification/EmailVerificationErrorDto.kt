/*
 * Models the error body the server sends when e-mail verification fails, and Gson fills the seven
 * nullable fields from matching JSON keys. Callers use it through the shared error and
 * verification interfaces. errorCodeDetails turns the raw code string into a typed e-mail
 * verification code, remainingAttemptCount turns a missing count into 0, and asQuaviViaException
 * passes the object to a shared helper that builds an exception. Equality, hashing and toString
 * all cover the same seven fields.
 */
package com.quavivia.parking.appservices.dto.error.verification

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.annotations.ExcludeGsonDeserialization
import com.quavivia.parking.appservices.dto.error.BaseErrorDto
import com.quavivia.parking.appservices.dto.error.IErrorCodeDetails
import com.quavivia.parking.appservices.dto.error.IVerificationErrorDetails
import com.quavivia.parking.appservices.dto.error.createQuaviViaException
import com.quavivia.parking.appservices.enumerations.toEmailVerificationErrorCode
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.logTag
import com.quavivia.parking.appservices.logging.LogTag

/**
 * This val is private and top-level, so it belongs to this file only and does not clash with the
 * TAG of the same name in the other verification DTOs of this package.
 */
private val TAG = LogTag.EMAIL_VERIFICATION

class EmailVerificationErrorDto(
    @SerializedName("type") override val type: String?,
    @SerializedName("title") override val title: String?,
    @SerializedName("status") override val status: Int?,
    @SerializedName("detail") override val detail: String?,
    @SerializedName("traceId") override val traceId: String?,
    @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("remainingAttemptCount") val remainingAttemptCount: Int?
) : BaseErrorDto(), IVerificationErrorDetails {
    @ExcludeGsonDeserialization
    override fun asQuaviViaException(): QuaviViaException = createQuaviViaException()

    override fun errorCodeDetails(): IErrorCodeDetails {
        // A null code becomes an empty string first, so the mapper always gets a non-null
        // receiver; the mapped value is logged under TAG and then returned.
        return errorCode.orEmpty().toEmailVerificationErrorCode().also {
            "errorCode: $it".debug(TAG)
        }
    }

    override fun identifier(): String {
        return logTag
    }

    override fun localizedMessage(): String {
        return localizedMessageDefault()
    }

    override fun remainingAttemptCount(): Int {
        // Here the bare name means the nullable property, not this function, so a response with no
        // count in its JSON yields 0.
        return remainingAttemptCount ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmailVerificationErrorDto) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (status != other.status) return false
        if (detail != other.detail) return false
        if (traceId != other.traceId) return false
        if (errorCode != other.errorCode) return false
        if (remainingAttemptCount != other.remainingAttemptCount) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value gives 0 for null, so an object whose fields are
        // all null hashes to 0, and the hash stays consistent with equals over the same seven
        // fields.
        var result = type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + detail.hashCode()
        result = 31 * result + traceId.hashCode()
        result = 31 * result + errorCode.hashCode()
        result = 31 * result + (remainingAttemptCount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EmailVerificationErrorDto(type=$type, title=$title, status=$status, detail=$detail, traceId=$traceId, errorCode=$errorCode, remainingAttemptCount=$remainingAttemptCount)"
    }
}
