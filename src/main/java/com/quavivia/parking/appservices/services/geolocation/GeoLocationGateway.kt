package com.quavivia.parking.appservices.services.geolocation

import com.quavivia.parking.appservices.services.geolocation.dto.SearchQueryByBoundaryDto
import com.quavivia.parking.appservices.services.geolocation.dto.SearchQueryByDistanceDto
import com.quavivia.parking.appservices.services.geolocation.dto.SearchResultDto
import retrofit2.http.Body
import retrofit2.http.POST

/** Retrofit interface of the geolocation search (GEO_LOC host). */
interface GeoLocationGateway {

    /** Parking locations (and clusters) inside a viewport. */
    @POST("/v2/queries")
    suspend fun nearbyLocations(@Body query: SearchQueryByBoundaryDto): SearchResultDto

    /** Parking locations around a point. */
    @POST("/v2/queries")
    suspend fun nearbyLocations(@Body query: SearchQueryByDistanceDto): SearchResultDto
}
