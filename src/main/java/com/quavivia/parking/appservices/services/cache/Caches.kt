@file:JvmName("Caches")

package com.quavivia.parking.appservices.services.cache

import com.quavivia.parking.appservices.services.images.GeoPicture
import com.quavivia.parking.appservices.services.images.dtos.ImageMetadataRequestDTO

/** Background pictures by the (reduced) request they answer. */
class GeoPicResponseCache(private val cache: Cache) {
    fun get(requestDTO: ImageMetadataRequestDTO): GeoPicture? = cache.get(requestDTO) as? GeoPicture

    fun put(requestDTO: ImageMetadataRequestDTO, value: GeoPicture) = cache.put(requestDTO, value)
}

fun ICacheService.getGeoPicResponse() = GeoPicResponseCache(getOrCreateCache("GeoPicResponse", 20))

/** Addresses by the cache key of a (reduced) location. */
fun ICacheService.getReverseGeoCoding(): Cache = getOrCreateCache("ReverseGeoCoding", 50)
