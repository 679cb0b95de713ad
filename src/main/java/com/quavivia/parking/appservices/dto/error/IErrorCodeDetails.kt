package com.quavivia.parking.appservices.dto.error

/**
 * Interface to define specific error code details for responses from the QuaviVia API.
 *
 * This interface represents the error details which will help the developer identify
 * further processing for error handling. For example: the code will help you have the
 * string_id which will show the specific error message.
 */
interface IErrorCodeDetails {
    /**
     * Represents the detailed error status code returned by the API.
     */
    fun code(): String
    /**
     * Represents the string identifier for the detailed error message.
     */
    fun stringId(): Int
    /**
     * Indicates whether this is a final error.
     */
    fun isFinalError(): Boolean
}
