/*
 * Declares the Retrofit HTTP calls for parking accounts, price quotes, starting, extending,
 * renewing and stopping sessions, session history, rate options and workflow events. Retrofit
 * generates the implementation, and every call is a suspend function run inside a coroutine. Calls
 * typed Response<...> hand back non-2xx replies for the caller to check. Calls typed with a plain
 * DTO throw HttpException on those replies instead. Account-scoped calls put parkingAccountId in
 * the path, while the rate-option calls send it as a query parameter.
 */
package com.quavivia.parking.appservices.gateways

import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants
import com.quavivia.parking.appservices.dto.app.ParkingQuoteDTO
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO
import com.quavivia.parking.appservices.dto.app.events.EventDTO
import com.quavivia.parking.appservices.dto.parking.ExtendOrRenewParkingSessionDTO
import com.quavivia.parking.appservices.dto.parking.ParkingAccountDTO
import com.quavivia.parking.appservices.dto.parking.RateOptionDTO
import com.quavivia.parking.appservices.dto.parking.StartParkingSessionDTO
import com.quavivia.parking.appservices.dto.parking.StopParkingSessionDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetParkingSessionHistoryDTO

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each path starts with "/", so Retrofit resolves it against the host root and ignores any path
 * segment in the base URL.
 */
interface ParkingGatewayRetrofit {
    /**
     * The version header defaults to the version-2 constant as a string. Callers may pass another
     * value.
     */
    @GET("/parking/accounts")
    suspend fun getParkingAccounts(
        @Header("X-Pbp-Version") apiVersion: String = QuaviViaConstants.PBP_ApiVersionNumber_2.toString()
    ): List<ParkingAccountDTO>

    /**
     * Retrofit drops any query parameter whose value is null, so for example expiry = null sends
     * no expireTime. licensePlate and userSelectedPromotionId are nullable but have no default, so
     * callers must pass them explicitly, even when passing null.
     */
    @GET("/parking/accounts/{parkingAccountId}/quote")
    suspend fun getQuote(
        @Path("parkingAccountId") parkingAccountId: String,
        @Query("locationId") locationId: String,
        @Query("stall") stall: String? = null,
        @Query("licenseplate") licensePlate: String?,
        @Query("rateOptionId") rateOptionId: String,
        @Query("userSelectablePromotionId") userSelectedPromotionId: String?,
        @Query("expireTime") expiry: String? = null,
        @Query("desiredStartTime") start: String? = null,
        @Query("durationTimeunit") durationTimeUnit: String? = null,
        @Query("durationQuantity") durationQuantity: Int? = null
    ): ParkingQuoteDTO

    /**
     * This uses the same quote URL as getQuote but identifies a running session by
     * parkingSessionId instead of location and rate option. Unlike most calls here, it sends no
     * version header.
     */
    @GET("/parking/accounts/{parkingAccountId}/quote")
    suspend fun getExtensionQuote(
        @Path("parkingAccountId") parkingAccountId: String,
        @Query("parkingSessionId") parkingSessionId: String,
        @Query("expireTime") expiry: String? = null,
        @Query("desiredStartTime") start: String? = null,
        @Query("durationTimeunit") durationTimeUnit: String? = null,
        @Query("durationQuantity") durationQuantity: Int? = null
    ): ParkingQuoteDTO

    /**
     * The ":renew" suffix is part of the literal path. Because the defaulted apiVersion comes
     * before parameters without defaults, a caller that keeps the default must name the remaining
     * arguments.
     */
    @POST("/parking/accounts/{parkingAccountId}/sessions/{activeParkingSessionId}:renew")
    suspend fun renewParking(
        @Header("X-Pbp-Version") apiVersion: String = QuaviViaConstants.PBP_ApiVersionNumber_2.toString(),
        @Path("parkingAccountId") parkingAccountId: String,
        @Path("activeParkingSessionId") parkingSessionId: String,
        @Body parkingSession: ExtendOrRenewParkingSessionDTO
    ): Response<Unit>

    /**
     * This takes the same session and duration parameters as getExtensionQuote but targets the
     * quote:renew path.
     */
    @GET("/parking/accounts/{parkingAccountId}/quote:renew")
    suspend fun getRenewalQuote(
        @Path("parkingAccountId") parkingAccountId: String,
        @Query("parkingSessionId") parkingSessionId: String,
        @Query("expireTime") expiry: String? = null,
        @Query("desiredStartTime") start: String? = null,
        @Query("durationTimeunit") durationTimeUnit: String? = null,
        @Query("durationQuantity") durationQuantity: Int? = null
    ): ParkingQuoteDTO

    /**
     * apiVersion has no default here, so every caller must choose the header value.
     */
    @POST("/parking/accounts/{parkingAccountId}/sessions")
    suspend fun startParking(
        @Header("X-Pbp-Version") apiVersion: String,
        @Path("parkingAccountId") parkingAccountId: String,
        @Body parkingSession: StartParkingSessionDTO
    ): Response<Unit>

