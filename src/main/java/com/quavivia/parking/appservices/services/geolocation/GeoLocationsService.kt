/*
 * Fetches nearby parking locations from the geolocation gateway, either by a radius around a point
 * or by a map boundary. Both searches build a request DTO and send it through
 * networkSetup.geoLocationGateway.nearbyLocations. The response is converted with
 * listOfGeoJsonDTOs using the premier-bays flag, and entries without geometry or empty non-cluster
 * entries are dropped. Radius results are flattened into a distance-sorted, de-duplicated list of
 * locations, while boundary results stay as GeoJsonDTOs. The callback-based boundary search keeps
 * one replaceable scope so each new call cancels the previous one, and it reports on the main
 * dispatcher.
 */
package com.quavivia.parking.appservices.services.geolocation

import com.quavivia.parking.appservices.comparator.LocationComparator
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.advertisedLocationNumber
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.logTag
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.services.geolocation.dto.geoLocationSearchClusterDto
import com.quavivia.parking.appservices.services.geolocation.dto.geoLocationSearchRadiusDto
import com.quavivia.parking.appservices.services.geolocation.dto.listOfGeoJsonDTOs
import com.quavivia.parking.appservices.model.geoedge.BoundaryQueries
import com.quavivia.parking.appservices.model.geoedge.DistanceQueries
import com.quavivia.parking.appservices.dto.app.GeoJsonDTO
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.parking.appservices.utilities.NetworkExceptionHelper
import com.quavivia.parking.appservices.utilities.isFeatureEnabled
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class GeoLocationsService(
    private val networkSetup: NetworkSetup,
    private val ioDispatcher: CoroutineDispatcher,
) : IGeoLocationsService {

    init {
        debug("init: ${this.logTag}")
    }

    /**
     * Reassigned on every callback-based boundary search after the old instance is cancelled, so a
     * search still running when a new one starts is cancelled.
     */
    private var coroutineScopeForNearbyLocationsByBoundary: CoroutineScope =
        CoroutineScope(Dispatchers.IO)

    /**
     * Read on first use and then cached, so a flag change afterwards does not affect this
     * instance.
     */
    private val isPremierBaysEnabled: Boolean by lazy {
        isFeatureEnabled(ApplicationFeatureFlags.FlagType.PREMIER_BAYS)
    }

    override suspend fun getNearbyLocationsBy(distanceQueries: DistanceQueries): List<Location> {

        // Either coordinate being exactly 0.0 counts as invalid. For example, lat 0.0 with lng
        // 12.5 returns an empty list without any network call.
        val isLatitudeAndLongitudeNotValid =
            distanceQueries.lat == 0.0 || distanceQueries.lng == 0.0

        if (isLatitudeAndLongitudeNotValid)
            return emptyList()

        debug("getNearbyLocationsBy", this.logTag)

        return try {
            // Sorting comes before distinctBy, which keeps the first occurrence. When two entries
            // carry the same advertised location number, the one that comes first in
            // LocationComparator.distance order survives.
            getNearbyLocationsByDistanceFinal(distanceQueries)
                .asSequence()
                .flatMap { it.locations }
                .sortedWith(LocationComparator.distance)
                .distinctBy { it.advertisedLocationNumber }
                .toList()
        } catch (ex: CancellationException) {
            // Cancellation is rethrown unchanged so the caller's coroutine is cancelled normally
            // instead of receiving a network error.
            throw ex
        } catch (ex: Throwable) {
            ex.printStackTrace()
            // Other failures reach callers only as the user-friendly network exception.
            throw NetworkExceptionHelper.toUserFriendlyPBPNetworkException(ex)
        }
    }

    /**
     * Emits exactly one list, with the search running on ioDispatcher. Exceptions from
     * getNearbyLocationsBy reach the collector.
     */
    override suspend fun getNearbyLocationsByAsFlow(distanceQueries: DistanceQueries): Flow<List<Location>> {
        return flow {

            val result = getNearbyLocationsBy(distanceQueries)
            emit(result)

        }.flowOn(ioDispatcher)
    }

    /**
     * Unlike the distance search, this has no coordinate check. It maps failures the same way.
     */
    @Throws(QuaviViaException::class)
    suspend fun getNearbyLocationsByBoundary(boundaryQueries: BoundaryQueries): List<GeoJsonDTO> {
        debug("getNearbyLocationsByBoundary", this.logTag)
        return try {
            getNearbyLocationsByBoundaryFinal(boundaryQueries)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            ex.printStackTrace()
            throw NetworkExceptionHelper.toUserFriendlyPBPNetworkException(ex)
        }
    }

    /**
     * On success the callback gets the list and a null exception. On failure it gets a null list
     * and the converted exception. A cancelled search does not invoke the callback at all.
     */
    override fun getNearbyLocationsByBoundary(
        boundaryQueries: BoundaryQueries,
        callback: (List<GeoJsonDTO>?, QuaviViaException?) -> Unit
    ) {

        // Drop any boundary search still in flight before starting a new one
        coroutineScopeForNearbyLocationsByBoundary.cancel()

        // Uses Dispatchers.IO rather than the injected ioDispatcher.
        coroutineScopeForNearbyLocationsByBoundary =
            CoroutineScope(Dispatchers.IO)

        coroutineScopeForNearbyLocationsByBoundary.launch {

            val method = "getNearbyLocationsByBoundary by callback"

            // runCatching also captures CancellationException, so cancellation has to be separated
            // out in onFailure below.
            runCatching {

                val list = getNearbyLocationsByBoundary(boundaryQueries = boundaryQueries)

                debug("${method} result: ${list.size}", method)

                // The callback always runs on the main dispatcher.
                withContext(Dispatchers.Main) {
                    callback(list, null)
                }
            }
                .onFailure { exception ->

                    if (exception is CancellationException) {

                        // A search cancelled by a newer call ends here silently.
                        debug("${method} CancellationException: ${exception}", method)

                    } else {

                        debug("${method} onFailure: ${exception}", method)

                        withContext(Dispatchers.Main) {
                            callback(null, NetworkExceptionHelper.toUserFriendlyPBPNetworkException(exception))
                        }
                    }
                }
        }
    }

    private suspend fun getNearbyLocationsByBoundaryFinal(boundary: BoundaryQueries): List<GeoJsonDTO> {

        val method = "getNearbyLocationsByBoundaryFinal"

        // The request is built from the boundary through geoLocationSearchClusterDto.
        val geoLocationRequestDto =
            geoLocationSearchClusterDto(boundary)

        val geoLocationResponseDto =
            networkSetup.geoLocationGateway.nearbyLocations(geoLocationRequestDto)

        debug("${method} geoLocationResponseDto: ${geoLocationResponseDto}")

        val listOfGeoJsonDTOs =
            listOfGeoJsonDTOs(geoLocationResponseDto, isPremierBaysEnabled)

        return listOfGeoJsonDTOs.mapNotNull { geoJsonDTO ->

            debug("${method} geoJsonDTO: ${geoJsonDTO}")

            // Clusters are kept even with no locations, while non-cluster entries need at least
            // one location.
            if (geoJsonDTO.locations.isEmpty() && geoJsonDTO.isCluster.not())
                return@mapNotNull null

            // Entries without geometry are dropped whether or not they are clusters.
            if(geoJsonDTO.geometry == null)
                return@mapNotNull null

            geoJsonDTO
        }
    }

    private suspend fun getNearbyLocationsByDistanceFinal(distance: DistanceQueries): List<GeoJsonDTO> {

        val method = "getNearbyLocationsByDistanceFinal"

        val geoLocationRequestDto =
            geoLocationSearchRadiusDto(distance, 100)

        val geoLocationResponseDto =
            networkSetup.geoLocationGateway.nearbyLocations(geoLocationRequestDto)

        debug("${method} geoLocationResponseDto: ${geoLocationResponseDto}")

        val listOfGeoJsonDTOs =
            listOfGeoJsonDTOs(geoLocationResponseDto, isPremierBaysEnabled)

        return listOfGeoJsonDTOs.mapNotNull { geoJsonDTO ->

            debug("${method} geoJsonDTO: ${geoJsonDTO}")

            // Same filter as the boundary search. A kept cluster with no locations adds nothing
            // when getNearbyLocationsBy flattens the results.
            if (geoJsonDTO.locations.isEmpty() && geoJsonDTO.isCluster.not())
                return@mapNotNull null

            if(geoJsonDTO.geometry == null)
                return@mapNotNull null

            geoJsonDTO
        }
    }
}
