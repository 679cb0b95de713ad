/*
 * Supplies the background geo picture and business profile images, using an image repository as a
 * cache and two gateways for network access. getOrFetchGeoPicture asks imageGateway for picture
 * metadata. getOrFetchRemoteGeoPicture then serves the bitmap from the GEO_PIC cache by file GUID,
 * or downloads it through publicImageGateway and caches it. When that remote path is skipped,
 * yields nothing or fails, getLocalGeoPicture builds a country default picture. Profile images
 * work the other way: downloadBusinessProfileImage downloads, resizes and stores each icon, and
 * getProfileImage only reads that cache.
 */
package com.quavivia.parking.appservices.services.images

import android.content.Context
import android.graphics.Bitmap

import com.quavivia.parking.appservices.dto.app.getCountryLocalizedNameOrEmptyFromResources
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.parking.appservices.extensions.BitmapFactory
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.getJavaClassSimpleName
import com.quavivia.parking.appservices.extensions.toDoubleOrZero
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.parking.appservices.services.corporate.model.CorpParkerProfile
import com.quavivia.parking.appservices.services.images.IImageRepository.ImageType.GEO_PIC
import com.quavivia.parking.appservices.services.images.dtos.ImageMetadataRequestDTO
import com.quavivia.parking.appservices.services.images.dtos.ImageMetadataResponseDTO
import com.quavivia.parking.appservices.services.images.dtos.fileGuid
import com.quavivia.parking.appservices.services.images.dtos.getPictureNameOrEmpty
import com.quavivia.parking.appservices.services.images.dtos.newHeightAdjusted
import com.quavivia.parking.appservices.services.images.dtos.pictureUrl
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public class ImageService(
    private val imageRepository: IImageRepository,
    private val imageGateway: ImageGateway,
    private val publicImageGateway: PublicImageGateway,
    private val supportedCountryService: ISupportedCountryService,
    private val appContext: Context,
    private val dispatcher: CoroutineDispatcher,
) : IImageService {
    private val tag = this.getJavaClassSimpleName()
    override val backgroundImage: StateFlow<GeoPicture?> = MutableStateFlow(null)

    init {
        "init".debug(tag)
    }

    override suspend fun getOrFetchGeoPicture(
        requestDTO: ImageMetadataRequestDTO,
    ): GeoPicture = withContext(dispatcher) {
        try {
            // The remote lookup needs no default-image request and both coordinates must be
            // nonzero. For example, latitude "0" with longitude "12.5" gives 0.0 for latitude, so
            // the remote path is skipped and the local picture is returned.
            val fetchBackgroundImage = !requestDTO.requestDefaultCountryImage &&
                    requestDTO.latitude.toDoubleOrZero() != 0.0 &&
                    requestDTO.longitude.toDoubleOrZero() != 0.0

            if (fetchBackgroundImage) {
                val imageMetadataResponseDTO = imageGateway.getBackgroundImageInfo(requestDTO.newHeightAdjusted())
                if (imageMetadataResponseDTO != null) {
                    // A null metadata response or a null bitmap falls through to the local picture
                    // below rather than raising an error.
                    val bitmap = getOrFetchRemoteGeoPicture(
                        imageMetadataResponseDTO,
                        AndroidClientContext.analyticsService
                    )

                    val pictureName =
                        imageMetadataResponseDTO.getPictureNameOrEmpty(
                            appContext,
                            supportedCountryService,
                        )

                    if (bitmap != null) {
                        return@withContext RemoteGeoPicture(bitmap, pictureName).also {
                            "RemoteGeoPicture: $it".debug(LogTag.IMAGE_SERVICE)
                        }
                    }
                }
            }
        } catch (exception: CancellationException) {
            // Cancellation is rethrown before the general catch. Otherwise cancelling the caller's
            // coroutine would be logged and answered with a local picture instead of stopping the
            // call.
            throw exception
        } catch (exception: Exception) {
            // Any other exception on the remote path is only logged, so callers still get the local
            // picture instead of an error.
            exception.debug(tag)
        }

        // This point is reached whenever no remote picture was returned: a skipped request,
        // missing metadata, a missing bitmap or a logged exception.
        val countryCode =
            supportedCountryService.fromApiShortParam(requestDTO.countryCode)

        return@withContext getLocalGeoPicture(countryCode)
            .also { "LocalGeoPicture: $it".debug(LogTag.IMAGE_SERVICE) }
    }

    internal suspend fun getOrFetchRemoteGeoPicture(
        imageMetadataResponseDTO: ImageMetadataResponseDTO,
        analyticsService: IAnalyticsService,
    ): Bitmap? {
        val url = imageMetadataResponseDTO.pictureUrl()
        val fileGuid = imageMetadataResponseDTO.fileGuid()

        // Cached geo pictures are keyed by the metadata's file GUID, so a GUID not seen before
        // forces a download while a repeated one is served from the repository.
        if (imageRepository.hasImage(GEO_PIC, fileGuid)) {
            val image = imageRepository.getImage(GEO_PIC, fileGuid)
            if (image != null) {
                analyticsService.queueAnalytics(MetricsEventEnum.MetricsEvent_App_Geopics_Served_From_Cache)
                return image
            }

            // If the repository reports the entry but cannot return it, null comes back without
            // trying the network, and getOrFetchGeoPicture falls back to the local picture.
            return null
        }

        val bitmap = publicImageGateway.getBackgroundImage(url)
        // Only a successful download is cached and counted as served from the network. A null
        // download caches nothing and returns null.
        if (bitmap != null) {
            imageRepository.storeImage(GEO_PIC, fileGuid, bitmap)
            analyticsService.queueAnalytics(MetricsEventEnum.MetricsEvent_App_Geopics_Served_From_Network)
        }

        return bitmap
    }

    internal fun getLocalGeoPicture(
        countryCode: String,
    ): LocalGeoPicture {
        val picture: LocalGeoPicture
        val countryEnum = supportedCountryService.fromApiShortParam(countryCode)
        val supportedCountryDTO = supportedCountryService.getSettingsFor(countryEnum)
        "getLocalGeoPicture - supportedCountryDTO.countryCode: ${supportedCountryDTO?.countryCode}".debug(
            LogTag.IMAGE_SERVICE
        )

        // A local picture is built only when the settings found for the code carry the same
        // country code. Null settings or a different code give a picture with no bitmap and an
        // empty name.
        if (countryCode == supportedCountryDTO?.countryCode) {
            val bitmap =
                imageRepository
                    .getDefaultBackgroundImageForCountry(countryEnum)
            val countryName =
                supportedCountryDTO.getCountryLocalizedNameOrEmptyFromResources(appContext)
            picture = LocalGeoPicture(bitmap, countryName)
        } else {
            picture = LocalGeoPicture(null, "")
        }

        return picture
    }

    override fun getProfileImage(profileId: String, url: String, replace: Boolean): Bitmap? {
        // Reads only the PROFILE cache by profileId and does not use url or replace. The image
        // must already have been stored by downloadThenResizeProfileImage under the same id, or
        // null is returned.
        return imageRepository.getImage(IImageRepository.ImageType.PROFILE, profileId)
    }

    private suspend fun downloadThenResizeProfileImage(profileId: String, url: String) {
        // A null download leaves any cached profile image for this id in place.
        val bitmap = publicImageGateway.getBackgroundImage(url)
        if (bitmap != null) {
            "downloadThenResizeProfileImage bitmap: $bitmap".debug(tag)
            val bitmapResized: Bitmap = BitmapFactory.resizeProfileImage(bitmap)
            "downloadThenResizeProfileImage bitmapResized: $bitmapResized".debug(tag)
            imageRepository.storeImage(
                IImageRepository.ImageType.PROFILE,
                profileId,
                bitmapResized
            )
        }
    }

    override suspend fun downloadBusinessProfileImage(profiles: List<CorpParkerProfile>) {
        withContext(dispatcher) {
            QuaviViaLogger.debugLog(tag, "downloadBusinessProfileImage - size: ${profiles.size}")
            // Profiles are processed one at a time and each is stored under its corporateClientId.
            // An exception from one download stops the loop and propagates, so later profiles are
            // not fetched. An empty list does nothing.
            profiles.forEach {
                val corporateClientId = it.corporateClientId
                val iconUrl = it.icon
                downloadThenResizeProfileImage(corporateClientId, iconUrl)
            }
        }
    }

    override fun initialize() {
        // not used at this time
    }
}
