package com.quavivia.parking.appservices.services.images

import android.content.Context
import android.graphics.Bitmap
import com.quavivia.paybyphoneparking.appservices.utilities.IOUtils
import java.io.File

/**
 * Internal repository interface for saving and retrieving images; it is not meant
 * for SDK Client usage.
 */
interface IImageRepository {

    enum class ImageType {
        GEO_PIC,
        PROFILE;

        /**
         * Resolves the file for an image; the same uuid maps to different files per type, so reads
         * must use the type used when storing.
         */
        fun fileHandle(context: Context, uuid: String): File = when (this) {
            GEO_PIC -> IOUtils.getGeoPicFileHandle(context, uuid)
            PROFILE -> IOUtils.getCorpImageFileHandle(context, uuid)
        }
    }

    fun hasImage(imageType: ImageType, fileGuid: String): Boolean

    fun getDefaultBackgroundImageForCountry(countryCode: String): Bitmap?

    fun getImage(imageType: ImageType, fileGuid: String): Bitmap?

    fun storeImage(imageType: ImageType, fileGuid: String, image: Bitmap)

}
