/*
 * Retrofit suspend calls for the service: an icon URL probe, a streamed font download, the init
 * fetch, and POSTs of timings, layouts, events and diagnostics. Relative paths resolve against the
 * base URL, while the @Url methods take full addresses.
 */
package com.raltetia.network.api

import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

internal interface RoktApi {

    /**
     * A HEAD request has no body, so the Response gives just the status and headers.
     */
    @HEAD
    suspend fun getRoktIcons(
        @Url roktIconsUrl: String
    ): Response<Void?>

    /**
     * The body is not buffered, so the caller must read and close it.
     */
    @Streaming
    @GET
    suspend fun getCustomFont(
        @Url customFontUrl: String
    ): ResponseBody

    @GET("v1/init")
    suspend fun init(): NetworkInitResponse

    @Headers("rokt-integration-type: msdk")
    @POST("v1/timings")
    suspend fun postTimings(
        @Header("rokt-session-id") sessionId: String?,
        @Header("rokt-page-id") pageId: String?,
        @Header("rokt-page-instance-guid") pageInstanceGuid: String?,
        @Body timingsRequest: TimingsRequest
    )

    /**
     * The Response wrapper lets callers inspect error codes without catching an exception.
     */
    @POST("v1/experiences")
    suspend fun experience(
        @Header("rokt-session-id") sessionId: String?,
        @Body layoutRequest: LayoutRequest
    ): Response<NetworkExperienceResponse>

    /**
     * Sends the whole batch as one JSON array.
     */
    @POST("v2/events")
    suspend fun postEvents(
        @Header("rokt-session-id") sessionId: String?,
        @Body eventRequests: List<NetworkEventRequest>,
    )

    @POST("v1/diagnostics")
    suspend fun postDiagnostics(
        @Header("rokt-session-id") sessionId: String?,
        @Body diagnosticRequest: NetworkDiagnosticRequest
    )
}
