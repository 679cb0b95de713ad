/*
 * Retrofit interface for location lookups in the v2 inventory service.
 */
package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.dto.app.LocationDTO
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface InventoryGateway {
  /**
   * Retrofit leaves a null stall, latitude, longitude or radius out of the query string, so only
   * advertisedLocationNumber is always sent.
   */
  @GET("/v2/inventory/locations")
  suspend fun locationsByAdvertisedLocationAndStallSearch(
    @Query("advertisedLocationNumber") locationId: String,
    @Query("stall") stall: String?,
    @Query("latitude") latitude: Double?,
    @Query("longitude") longitude: Double?,
    @Query("radius") radius: Int?): List<LocationDTO>

  /**
   * Uses the same path as the call above, and a null nfcKey sends no query parameters at all.
   */
  @GET("/v2/inventory/locations")
  suspend fun queryLocations(
    @Query("nfcKey") nfcKey: String?): List<LocationDTO>

  @GET("/v2/inventory/locations/{id}")
  suspend fun locationById(
    @Path("id") locationId: String,
    @Query("stall") stall: String?): LocationDTO
}
