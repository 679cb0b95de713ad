/*
 * Retrofit interface for reading the locations of a named zone from the eligibility inventory
 * service.
 */
package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.dto.permit.zone.ZoneLocationsDTO
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EligibilityInventoryGateway {

    /**
     * Retrofit URL-encodes zoneName into the path, so a name with spaces or slashes stays one
     * segment.
     */
    @GET("v1/inventory/vendors/{vendorId}/zones/{zoneName}/locations")
    suspend fun zoneLocations (
        @Path("vendorId") vendorId: Int,
        @Path("zoneName") zoneName: String,
        @Query("pageSize") pageSize: Int,
    ): ZoneLocationsDTO
}
