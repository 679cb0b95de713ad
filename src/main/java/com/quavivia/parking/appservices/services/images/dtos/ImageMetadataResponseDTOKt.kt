/*
 * Interprets an image-metadata reply into a file id, the picture URL to load, and a display name.
 * The name is chosen by the kind of match the server reports. Each function returns an empty
 * string rather than null when data is missing.
 */
package com.quavivia.parking.appservices.services.images.dtos

import android.content.Context
import com.quavivia.parking.appservices.dto.app.getCountryLocalizedNameOrEmptyFromResources
import com.quavivia.paybyphoneparking.appservices.enumerations.ImageMatchedByEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.getFileGuidFromImageInfo
import com.quavivia.parking.appservices.extensions.getLogTag
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService

fun ImageMetadataResponseDTO.fileGuid() : String {
    // A missing url is passed on as an empty string.
    val fileGuid = url ?: ""
    return getFileGuidFromImageInfo(fileGuid)
}

fun ImageMetadataResponseDTO.pictureUrl() : String {
    // For a coordinate match whose object details exist but have no URL, the result is empty and
    // the top-level url is not tried.
    return (
            if (ImageMatchedByEnum.fromString(matchedBy) == ImageMatchedByEnum.MatchedBy_Coordinates) {
                // Falls back to the top-level url only when there are no object details
                if (objectDetails != null) objectDetails.url else url
            }
            else {
                url
            }
    ) ?: ""
}

fun ImageMetadataResponseDTO.getPictureNameOrEmpty(context : Context, supportedCountryService: ISupportedCountryService) : String {
    val matchedByEnum = ImageMatchedByEnum.fromString(matchedBy)

    // A match kind that fromString cannot resolve yields no name.
    if (matchedByEnum == null) {
        return ""
    }

    val empty = ""
    var result : String? = null

    when (matchedByEnum) {
        ImageMatchedByEnum.MatchedBy_City -> {
            // City values get their first letter capitalised, so "paris" shows as "Paris".
            result = (matchedByValue ?: empty).capitalize()
        }
        ImageMatchedByEnum.MatchedBy_Country -> {
            val settings = supportedCountryService.getSettingsFor(matchedByValue?: empty)

            // The localized country name is used only when the settings found match the matched
            // code exactly; otherwise the name stays empty.
            if (settings?.countryCode == matchedByValue) {
                result = settings?.getCountryLocalizedNameOrEmptyFromResources(context)
            }
        }
        ImageMatchedByEnum.MatchedBy_Coordinates -> {
            result = matchedByZone
        }
        else -> {
        }
    }

    // Other match kinds and any null result all collapse to an empty name.
    val pictureName = result ?: empty

    debug("getPictureName matchedByEnum: $matchedByEnum, result: $pictureName", getLogTag())

    return pictureName
}
