/*
 * Stores and loads bitmaps as files located by an image type and a file identifier, and picks a
 * country's background picture from bundled drawables. Each file operation asks the image type for
 * its file handle using the held context, so get, store and has resolve the same path for the same
 * pair. Stored images are written as PNG and replace any existing file. The country lookup falls
 * back to a default drawable when no country-specific one resolves.
 */
package com.quavivia.parking.appservices.services.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.services.images.IImageRepository.ImageType
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.sendLog
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.utilities.ResourceUtils
import java.io.FileOutputStream

class ImageRepository(private val context: Context) : IImageRepository {

    override fun getImage(imageType: ImageType, fileGuid: String): Bitmap? {
        val result = imageType.fileHandle(context, fileGuid)

        debug("getImage - path: ${result.path}", LogTag.IMAGE_SERVICE)

        // A missing file yields null rather than an error, and decodeFile also returns null for a
        // file it cannot decode.
        if (!result.exists()) {
            return null
        }

        return BitmapFactory.decodeFile(result.path)
    }

    override fun storeImage(imageType: ImageType, fileGuid: String, image: Bitmap) {
        val result = imageType.fileHandle(context, fileGuid)
        val path = result.path

        debug("storeImage - path: ${path}", LogTag.IMAGE_SERVICE)

        if (result.exists()) {
            result.delete()
        }

        try {
            FileOutputStream(path).buffered().use {
                // PNG is lossless, so the encoder ignores the quality value of 100.
                image.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Exception) {
            // Write failures are logged with the bitmap's byte count and the path instead of being
            // thrown to the caller.
            QuaviViaLogger.printStackTrace(e)

            val byteCount = image.getByteCount()
            sendLog("storeImage($imageType, $fileGuid, $byteCount) failed, filePath=$path", LogTag.IMAGE_SERVICE)
        }
    }

    override fun hasImage(imageType: ImageType, fileGuid: String): Boolean {
        val result = imageType.fileHandle(context, fileGuid)

        return result.exists()
    }

    override fun getDefaultBackgroundImageForCountry(countryCode: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // A country image needs three checks to pass: the country is supported, it has
            // settings, and its image name maps to a non-zero drawable id.
            bitmap = if (AndroidClientContext.supportedCountryService.countryIsSupported(countryCode)) {
                val settings = AndroidClientContext.supportedCountryService.getSettingsFor(countryCode)
                if (settings != null) {
                    val drawableId = ResourceUtils.getResDrawableId(context, settings.countryBgImage)
                    QuaviViaLogger.debugLog(TAG, "countryCode: $countryCode, drawableId: $drawableId")

                    if (drawableId != 0) {
                        BitmapFactory.decodeResource(context.resources, drawableId)
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }

            // Any failed check above leaves bitmap null, so the default drawable is tried next. A
            // missing resource provider passes id 0.
            if(bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.resources, AndroidClientContext.resourceProvider?.defaultCountryImage ?: 0)
                QuaviViaLogger.debugLog(TAG, "countryCode: $countryCode, drawableId uses the default")
            }

        } catch (e: Exception) {
            QuaviViaLogger.debugLog(TAG, "get background image for country: ${e.localizedMessage}")
        } catch (e: OutOfMemoryError) {
            QuaviViaLogger.debugLog(TAG, "get background image for country: ${e.localizedMessage}")
        }

        return bitmap
    }


    companion object {
        private val TAG = ImageRepository::class.java.simpleName
    }
}
