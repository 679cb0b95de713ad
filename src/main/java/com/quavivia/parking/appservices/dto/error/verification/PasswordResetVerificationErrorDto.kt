/*
 * Holds the error body returned when password-reset verification fails, and Gson fills the seven
 * nullable fields from matching JSON keys. It has the same shape and behavior as the e-mail and
 * phone variants. It differs only in its log tag and in mapping errorCode through
 * toPasswordResetVerificationErrorCode. Through IVerificationErrorDetails, callers get the typed
 * code, an attempt count that is never null, and an exception built from the object.
 */
package com.quavivia.parking.appservices.dto.error.verification

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.annotations.ExcludeGsonDeserialization
import com.quavivia.parking.appservices.dto.error.BaseErrorDto
import com.quavivia.parking.appservices.dto.error.IErrorCodeDetails
import com.quavivia.parking.appservices.dto.error.IVerificationErrorDetails
import com.quavivia.parking.appservices.dto.error.createQuaviViaException
import com.quavivia.parking.appservices.enumerations.password_reset.toPasswordResetVerificationErrorCode
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.logTag
import com.quavivia.parking.appservices.logging.LogTag

/**
 * This log tag is private to the file, so the same name in each sibling file refers to that file's
 * own value.
 */
private val TAG = LogTag.PASSWORD_RESET_VERIFICATION

class PasswordResetVerificationErrorDto(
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
        // The mapping runs on every call rather than once when the JSON is read, so each call also
        // writes a debug line with the mapped code.
        return errorCode.orEmpty().toPasswordResetVerificationErrorCode().also {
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
        // A response with no remainingAttemptCount reports 0, so callers never have to handle
        // null; a value of 3 sent by the server comes back as 3.
        return remainingAttemptCount ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PasswordResetVerificationErrorDto) return false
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
        // For example, if only type is set and every other field is null, each later step is 31 *
        // result + 0, so the hash is type.hashCode() times 31 to the sixth power, wrapping on Int
        // overflow.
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
        // Null fields print as the word null, because string templates render null that way.
        return "PasswordResetVerificationErrorDto(" +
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
