/*
 * Holds the object-specific image URL, read from the "URL" JSON key.
 */
package com.quavivia.parking.appservices.services.images.dtos

import com.google.gson.annotations.SerializedName

data class ImageMetadataObjectDetailsResponseDTO(
        @SerializedName("URL")
        val url: String?
)
