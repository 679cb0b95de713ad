/*
 * Declares a store of bitmaps keyed by an ImageType and a file identifier that can check for, read
 * and save them, plus a lookup of a default background bitmap for a country code.
 */
package com.quavivia.paybyphoneparking.appservices.repositories

import android.graphics.Bitmap

/**
 * IImageRepository.kt -
 * Interface declaration for service to retrieve and store images.
 */
interface IImageRepository {
    enum class ImageType {
        GEO_PIC,
        PROFILE,
    }

    fun getDefaultBackgroundImageForCountry(imageType: ImageType, countryCode: String): Bitmap?

    fun getImage(imageType: ImageType, fileGuid: String): Bitmap?

    fun hasImage(imageType: ImageType, fileGuid: String): Boolean

    fun storeImage(imageType: ImageType, fileGuid: String, image: Bitmap)
}
