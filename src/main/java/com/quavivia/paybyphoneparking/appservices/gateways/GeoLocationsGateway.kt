/*
 * Queries the geolocation edge API for nearby parking locations, either inside a map bounding box
 * or within a distance of the user. Each method builds a JSON port on the edge base URL and adds
 * API-key and client-session headers. It then posts a request model serialized with toString and
 * parses the final JSON into GeoJsonDTOs wrapped in GeoResponse.Success. A null response or null
 * final JSON gives Success with an empty list, not a Failure. QuaviViaException goes to
 * NetworkExceptionHelper, and the finally block closes the debug method trace on every exit.
 */
package com.quavivia.paybyphoneparking.appservices.gateways

import com.quavivia.paybyphoneparking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.GeoJsonDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.PostResponseDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.model.map.GeoLocationBoundaryModel
import com.quavivia.paybyphoneparking.appservices.model.map.GeoLocationDistanceModel
import com.quavivia.paybyphoneparking.appservices.ports.IJSONClientPort
import com.quavivia.paybyphoneparking.appservices.ports.JSONClientPort
import com.quavivia.paybyphoneparking.appservices.response.GeoResponse
import com.quavivia.paybyphoneparking.appservices.utilities.GeolocationEdgeApiUrlProvider
import com.quavivia.paybyphoneparking.appservices.utilities.NetworkExceptionHelper
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

/**
 * Failures rethrown by NetworkExceptionHelper become GeoResponse.Failure; exceptions other than
 * QuaviViaException still propagate to the caller.
 */
class GeoLocationsGateway(private val clientContext: IClientContext) : IGeoLocationsGateway {

    /**
     * Log tag taken from the class's simple name, "GeoLocationsGateway".
     */
    private val tag = GeoLocationsGateway::class.java.simpleName

    /**
     * The corner coordinates go into GeoLocationBoundaryModel in north-east then south-west order,
     * together with includeAll and limit; the interface defaults those two to false and 250.
     */
    override fun getNearbyLocationsByBoundaryQueries(
        northEastLat: Double,
        northEastLng: Double,
        southWestLat: Double,
        southWestLng: Double,
        includeAll: Boolean,
        limit: Int
    ): GeoResponse {
        try {
            QuaviViaLogger.debugLog(tag, "getNearbyLocationsByBoundaryQueries")
            QuaviViaLogger.debugPrintBeginMethod()
            clientContext.userDefaultsRepository.useMapsMockServer
            val port: IJSONClientPort = JSONClientPort(
                clientContext,
                GeolocationEdgeApiUrlProvider.getApiServerBaseUrl(),
                JSONClientPortModeEnum.JSONClientPort_Mode_JSON
            )
            val path = GeolocationEdgeApiUrlProvider.Type.ByBoundaryQueriesV2.path

            // Both headers are configured before post so they accompany the request; the session
            // is read from the client context at call time.
            port.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY")
            port.configureJsonSerializationWithHeader_QuaviViaClientSession(clientContext.getClientSession())
            val requestModel = GeoLocationBoundaryModel(northEastLat, northEastLng, southWestLat, southWestLng, includeAll, limit)
            val responseDTO: PostResponseDTO? =
                port.post(path, requestModel.toString())
            // A null response skips parsing and falls through to the empty Success after the try
            // block.
            responseDTO?.let {
                // getFinalJsonResponseForPort receives the port and a null second argument; a null
                // result likewise falls through to the empty Success.
                val json = it.getFinalJsonResponseForPort(port, null)
                json?.let { deserializedJson ->
                    val geoJsonDTOList = GeoJsonDTO.geoJsonDTOsFromJsonResources(deserializedJson)
                    // Returning inside try still runs the finally block, so debugPrintEndMethod is
                    // logged on this path too.
                    return GeoResponse.Success(geoJsonDTOList)
                }
            }
        } catch (e: QuaviViaException) {
            // If handleNetworkException returns without throwing, control leaves the catch and the
            // method ends with an empty Success, so a handled error looks the same as zero
            // results.
            try {
                NetworkExceptionHelper.handleNetworkException(clientContext, e)
            } catch (e1: QuaviViaException) {
                return GeoResponse.Failure(e1)
            }
        } finally {
            // Runs on every exit, including the returns inside try and catch and any propagating
            // exception, pairing with debugPrintBeginMethod.
            QuaviViaLogger.debugPrintEndMethod()
        }
        // Reached when the response or its final JSON is null, or when a QuaviViaException was
        // handled without a rethrow.
        return GeoResponse.Success(emptyList())
    }

    /**
     * Same flow as the boundary query, but posts a GeoLocationDistanceModel built from the user's
     * position and distance to the ByDistanceQueriesV2 path.
     */
    override fun getNearbyLocationsByDistanceQueries(
        userLat: Double,
        userLng: Double,
        distance: Int
    ): GeoResponse {
        try {
            QuaviViaLogger.debugLog(tag, "getNearbyLocationsByDistanceQueries")
            QuaviViaLogger.debugPrintBeginMethod()
            clientContext.userDefaultsRepository.useMapsMockServer
            val port: IJSONClientPort = JSONClientPort(
                clientContext,
                GeolocationEdgeApiUrlProvider.getApiServerBaseUrl(),
                JSONClientPortModeEnum.JSONClientPort_Mode_JSON
            )
            val path = GeolocationEdgeApiUrlProvider.Type.ByDistanceQueriesV2.path
            port.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY")
            port.configureJsonSerializationWithHeader_QuaviViaClientSession(clientContext.getClientSession())
            val requestModel = GeoLocationDistanceModel(userLat, userLng, distance)
            val responseDTO: PostResponseDTO? = port.post(path, requestModel.toString())
            // A null response or null final JSON leaves both let blocks and ends in the empty
            // Success below.
            responseDTO?.let {
                val json = it.getFinalJsonResponseForPort(port, null)
                json?.let { deserializedJson ->
                    val geoJsonDTOList = GeoJsonDTO.geoJsonDTOsFromJsonResources(deserializedJson)
                    return GeoResponse.Success(geoJsonDTOList)
                }
            }
        } catch (e: QuaviViaException) {
            // As in the boundary query, a handler that returns normally leads to an empty Success
            // instead of a Failure.
            try {
                NetworkExceptionHelper.handleNetworkException(clientContext, e)
            } catch (e1: QuaviViaException) {
                return GeoResponse.Failure(e1)
            }
        } finally {
            QuaviViaLogger.debugPrintEndMethod()
        }
        return GeoResponse.Success(emptyList())
    }
}
