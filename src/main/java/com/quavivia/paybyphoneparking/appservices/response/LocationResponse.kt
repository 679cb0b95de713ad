/*
 * Holds a location outcome: Success carries a list of Location entities and Failure a
 * QuaviViaException, so a when over both needs no else branch.
 */
package com.quavivia.paybyphoneparking.appservices.response

import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.model.entities.Location

sealed class LocationResponse {
    data class Success(val data: List<Location>) : LocationResponse()
    data class Failure(val exception: QuaviViaException) : LocationResponse()
}
