/*
 * Parses a wider error body than BaseErrorDto, adding a status code, reason, instance,
 * description, an error code and a list of validation messages. Its asQuaviViaException also
 * passes the error code and validation messages into the exception, while the message text stays
 * the generic app default. errorCodeDetails returns null, so createQuaviViaException can't be used
 * on it.
 */
package com.quavivia.parking.appservices.dto.error

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.annotations.ExcludeGsonDeserialization
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.logTag

/**
 * Every field is nullable, so a key missing from the body leaves that property null.
 */
internal open class CommonErrorDto(
    @SerializedName("type")
    override val type: String?,

    @SerializedName("title")
    override val title: String?,

    @SerializedName("status")
    override val status: Int?,

    @SerializedName("detail")
    override val detail: String?,

    @SerializedName("traceId")
    override val traceId: String?,

    @SerializedName("message")
    override val message: String?,

    @SerializedName("issues")
    override val issues: List<Issue>?,

    @SerializedName("statusCode")
    val statusCode: String?,

    @SerializedName("reason")
    val reason: String?,

    @SerializedName("instance")
    val instance: String?,

    @SerializedName("description")
    val description: String?,

    @SerializedName("errorCode")
    val errorCode: String?,

    @SerializedName("validationErrors")
    val validationErrors: List<String>?
) : BaseErrorDto() {
    @ExcludeGsonDeserialization
    override fun asQuaviViaException(): QuaviViaException {
        // A missing errorCode becomes an empty string, while validationErrors is passed on as it
        // is, null included.
        val exception = QuaviViaException(
            _identifier = identifier(),
            _message = localizedMessage(),
            _problemStatement = "",
            _resolutionStatement = "",
            _errorCodeString = errorCode.orEmpty(),
            _validationErrors = validationErrors
        )
        exception.errorDto = this
        debug("errorDTO: ${exception.errorDto}")
        return exception
    }

    override fun identifier(): String {
        return this.logTag
    }

    override fun localizedMessage(): String {
        // status, detail and the added fields play no part in the message text.
        return BaseErrorDto.localizedMessageDefault()
    }

    /**
     * Null means createQuaviViaException throws on this type, so only asQuaviViaException is
     * usable.
     */
    override fun errorCodeDetails(): IErrorCodeDetails? {
        return null
    }

    override fun toString(): String {
        // errorCode and validationErrors are left out of this string, so the debug line in
        // asQuaviViaException doesn't show them.
        return "CommonErrorDto(" +
            "type=$type, " +
            "title=$title, " +
            "status=$status, " +
            "detail=$detail, " +
            "traceId=$traceId, " +
            "message=$message, " +
            "issues=$issues, " +
            "statusCode=$statusCode, " +
            "reason=$reason, " +
            "instance=$instance, " +
            "description=$description" +
            ")"
    }
}
