/*
 * Reloads the background picture for an image service in two requests. The first is built from the
 * last saved location through createImageMetadataRequestDTO(true). The second is made only when
 * the user allows location services and a current location is known, and asks for that location.
 * The calls run in sequence, so the current-location request always follows the saved-location
 * one.
 */
@file:JvmName("ImageServiceKt")

package com.quavivia.parking.appservices.services.images

import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.images.dtos.createImageMetadataRequestDTO
import com.quavivia.parking.appservices.services.location.ILocationService

public suspend fun IImageService.reloadBackgroundImage(
    currentLocationService: ILocationService,
    supportedCountryService: ISupportedCountryService,
) {
    val lastSavedLocationDTO =
        CurrentLocationDTO.createLastSavedLocation(
            currentLocationService,
            supportedCountryService,
        ).also {
            "reloadBackgroundImage createLastSavedLocation: $it".debug(LogTag.IMAGE_SERVICE)
        }

    val requestDTO = lastSavedLocationDTO.createImageMetadataRequestDTO(true)
    getOrFetchGeoPicture(requestDTO)

    // if user wants to recheck his current location, re-fetch the background picture
    if (currentLocationService.userWantsToUseLocationServices) {
        val latestLocation = currentLocationService.currentLocationDTO
        // A null current location skips the second request, leaving only the saved-location one.
        if (latestLocation != null) {
            "reloadBackgroundImage currentLocationDTO: $latestLocation".debug(LogTag.IMAGE_SERVICE)

            val latestLocationRequestDTO =
                latestLocation.createImageMetadataRequestDTO()
            getOrFetchGeoPicture(latestLocationRequestDTO)
        }
    }
}
