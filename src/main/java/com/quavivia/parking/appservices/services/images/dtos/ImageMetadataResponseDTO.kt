/*
 * Holds the image-metadata reply: the image URL, how and by what value the image was matched, a
 * zone name, and optional object details with their own URL.
 */
package com.quavivia.parking.appservices.services.images.dtos

import com.google.gson.annotations.SerializedName

data class ImageMetadataResponseDTO(
        @SerializedName("url")
        val url: String?,
        @SerializedName("matchedBy")
        val matchedBy: String?,
        @SerializedName("matchedByValue")
        val matchedByValue: String?,
        @SerializedName("matchedByZone")
        val matchedByZone: String?,
        @SerializedName("objectDetails")
        val objectDetails: ImageMetadataObjectDetailsResponseDTO?
)