    /**
     * This sends a PUT to the session resource with the same body type that renewParking posts.
     */
    @PUT("/parking/accounts/{parkingAccountId}/sessions/{activeParkingSessionId}")
    suspend fun extendParking(
        @Header("X-Pbp-Version") apiVersion: String = QuaviViaConstants.PBP_ApiVersionNumber_2.toString(),
        @Path("parkingAccountId") parkingAccountId: String,
        @Path("activeParkingSessionId") parkingSessionId: String,
        @Body parkingSession: ExtendOrRenewParkingSessionDTO
    ): Response<Unit>

    /**
     * Paging is by offset and limit. For example, offset = 20 with limit = 10 asks for the ten
     * entries after the first twenty. This shares its URL with getCurrentParkingSessions and
     * differs only in the periodType default.
     */
    @GET("/psq/accounts/{parkingAccountId}/sessions")
    suspend fun getParkingSessionHistory(
        @Path("parkingAccountId") parkingAccountId: String,
        @Query("periodType") periodType: String = "Historic",
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): List<ParkingSessionDTO>

    /**
     * This returns the account's sessions for the "Current" period, with no paging parameters.
     */
    @GET("/psq/accounts/{parkingAccountId}/sessions")
    suspend fun getCurrentParkingSessions(
        @Path("parkingAccountId") parkingAccountId: String,
        @Query("periodType") periodType: String = "Current"
    ): List<ParkingSessionDTO>

    /**
     * Paging here uses a cursor and carries no account id. The default cursor is an empty string
     * rather than null, so it is still sent as a parameter.
     */
    @GET("/offstreet/parkingquery/sessions")
    suspend fun getOffStreetParkingSessionHistory(
        @Query("periodType") periodType: String = "Historic",
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String? = ""
    ): OffStreetParkingSessionHistoryDTO

    /**
     * The result is wrapped in Response, so callers read the status code before using the list.
     */
    @GET("/parking/locations/{locationNumber}/rateOptions:renew")
    suspend fun getRateOptionsForRenewal(
        @Header("X-Pbp-Version") apiVersion: String = QuaviViaConstants.PBP_ApiVersionNumber_2.toString(),
        @Path("locationNumber") locationNumber: String,
        @Query("parkingAccountId") parkingAccountId: String,
        @Query("parkingSessionId") parkingSessionId: String
    ): Response<List<RateOptionDTO>>

    /**
     * Two getRateOptions overloads exist. This one sends no startTime.
     */
    @GET("/parking/locations/{locationNumber}/rateOptions")
    suspend fun getRateOptions(
        @Header("X-Pbp-Version") apiVersion: String = QuaviViaConstants.PBP_ApiVersionNumber_2.toString(),
        @Path("locationNumber") locationNumber: String,
        @Query("parkingAccountId") parkingAccountId: String,
        @Query("licensePlate") licensePlate: String
    ): Response<List<RateOptionDTO>>

    /**
     * This overload adds a startTime query parameter.
     */
    @GET("/parking/locations/{locationNumber}/rateOptions")
    suspend fun getRateOptions(
        @Header("X-Pbp-Version") apiVersion: String = QuaviViaConstants.PBP_ApiVersionNumber_2.toString(),
        @Path("locationNumber") locationNumber: String,
        @Query("parkingAccountId") parkingAccountId: String,
        @Query("licensePlate") licensePlate: String,
        @Query("startTime") startTime: String
    ): Response<List<RateOptionDTO>>

    /**
     * This hits the same rate-options URL as getRateOptions but selects by parkingSessionId
     * instead of licensePlate.
     */
    @GET("/parking/locations/{locationNumber}/rateOptions")
    suspend fun getRateOptionForExistingSession(
        @Header("X-Pbp-Version") apiVersion: String = QuaviViaConstants.PBP_ApiVersionNumber_2.toString(),
        @Path("locationNumber") locationNumber: String,
        @Query("parkingAccountId") parkingAccountId: String,
        @Query("parkingSessionId") parkingSessionId: String
    ): Response<List<RateOptionDTO>>

    /**
     * This uses the same URL as extendParking, but the POST method and the stop body select the
     * stop action.
     */
    @POST("/parking/accounts/{parkingAccountId}/sessions/{activeParkingSessionId}")
    suspend fun stopParking(
        @Header("X-Pbp-Version") apiVersion: String = QuaviViaConstants.PBP_ApiVersionNumber_2.toString(),
        @Path("parkingAccountId") parkingAccountId: String,
        @Path("activeParkingSessionId") parkingSessionId: String,
        @Body stopParkingSession: StopParkingSessionDTO
    ): Response<Unit>

    /**
     * The return type is a plain list, so a non-2xx reply throws instead of returning a Response.
     */
    @GET("/events/workflow/{workflowId}")
    suspend fun getParkingEvents(
        @Header("X-Pbp-Version") apiVersion: String = QuaviViaConstants.PBP_ApiVersionNumber_2.toString(),
        @Path("workflowId") workFlowId: String
    ): List<EventDTO>
}
