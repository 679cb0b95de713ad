/*
 * Suspend Retrofit calls on the off-street host, each path resolved from the host root; all but
 * delete return the decoded body, so a non-2xx status throws.
 */
package com.quavivia.parking.appservices.gateways

import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetOperatorDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleAccessStatusDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleOptInDTO
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** Off-street car-park operators and the member's access media (plates opted in to auto-pay), on the off-street host. */
interface IOffStreetGateway {
    @GET("/operators")
    suspend fun getOperators(): List<OffStreetOperatorDTO>

    @GET("/access_media")
    suspend fun getAccessMedia(): List<OffStreetVehicleAccessStatusDTO>

    @POST("/access_media")
    suspend fun optIn(@Body vehicleOptIn: OffStreetVehicleOptInDTO): OffStreetVehicleAccessStatusDTO

    /**
     * Path slots are filled by name, so operatorId leads the URL though accessMediaId is the first
     * argument; the raw Response leaves the status check to the caller.
     */
    @DELETE("/access_media/{operatorId}/{accessMediaId}")
    suspend fun delete(@Path("accessMediaId") accessMediaId: String, @Path("operatorId") operatorId: String): Response<Unit>
}
