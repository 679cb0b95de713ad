/*
 * Wraps another IImageService with a cache of geo pictures, keyed by the request after its
 * location has been reduced. getOrFetchGeoPicture runs on the IO dispatcher and looks up the
 * reduced request in the cache service's geo-pic store. On a miss it asks the wrapped service and
 * stores the result under the reduced key. In both cases it emits the picture on backgroundImage
 * before returning it. Profile-image and business-profile calls pass straight through to the
 * wrapped service.
 */
package com.quavivia.parking.appservices.services.images

import android.graphics.Bitmap
import com.quavivia.parking.appservices.extensions.assertInDebug
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.getJavaClassSimpleName
import com.quavivia.parking.appservices.extensions.getLogTag
import com.quavivia.parking.appservices.services.cache.ICacheService
import com.quavivia.parking.appservices.services.cache.getGeoPicResponse
import com.quavivia.parking.appservices.services.corporate.model.CorpParkerProfile
import com.quavivia.parking.appservices.services.images.dtos.ImageMetadataRequestDTO
import com.quavivia.parking.appservices.services.images.dtos.reduceLocationMovement
import com.quavivia.parking.appservices.utilities.LocationMovementReducer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

/**
 * [IImageService] implementation which uses [ICacheService]
 * and wraps another [IImageService]
 */
class CachedImageService(
    val imageService: IImageService,
    internal val cacheService: ICacheService
): IImageService {
    // Used to reduce the lat/lng movement of geoPic requests
    internal val locationMovementReducer: LocationMovementReducer =
        LocationMovementReducer(TAG)
    /**
     * Holds the last picture produced by getOrFetchGeoPicture and stays null until the first call
     * completes.
     */
    internal val _backgroundImage = MutableStateFlow<GeoPicture?>(null)

    /**
     * Read-only view of _backgroundImage for clients, so only this service's own code can emit
     * into it.
     */
    override val backgroundImage = _backgroundImage.asStateFlow()

    /**
     * Gets a [GeoPicture] with a cached result if it exists, otherwise makes a request to the gateway.
     */
    override suspend fun getOrFetchGeoPicture(
        imageMetadataRequestDTO: ImageMetadataRequestDTO
    ): GeoPicture = withContext(Dispatchers.IO) {
        // Reduce the location movement before looking up the cache
        val reducedRequest = if (imageMetadataRequestDTO.requestDefaultCountryImage) {
            // Bypass reduction when fetching a default country image
            imageMetadataRequestDTO
        } else {
            // The reduced request, not the original, is the cache key, so the lookup and the store
            // below must both use it.
            imageMetadataRequestDTO.reduceLocationMovement(locationMovementReducer)
        }
        debug("getBackgroundImage reduced: ${reducedRequest} in ${this.getJavaClassSimpleName()}", TAG)

        // A null result counts as a cache miss.
        val fromCache = cacheService.getGeoPicResponse().get(reducedRequest)
        if (fromCache == null) {
            // This is a cache miss
            debug("getBackgroundImage cache miss", TAG)
            // Get from network first, then cache
            val geoPicture: GeoPicture = imageService.getOrFetchGeoPicture(imageMetadataRequestDTO)
            // The wrapped service gets the original request, but the result is stored under the
            // reduced key, so a later call that reduces to an equal request hits.
            cacheService.getGeoPicResponse().put(requestDTO = reducedRequest, value = geoPicture)
            // Emitting before returning keeps backgroundImage in step with the value the caller
            // receives.
            _backgroundImage.emit(geoPicture)
            debug("emit - cache miss: $geoPicture", TAG)
            return@withContext geoPicture
        } else {
            // The value read from the cache is not statically a GeoPicture; if it is some other
            // type, the cast below throws ClassCastException.
            assertInDebug(fromCache is GeoPicture)
            val geoPic = fromCache as GeoPicture
            debug("getBackgroundImage cache hit: ${geoPic}", TAG)
            // A hit still emits, so observers see the current picture even when nothing was
            // fetched.
            _backgroundImage.emit(geoPic)
            return@withContext geoPic
        }
    }

    override fun getProfileImage(
        profileId: String,
        url: String,
        replace: Boolean
    ): Bitmap? {
        return imageService.getProfileImage(profileId = profileId, url = url, replace = replace)
    }

    /**
     * Nothing to set up, and the wrapped service's initialize is not called from here.
     */
    override fun initialize() {
        // Do nothing here....
    }

    override suspend fun downloadBusinessProfileImage(profiles: List<CorpParkerProfile>) {
        imageService.downloadBusinessProfileImage(profiles = profiles)
    }

    /**
     * Runs after the property initializers above, so it only logs creation.
     */
    init {
        debug("init: ${getLogTag()}")
    }
}
