/*
 * Stores and reads PNG images on disk under a per-type directory below the application directory,
 * naming each file after its identifier. Construction creates the directories and sets a shared
 * storageIsAvailable flag that getImage and storeImage check before touching disk. Default country
 * backgrounds come from app drawables instead: a supported country's configured drawable when it
 * resolves, otherwise a generic one.
 */
package com.quavivia.paybyphoneparking.appservices.repositories

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.utilities.FilesystemHelpers
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.utilities.ResourceUtils
import java.io.File
import java.io.FileOutputStream

/**
 * ImageRepository.kt -
 * Service to retrieve and store images.
 */
class ImageRepository : IImageRepository {

    /**
     * Stays true after construction only if every type's directory already existed or could be
     * created; no later call changes it.
     */
    private var storageIsAvailable = false

    companion object {
        private val TAG = ImageRepository::class.java.simpleName
    }

    /**
     * The flag starts true so ensureImageStorageDirectoryExists only has to clear it, and the loop
     * stops at the first directory that cannot be created.
     */
    init {
        storageIsAvailable = true
        for (value in IImageRepository.ImageType.values()) {
            ensureImageStorageDirectoryExists(value)
            if (!storageIsAvailable) break
        }
    }

    /**
     * Returns null when storage is unavailable, and also when the file is missing or cannot be
     * decoded, since BitmapFactory.decodeFile returns null in those cases.
     */
    override fun getImage(imageType: IImageRepository.ImageType, fileGuid: String): Bitmap? {
        var bitmap: Bitmap? = null

        if (!storageIsAvailable) {
            QuaviViaLogger.debugLog(TAG, "Storage not available for Geopics images.")
            return bitmap
        }

        bitmap = BitmapFactory.decodeFile(getFilePathFromFileGuid(imageType, fileGuid))

        return bitmap
    }

    /**
     * Problems are logged, never thrown: unavailable storage, a directory that cannot be
     * recreated, or a write error all return without telling the caller.
     */
    override fun storeImage(imageType: IImageRepository.ImageType, fileGuid: String, image: Bitmap) {
        if (!storageIsAvailable) {
            QuaviViaLogger.debugLog(TAG, "Storage not available for Geopics images.")
            return
        }

        var dir = File(getDirStr(imageType))

        // Recreates the directory if it was removed after construction; if that fails, the image
        // is dropped silently.
        if (!dir.exists()) {
            if(!dir.mkdirs()) {
                return
            }
        }

        var filePath: String = getFilePathFromFileGuid(imageType, fileGuid)
        QuaviViaLogger.debugLog(TAG, "filePath: ${filePath}")
        // FileOutputStream replaces any existing file for the same identifier, and use closes the
        // stream even when compress throws. PNG is lossless, so the quality value 100 does not
        // change the output.
        try {
            // Here's where the image gets saved
            FileOutputStream(filePath).use { stream ->
                image.compress(Bitmap.CompressFormat.PNG, 100, stream)
            }
        } catch (e: Exception) {
            QuaviViaLogger.printStackTrace(e)
            QuaviViaLogger.debugLog(TAG, "storeBackgroundImageByGuidy: ${e.localizedMessage}")
        }
    }

    /**
     * Example: with application directory D, GEO_PIC and identifier abc give
     * D/images/geopics/abc.png; the identifier is inserted as is.
     */
    private fun getFilePathFromFileGuid(
        type: IImageRepository.ImageType,
        fileGuid: String
    ): String {
        val sb = StringBuilder().apply {
            append(getDirStr(type))
            append(fileGuid)
            append(".png")
        }
        QuaviViaLogger.debugLog(TAG, "getFilePathFromFileGuid: ${sb}")
        return sb.toString()
    }

    /**
     * Only checks that the file exists; it neither consults storageIsAvailable nor decodes the
     * image.
     */
    override fun hasImage(imageType: IImageRepository.ImageType, fileGuid: String) : Boolean {
        return File(getFilePathFromFileGuid(imageType, fileGuid)).exists()
    }

    /**
     * Resolves the supported country's configured drawable name to a resource id. An unsupported
     * country, missing settings or an id of 0 falls through to bg_generic. Errors, including
     * OutOfMemoryError while decoding, are logged and return whatever bitmap was already decoded,
     * possibly null.
     */
    override fun getDefaultBackgroundImageForCountry(imageType: IImageRepository.ImageType, countryCode: String): Bitmap? {
        val clientContext: IClientContext = AndroidClientContext.INSTANCE
        val context = clientContext.clientContext

        var bitmap: Bitmap? = null

        try {
            if (clientContext.supportedCountryService.countryIsSupported(countryCode)) {
                bitmap = clientContext.supportedCountryService.getSettingsFor(countryCode)?.let {
                    val assetName: String = it.countryBgImage
                    var drawableId = ResourceUtils.getResDrawableId(context, assetName)
                    QuaviViaLogger.debugLog(TAG, "countryCode: $countryCode, drawableId: $drawableId")
                    // An id of 0 counts as no matching drawable, which yields null and sends the
                    // code to the default below.
                    if (drawableId != 0) BitmapFactory.decodeResource(context.getResources(), drawableId) else null
                }
            }
            if (bitmap == null) {
                // Use default image...
                val drawableId = R.drawable.bg_generic
                bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId)
                QuaviViaLogger.debugLog(TAG, "countryCode: $countryCode, drawableId uses the default")
            }
        } catch (e: Exception) {
            QuaviViaLogger.debugLog(TAG, "get background image for country: ${e.localizedMessage}")
        } catch (e: OutOfMemoryError) {
            QuaviViaLogger.debugLog(TAG, "get background image for country: ${e.localizedMessage}")
        }

        return bitmap
    }

    /**
     * An existing directory leaves the flag untouched. Otherwise creation sets the flag from its
     * result, and init stops at the first false.
     */
    private fun ensureImageStorageDirectoryExists(type: IImageRepository.ImageType) {
        var dir = getDirStr(type)

        if (dir == null) {
            storageIsAvailable = false
            return
        }

        if (!FilesystemHelpers.doesDirectoryExist(dir)) {
            if (FilesystemHelpers.createDirectoryAtPath(dir)) {
                storageIsAvailable = true
                QuaviViaLogger.debugLog(TAG, "Created geopics storage directory: " + dir)
            } else {
                storageIsAvailable = false
                QuaviViaLogger.debugLog(TAG, "Unable to create storage directory: " + dir)
            }
        }
    }

    /**
     * Example: GEO_PIC yields the application directory followed by /images/geopics/. The trailing
     * slash lets getFilePathFromFileGuid append the file name directly.
     */
    private fun getDirStr(type: IImageRepository.ImageType): String {
        var subPath: String = when (type) { IImageRepository.ImageType.GEO_PIC -> "/images/geopics/"
            IImageRepository.ImageType.PROFILE -> "/images/profiles/"
        }
        val sb = StringBuilder().apply {
            append(FilesystemHelpers.getApplicationDirectory())
            append(subPath)
        }
        QuaviViaLogger.debugLog(TAG, "getDir: ${sb}")
        return sb.toString()
    }
}
