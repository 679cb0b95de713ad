/*
 * Models a geo result as either a list of GeoJsonDTO items or a QuaviViaException, so callers can
 * match both cases exhaustively.
 */
package com.quavivia.paybyphoneparking.appservices.response

import com.quavivia.paybyphoneparking.appservices.dto.app.GeoJsonDTO
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException

sealed class GeoResponse {
    data class Success(val data: List<GeoJsonDTO>) : GeoResponse()
    data class Failure(val exception: QuaviViaException) : GeoResponse()
}
