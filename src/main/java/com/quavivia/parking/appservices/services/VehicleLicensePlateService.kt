/*
 * Looks up the characters allowed on a licence plate for a country and an optional jurisdiction,
 * as a cold flow run on the injected dispatcher. Each collection reads an in-memory cache first.
 * On a miss it fetches the table for all countries, merges it into the cache and looks again. It
 * emits at most one value.
 */
package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.utilities.NetworkExceptionHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

class VehicleLicensePlateService(
    private val networkSetup: NetworkSetup,
    private val ioDispatcher: CoroutineDispatcher
) : IVehicleLicensePlateService {

    /**
     * Lazy, so the gateway is read from networkSetup on first use and not at construction.
     */
    private val profileGateway by lazy { networkSetup.profileGateway }

    /**
     * Maps country code to a map of jurisdiction code to allowed characters. A concurrent map lets
     * collections on different threads read and merge at once.
     */
    private val cache = ConcurrentHashMap<String, MutableMap<String, String>>()

    override fun getOrFetchValidCharactersByCountryAndJurisdiction(
        country: String,
        jurisdiction: String?
    ): Flow<String?> =
        flow {
            try {
                // This local shadows the field, so the merge below must name the field through
                // this@VehicleLicensePlateService.
                val cache = getValidLicensePlateCharactersFromCache(country, jurisdiction)
                if (cache == null) {
                    profileGateway.fetchValidLicensePlateCharactersCountries().also {
                        // putAll replaces each fetched country's whole entry. A null response
                        // merges nothing.
                        this@VehicleLicensePlateService.cache.putAll(it.orEmpty().mapValues { entry -> entry.value.toMutableMap() })
                        debug(it.toString(), tag = LogTag.LICENSE_CHARACTERS)
                    }
                    val mapCache = getValidLicensePlateCharactersFromCache(country, jurisdiction)
                    // If the fresh table still has no match, the flow completes without emitting.
                    if (mapCache != null) {
                        emit(mapCache)
                    }
                } else {
                    emit(cache)
                }
            } catch (exception: Throwable) {
                // Cancellation is rethrown so the collector's cancellation still propagates. Other
                // errors are handed to the helper and the flow completes empty.
                if (exception is CancellationException) throw exception
                NetworkExceptionHelper.handleApiException(exception, "fetchValidLicensePlateCharacters")
            }
        }.flowOn(ioDispatcher)

    fun getValidLicensePlateCharactersFromCache(
        countryCode: String, jurisdictionCode: String?
    ): String? {
        // Both codes are lowercased, so only lowercase keys in the cache can match. For example,
        // "CA" and "QC" look up cache["ca"]["qc"], then fall back to cache["ca"]["default"].
        val country = countryCode.lowercase()
        val jurisdiction = jurisdictionCode?.lowercase()
        if (jurisdiction != null) {
            cache[country]?.get(jurisdiction)?.let { return it }
        }
        return cache[country]?.get("default")
    }
}
