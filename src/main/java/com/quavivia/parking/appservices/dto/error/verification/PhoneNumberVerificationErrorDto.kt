/*
 * Represents a failed phone-number verification response as parsed by Gson. It has the same seven
 * nullable fields and the same behavior as the e-mail and password-reset variants. The raw
 * errorCode string is mapped to a phone-number verification code by
 * toPhoneNumberVerificationErrorCode. The other interface methods give a default localized
 * message, a log identifier and an attempt count that falls back to 0.
 */
package com.quavivia.parking.appservices.dto.error.verification

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.annotations.ExcludeGsonDeserialization
import com.quavivia.parking.appservices.dto.error.BaseErrorDto
import com.quavivia.parking.appservices.dto.error.IErrorCodeDetails
import com.quavivia.parking.appservices.dto.error.IVerificationErrorDetails
import com.quavivia.parking.appservices.dto.error.createQuaviViaException
import com.quavivia.parking.appservices.enumerations.toPhoneNumberVerificationErrorCode
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.logTag
import com.quavivia.parking.appservices.logging.LogTag

/**
 * Because this tag is private to the file, it can share its name with the tags in the sibling
 * files of this package.
 */
private val TAG = LogTag.PHONE_NUMBER_VERIFICATION

class PhoneNumberVerificationErrorDto(
    @SerializedName("type") override val type: String?,
    @SerializedName("title") override val title: String?,
    @SerializedName("status") override val status: Int?,
    @SerializedName("detail") override val detail: String?,
    @SerializedName("traceId") override val traceId: String?,
    @SerializedName("errorCode") val errorCode: String?,
    @SerializedName("remainingAttemptCount") val remainingAttemptCount: Int?
) : BaseErrorDto(), IVerificationErrorDetails {
    /**
     * Builds the exception through the shared createQuaviViaException helper, with this DTO as the
     * receiver.
     */
    @ExcludeGsonDeserialization
    override fun asQuaviViaException(): QuaviViaException = createQuaviViaException()

    override fun errorCodeDetails(): IErrorCodeDetails {
        // The empty-string fallback means a response without errorCode still goes through the
        // phone-number mapper, and whatever it returns is logged before being handed back.
        return errorCode.orEmpty().toPhoneNumberVerificationErrorCode().also {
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
        // A missing count from the server becomes 0, so IVerificationErrorDetails callers always
        // get a plain Int.
        return remainingAttemptCount ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The type check accepts only this class, so a phone error never equals an e-mail or
        // password-reset error, even when all its field values match.
        if (other !is PhoneNumberVerificationErrorDto) return false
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
        // Each nullable field adds 0 when it is null, so two objects that equals treats as equal
        // always produce the same hash.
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
        // Every one of the seven fields appears in the output, and null values show as the text
        // null.
        return "PhoneNumberVerificationErrorDto(" +
                "type=$type, " +
                "title=$title, " +
                "status=$status, " +
                "detail=$detail, " +
                "traceId=$traceId, " +
                "errorCode=$errorCode, " +
                "remainingAttemptCount=$remainingAttemptCount" +
                ")"
    }
}
