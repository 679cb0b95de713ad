/*
 * Implements the network data source by forwarding each call to RoktApi. getExperience and init
 * run through retrying, which makes up to three attempts one second apart on a timeout or HTTP
 * 500, 502 or 503, then rethrows the last error. The post methods and the font and icon downloads
 * are single calls, and any exception they raise reaches the caller unchanged.
 */
package com.raltetia.network

import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.api.NetworkInitResponse
import com.raltetia.network.api.RoktApi
import com.raltetia.network.model.NetworkExperienceResponse
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.timings.TimingsRequest
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

internal class RoktNetworkDataSourceImpl(
    private val roktApi: RoktApi
) : RoktNetworkDataSource {

    /**
     * Example: 503, then 503, then 200 returns the parsed body after two one-second waits, while a
     * first 404 is not retried and ends as IllegalStateException.
     */
    override suspend fun getExperience(
        layoutRequest: LayoutRequest,
        sessionId: String?
    ): NetworkExperienceResponse =
        retrying(block = {
            roktApi.experience(
                sessionId = sessionId,
                layoutRequest = layoutRequest
            ).also { if (!it.isSuccessful && isRetirable(HttpException(it))) throw HttpException(it) }
        }).run {
            // A retried status is thrown as HttpException above, so retrying sees it. Any other
            // unsuccessful status or a null body ends in IllegalStateException carrying the HTTP
            // status message.
            if (isSuccessful && body() != null) body()!!.apply {
                // Copies the rokt-experience-type response header onto the returned body, which
                // leaves it null when the header is absent.
                experienceTypeHeader = headers()["rokt-experience-type"]
            } else {
                throw IllegalStateException(message())
            }
        }


    override suspend fun postEvents(
        eventRequests: List<NetworkEventRequest>,
        sessionId: String?
    ) {
        // Not retried, so a failure propagates straight to the caller.
        roktApi.postEvents(
            sessionId = sessionId,
            eventRequests = eventRequests
        )
    }

    override suspend fun postDiagnostics(
        diagnosticRequest: NetworkDiagnosticRequest,
        sessionId: String?
    ) {
        roktApi.postDiagnostics(
            sessionId = sessionId,
            diagnosticRequest = diagnosticRequest
        )
    }

    override suspend fun postTimings(
        timingsRequest: TimingsRequest,
        sessionId: String?,
        pageId: String?,
        pageInstanceGuid: String?,
    ) {
        roktApi.postTimings(
            sessionId = sessionId,
            pageId = pageId,
            pageInstanceGuid = pageInstanceGuid,
            timingsRequest = timingsRequest,
        )
    }

    override suspend fun init(): NetworkInitResponse =
        retrying(block = { roktApi.init() })

    override suspend fun getCustomFont(customFontUrl: String): ResponseBody =
        roktApi.getCustomFont(customFontUrl)

    /**
     * Passes the Response through as is, leaving status checks to the caller.
     */
    override suspend fun getRoktIcons(roktIconsUrl: String): Response<Void?> =
        roktApi.getRoktIcons(roktIconsUrl)

    internal companion object {

    }

}
