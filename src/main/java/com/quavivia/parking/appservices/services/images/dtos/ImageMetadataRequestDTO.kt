/*
 * Describes the image-metadata request body sent as JSON, carrying location, display size and
 * platform.
 */
package com.quavivia.parking.appservices.services.images.dtos

import com.google.gson.annotations.SerializedName
import kotlin.jvm.Transient

/**
 * Gson skips the transient requestDefaultCountryImage field, so it stays local and never reaches
 * the JSON body; the tag extension still reads it.
 */
data class ImageMetadataRequestDTO(
    @SerializedName("city")
    val city: String,
    @SerializedName("state")
    val provinceOrStateCode: String,
    @SerializedName("country")
    val countryCode: String,
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int,
    @SerializedName("os")
    val os: String = "android",
    @SerializedName("longitude")
    val longitude: String?,
    @SerializedName("latitude")
    val latitude: String?,
    @Transient
    val requestDefaultCountryImage: Boolean
)
