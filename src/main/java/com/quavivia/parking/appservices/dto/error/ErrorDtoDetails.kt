package com.quavivia.parking.appservices.dto.error

/**
 * A model class to house the mapped [IErrorDto] for api communication.
 *
 * @param isGemAnnotated indicates whether an annotation is used to map an api failure.
 * @param errorDto maps the json error body from the api call to a [IErrorDto] implementation.
 */
data class ErrorDtoDetails(
    val isGemAnnotated: Boolean,
    val errorDto: IErrorDto?
)
