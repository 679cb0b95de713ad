/*
 * Holds an API error body that Gson fills from JSON and turns it into a QuaviViaException for
 * callers. asQuaviViaException takes the identifier and message from identifier() and
 * localizedMessage(), so subclasses change the exception by overriding those two. The message
 * comes from app resources and falls back to a fixed English string when that lookup fails.
 */
package com.quavivia.parking.appservices.dto.error

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.R
import com.quavivia.parking.appservices.annotations.ExcludeGsonDeserialization
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.javaClassSimpleName
import com.quavivia.parking.appservices.extensions.logTag

/**
 * Base implementation for [IErrorDto].
 */
open class BaseErrorDto : IErrorDto {

    /**
     * Fields start as null and stay null when the body lacks their key.
     */
    @SerializedName("type")
    open val type: String? = null

    @SerializedName("title")
    open val title: String? = null

    @SerializedName("status")
    open val status: Int? = null

    @SerializedName("detail")
    open val detail: String? = null

    @SerializedName("issues")
    open val issues: List<Issue>? = null

    @SerializedName("message")
    open val message: String? = null

    @SerializedName("traceId")
    open val traceId: String? = null

    @ExcludeGsonDeserialization
    override fun asQuaviViaException(): QuaviViaException {
        // Problem and resolution statements are left empty, so only the identifier and message
        // carry data.
        val exception = QuaviViaException(
            _identifier = identifier(),
            _message = localizedMessage(),
            _problemStatement = "",
            _resolutionStatement = ""
        )
        // Attaching the DTO lets toErrorCodeDetails reach it later from the thrown exception.
        exception.errorDto = this
        debug("errorDTO: ${exception.errorDto}")
        debug("$javaClassSimpleName - exception: $exception")
        return exception
    }

    companion object {
        /**
         * Fetches the default message from the app level.
         *
         * @return message - a generic message
         */
        fun localizedMessageDefault(): String {
            return try {
                // Any exception from the context or resource lookup lands in the catch, so callers
                // always get some text.
                AndroidClientContext.appContext.resources.getString(R.string.pbp_api_error_code_went_wrong_try_again)
            } catch (e: Exception) {
                "Something went wrong. Please try again later."
            }
        }
    }

    override fun identifier(): String {
        return this.logTag
    }

    /**
     * Null here means createQuaviViaException, which uses !!, throws on a plain BaseErrorDto.
     */
    override fun errorCodeDetails(): IErrorCodeDetails? = null

    open fun localizedMessage(): String {
        return localizedMessageDefault()
    }

    override fun toString(): String {
        // This is the text that the debug line in asQuaviViaException prints for errorDto.
        return "BaseErrorDto(type=$type, title=$title, status=$status, detail=$detail, issues=$issues, message=$message, traceId=$traceId)"
    }
}
