package com.quavivia.parking.appservices.dto.error

import com.quavivia.parking.appservices.annotations.ExcludeGsonDeserialization
import com.quavivia.parking.appservices.exceptions.QuaviViaException

interface IErrorDto {
    fun identifier(): String

    /**
     * General convenience method that generates exception from a DTO to be used in error handling.
     *
     * @return [QuaviViaException] using this DTO
     */
    @ExcludeGsonDeserialization
    fun asQuaviViaException(): QuaviViaException
    /**
     * May be null; createQuaviViaException requires it to be non-null.
     */
    fun errorCodeDetails(): IErrorCodeDetails?
}
