/*
 * Picks the error DTO class for a failed call from the marker annotation on the Retrofit method
 * behind the request. It then parses the response body into that class with one shared Gson. The
 * result says whether a marker matched and holds the parsed DTO.
 */
package com.quavivia.parking.appservices.dto.error

import com.google.gson.Gson
import com.quavivia.parking.appservices.dto.error.verification.EmailVerificationErrorDto
import com.quavivia.parking.appservices.dto.error.verification.PasswordResetVerificationErrorDto
import com.quavivia.parking.appservices.dto.error.verification.PhoneNumberVerificationErrorDto
import com.quavivia.parking.appservices.network.provideGson

import okhttp3.Request
import okhttp3.Response

object ErrorDtoMapper {

    /**
     * A helper function that is responsible for making sure we use the
     * correct [IErrorDto] for the found annotation when we parse the api
     * failure response.
     */
    fun fromJsonToErrorDtoDetails(request: Request, response: Response): ErrorDtoDetails {
        // With no matching marker these defaults come back, as ErrorDtoDetails(false, null).
        var errorDto: IErrorDto? = null
        var isGemAnnotated = false
        // Branch order sets priority: a method marked with both EmailVerificationError and
        // CouponRedemptionError is parsed as EmailVerificationErrorDto.
        when {
            request.getAnnotation(EmailVerificationError::class.java) != null -> {
                // bodyOrEmpty reads the body to a string, which OkHttp allows only once. An empty
                // body gives Gson an empty string, and Gson returns null for it, so errorDto can
                // be null while isGemAnnotated is true.
                errorDto = gson.fromJson(response.bodyOrEmpty(), EmailVerificationErrorDto::class.java)
                isGemAnnotated = true
            }

            request.getAnnotation(PhoneNumberVerificationError::class.java) != null -> {
                errorDto = gson.fromJson(response.bodyOrEmpty(), PhoneNumberVerificationErrorDto::class.java)
                isGemAnnotated = true
            }

            request.getAnnotation(PasswordResetVerificationError::class.java) != null -> {
                errorDto = gson.fromJson(response.bodyOrEmpty(), PasswordResetVerificationErrorDto::class.java)
                isGemAnnotated = true
            }

            request.getAnnotation(MnoError::class.java) != null -> {
                errorDto = gson.fromJson(response.bodyOrEmpty(), MnoErrorDto::class.java)
                isGemAnnotated = true
            }

            request.getAnnotation(CouponRedemptionError::class.java) != null -> {
                errorDto = gson.fromJson(response.bodyOrEmpty(), CouponRedemptionErrorDto::class.java)
                isGemAnnotated = true
            }

            request.getAnnotation(PayOnExitError::class.java) != null -> {
                // PayOnExit failures use plain BaseErrorDto, so their exception carries the
                // generic message.
                errorDto = gson.fromJson(response.bodyOrEmpty(), BaseErrorDto::class.java)
                isGemAnnotated = true
            }
        }

        return ErrorDtoDetails(isGemAnnotated = isGemAnnotated, errorDto = errorDto)
    }

    /**
     * Built on first use, then shared by every parse.
     */
    private val gson: Gson by lazy {
        provideGson()
    }
}
