/*
 * Supplies screen background pictures and profile pictures by combining a remote gateway, an image
 * repository and a small in-memory cache. A background request returns a per-country default image
 * when location permission or the user's location preference is missing, when the gateway returns
 * no info, or when its JSON lacks a needed key. Otherwise it serves the repository entry named by
 * the file guid taken from the image URL, or downloads the image and stores it under that guid.
 * Profile pictures are looked up in the LRU cache, then the repository, then the network, and
 * downloads are shrunk to at most 200 pixels before they are stored. Analytics events record
 * whether a background came from the repository or the network.
 */
package com.quavivia.paybyphoneparking.appservices.services

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.LruCache
import androidx.core.content.ContextCompat
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.GeopicsResponseDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.ImageMatchedByEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.gateways.IImageGateway
import com.quavivia.paybyphoneparking.appservices.repositories.IImageRepository
import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger
import org.json.JSONException
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL

class ImageService(private val imageGateway: IImageGateway,
                   private val imageRepository: IImageRepository,
                   private val userDefaultsRepository: IUserDefaultsRepository) : IImageService {
    /**
     * With the default per-entry size of 1, this cache holds at most two bitmaps, and adding a
     * third evicts the least recently used one.
     */
    private val cacheProfileImages = LruCache<String, Bitmap>(2)

    override fun getBackgroundImage(city: String, state: String, countryAbbreviation: String, screenWidth: Int, screenHeight: Int, currentLocationLongitude: String, currentLocationLatitude: String): GeopicsResponseDTO {
        val imageType = IImageRepository.ImageType.GEO_PIC
        // cap the requested image height for these screen widths
        val screenWidthMax = when {
            (screenWidth == 1080 && screenHeight > 1920) -> 1920
            (screenWidth == 1440 && screenHeight > 2560) -> 2560
            else -> screenHeight
        }
        // These start as the default match and an empty zone, and every early return reports them
        // unless the JSON parse below has already changed them.
        var matedBy = ImageMatchedByEnum.MatchedBy_Default
        var matedByZone = ""

        // A missing fine-location permission or a user opt-out each returns the country default
        // before any network request is made.
        if (ContextCompat.checkSelfPermission(AndroidClientContext.INSTANCE.clientContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                !userDefaultsRepository.userWantsToUseLocationServices) {
            return getDefaultCountryGeopicsResponseDTO(imageType, matedBy, countryAbbreviation, matedByZone)
        }

        // The height sent is the capped value. A 1080x2340 screen requests 1080x1920, a 1440x3120
        // screen requests 1440x2560, and a 720x1600 screen passes 1600 through unchanged.
        val params = hashMapOf<String, Any>(
                "city" to city,
                "state" to state,
                "country" to countryAbbreviation,
                "width" to screenWidth,
                "height" to screenWidthMax,
                "os" to "android")
        // Coordinates are added only when both strings are non-empty. Otherwise the request
        // carries only city, state, country and size.
        if (currentLocationLatitude.isNotEmpty() && currentLocationLongitude.isNotEmpty()) {
            params["latitude"] = currentLocationLatitude
            params["longitude"] = currentLocationLongitude
        }
        // The run block's return leaves getBackgroundImage itself, so a null info object never
        // reaches the JSON parsing.
        val jsonObject = this.imageGateway.getBackgroundImageInfo(params) ?: run {
            QuaviViaLogger.debugLog(TAG, "Unable to retrieve geopics image info.")
            return getDefaultCountryGeopicsResponseDTO(imageType, matedBy, countryAbbreviation, matedByZone)
        }
        // Only logs here; the getString("url") below then throws, and the catch returns the
        // country default response.
        if (!jsonObject.has("url")) {
            QuaviViaLogger.debugLog(TAG, "Unable to retrieve geopics image info: bad json")
        }

        var imageUrl = ""
        var backgroundImage: Bitmap? = null
        try {
            imageUrl = jsonObject.getString("url")
            // optString does not throw on a missing matchedBy key, so only the url and
            // coordinate-match fields can send control to the catch.
            matedBy = ImageMatchedByEnum.fromString(jsonObject.optString("matchedBy", ""))
            // For a coordinate match, matchedByZone is required, and the download URL comes from
            // objectDetails.URL when that object is present.
            if (matedBy == ImageMatchedByEnum.MatchedBy_Coordinates) {
                matedByZone = jsonObject.getString("matchedByZone")
                val objectKey = "objectDetails"
                imageUrl = if (jsonObject.has(objectKey)) {
                    jsonObject.getJSONObject(objectKey).getString("URL")
                } else {
                    jsonObject.getString("url")
                }
            }

            // The guid always comes from the top-level url, even when imageUrl was replaced from
            // objectDetails.
            val fileGuid = getFileGuidFromImageInfo(jsonObject)
            val fileExists = imageRepository.hasImage(imageType, fileGuid)

            QuaviViaLogger.debugLog(TAG, "getBackgroundImage - fileExists - countryCode: $countryAbbreviation, city: $city")

            if (fileExists) {
                backgroundImage = imageRepository.getImage(imageType, fileGuid)
                if (backgroundImage != null) {
                    AndroidClientContext.INSTANCE.analyticsService.queueAnalytics(MetricsEventEnum.MetricsEvent_App_Geopics_Served_From_Cache)
                }
            } else {
                // A successful download is stored under the guid, so the next request with the
                // same guid takes the repository branch and logs a cache serve.
                backgroundImage = imageGateway.getBackgroundImage(imageUrl)
                if (backgroundImage != null) {
                    imageRepository.storeImage(imageType, fileGuid, backgroundImage)
                    AndroidClientContext.INSTANCE.analyticsService.queueAnalytics(MetricsEventEnum.MetricsEvent_App_Geopics_Served_From_Network)
                } else {
                    // Unlike the early fallbacks, which convert countryAbbreviation through
                    // supportedCountryService, this branch takes the country code from the current
                    // location details.
                    val countryCode = AndroidClientContext.INSTANCE.currentLocationService.currentLocationDetails.countryCode
                    backgroundImage = imageRepository.getDefaultBackgroundImageForCountry(imageType, countryCode)
                }
            }
        } catch (ignored: JSONException) {
            QuaviViaLogger.debugLog(TAG, "Unable to retrieve geopics image info: url key not found")
            return getDefaultCountryGeopicsResponseDTO(imageType, matedBy, countryAbbreviation, matedByZone)
        }

        return GeopicsResponseDTO(backgroundImage, matedBy, matedByZone)
    }

    override fun getProileImage(profileId: String, urlString: String, replaceCachedImage: Boolean): Bitmap? {
        QuaviViaLogger.debugLog(TAG, "getProileImage - replace: $replaceCachedImage, profileId: $profileId, url: $urlString")

        if (profileId.isEmpty() || urlString.isEmpty()) {
            return null
        }

        // Clearing evicts both cached profiles, not just this one, and the same flag also skips
        // the repository read below, which forces a download.
        if (replaceCachedImage) {
            cacheProfileImages.evictAll()
        }

        val key = "$profileId$urlString"
        val cachedProfileImage = cacheProfileImages[key]
        if (cachedProfileImage != null) {
            QuaviViaLogger.debugLog(TAG, "getProileImage - return cache")
            return cachedProfileImage
        }

        val imageType = IImageRepository.ImageType.PROFILE
        var profileImage: Bitmap? = null

        // the image size of profile images should not be over 200px in width or height
        val maxDimensions = 200
        val fileExists = imageRepository.hasImage(imageType, profileId)
        QuaviViaLogger.debugLog(TAG, "fileExists: $fileExists")

        val fromRemote: Boolean

        if (fileExists && !replaceCachedImage) {
            profileImage = imageRepository.getImage(imageType, profileId)
            fromRemote = false
        } else {
            profileImage = imageGateway.getBackgroundImage(urlString)

            if (profileImage != null) {
                // Scales so the longer side is 200, keeping the aspect ratio, e.g. 400x300 becomes
                // 200x150; false turns off bilinear filtering.
                if (profileImage.width > maxDimensions || profileImage.height > maxDimensions) {
                    QuaviViaLogger.debugLog(TAG, "getProileImage - scaling down to $maxDimensions ...")
                    val scale = maxDimensions.toFloat() / maxOf(profileImage.width, profileImage.height)
                    // maxOf(1, ...) keeps each side at least 1, because createScaledBitmap rejects
                    // a zero size. For example, 1000x3 scales by 0.2 to 200x0.6, which truncates
                    // to 0 and is clamped to 1.
                    profileImage = Bitmap.createScaledBitmap(profileImage, maxOf(1, (profileImage.width * scale).toInt()), maxOf(1, (profileImage.height * scale).toInt()), false)
                }
                // The scaled version is what gets stored, so later repository reads return an
                // image of at most 200 pixels per side.
                imageRepository.storeImage(imageType, profileId, profileImage)
                fromRemote = true
            } else {
                // When a replacement download fails, the method returns null even though an older
                // image may still be in the repository.
                fromRemote = false
            }
        }

        // Only non-null images are cached, so a failed lookup is tried again on the next call.
        if (profileImage != null) {
            cacheProfileImages.put(key, profileImage)
        }
        QuaviViaLogger.debugLog(TAG, "getProileImage - fromRemote: $fromRemote, backgroundImage: $profileImage")
        return profileImage
    }

    /**
     * Converts the API short country parameter into a country code, then returns that country's
     * default image with the given match values.
     */
    private fun getDefaultCountryGeopicsResponseDTO(imageType: IImageRepository.ImageType, matedBy: ImageMatchedByEnum, countryAbbreviation: String, matedByZone: String): GeopicsResponseDTO{
        val countryCode = AndroidClientContext.INSTANCE.supportedCountryService.fromApiShortParam(countryAbbreviation)
        val defaultBackgroundImage =  imageRepository.getDefaultBackgroundImageForCountry(imageType, countryCode)
        return GeopicsResponseDTO(defaultBackgroundImage, matedBy, matedByZone)
    }

    /**
     * Returns an empty string when the url key is missing or unreadable. On the getBackgroundImage
     * path the url key has already been read successfully.
     */
    private fun getFileGuidFromImageInfo(imageInfo: JSONObject): String {
        if (!imageInfo.has("url")) {
            return ""
        }
        var imageRemoteUrlString = ""
        try {
            imageRemoteUrlString = imageInfo.getString("url")
        } catch (ex: JSONException) {
            QuaviViaLogger.debugLog(TAG, "Unable to get image keys from image info: ${ex.localizedMessage}")
            return ""
        }

        return getFileGuidFromImageInfo(imageRemoteUrlString) ?: ""
    }

    private fun getFileGuidFromImageInfo(imageUrl: String): String? {
        val url: URL
        try {
            url = URL(imageUrl)
        } catch (malformedURLException: MalformedURLException) {
            QuaviViaLogger.debugLog(TAG, "Unable to parse image URL: ${malformedURLException.localizedMessage}")
            return ""
        }
        // the file guid is the first path segment of the image URL
        val fileGuid = url.path.substring(1).let{ substring ->
            substring.substring(0, substring.indexOf("/"))
        }
        return fileGuid
    }

    companion object {
        /**
         * The simple class name, ImageService, tags every debugLog line written by this class.
         */
        private val TAG = ImageService::class.java!!.getSimpleName()
    }
}
