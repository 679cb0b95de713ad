/*
 * Builds image-metadata requests from the current location and screen size, and derives adjusted
 * variants from them. Each adjuster returns a modified copy and leaves the original untouched, so
 * a height cap and location coarsening can be chained in either order. The request's tag string
 * identifies the picture being asked for.
 */
package com.quavivia.parking.appservices.services.images.dtos

import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.toDoubleOrZero
import com.quavivia.parking.appservices.utilities.DisplayUtilities
import com.quavivia.parking.appservices.utilities.LocationMovementReducer

fun CurrentLocationDTO.createImageMetadataRequestDTO(requestDefaultCountryImage: Boolean = false) : ImageMetadataRequestDTO {
    // Width and height are the display's pixel size, and coordinates are stored as strings for the
    // JSON body.
    val result = ImageMetadataRequestDTO(
        this.city,
        this.provinceOrStateCode,
        this.countryCode,
        width = DisplayUtilities.getDisplayWidthInPixels(),
        height = DisplayUtilities.getDisplayHeightInPixels(),
        longitude = this.longitude.toString(),
        latitude = this.latitude.toString(),
        requestDefaultCountryImage = requestDefaultCountryImage
    )

    debug("createImageMetadataRequestDTO: $result")
    return result
}

/** Names the picture a request asks for, so a view can tell whether it already shows it. */
fun ImageMetadataRequestDTO.tag(): String =
    "$countryCode/$provinceOrStateCode/$city/$latitude,$longitude/$requestDefaultCountryImage"

private fun ImageMetadataRequestDTO.heightAdjusted() : Int {
    // Only these two exact widths are capped. For example, 1080x2340 becomes 1080x1920, while
    // 1080x1800 or 1200x2400 keeps its height.
    if (this.width == 1080 && this.height > 1920) {
        return 1920
    }

    if (this.width == 1440 && this.height > 2560) {
        return 2560
    }

    return this.height
}

fun ImageMetadataRequestDTO.newHeightAdjusted() : ImageMetadataRequestDTO {
    return this.copy(height = this.heightAdjusted())
}

fun ImageMetadataRequestDTO.reduceLocationMovement(locationMovementReducer: LocationMovementReducer) : ImageMetadataRequestDTO {
    // String coordinates are parsed back to doubles and reduced with the default metre threshold.
    // The result is written back as strings into a copy, leaving every other field unchanged.
    val reducedLocation = locationMovementReducer.reduce(
        this.latitude.toDoubleOrZero(),
        this.longitude.toDoubleOrZero(),
        LocationMovementReducer.DEFAULT_THRESHOLD_METERS
    )

    return this.copy(
        latitude = reducedLocation.latitude.toString(),
        longitude = reducedLocation.longitude.toString()
    )
}
