/*
 * Extension functions on activities that decide whether location-based features may run and that
 * load a location picture into the toolbar title and a parallax background. Both feature checks
 * return false for any activity that is not a PbpBaseActivity. They then require fine location
 * permission, a locally cached user account and the user's location preference before reading a
 * feature flag. updateGeoPictureAndName picks a location, fetches its picture on the IO dispatcher
 * once the activity is started, then switches to Main to set the title and image.
 */
package com.quavivia.paybyphoneparking.app.ui.activities.extensions

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.parking.appservices.services.images.GeoPicture
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.javaClassSimpleName
import com.quavivia.parking.appservices.extensions.verbose
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.repositories.userWantsToUseLocationServices
import com.quavivia.parking.appservices.services.images.dtos.ImageMetadataRequestDTO
import com.quavivia.parking.appservices.services.images.dtos.createImageMetadataRequestDTO
import com.quavivia.parking.appservices.services.images.dtos.tag
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.parking.appservices.utilities.isFeatureEnabled
import com.quavivia.paybyphoneparking.appservices.utilities.LocationUtility
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity
import com.quavivia.paybyphoneparking.appservices.utilities.PermissionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Intentionally a no-op in this build
private fun Activity.assertPbpBaseActivity() {
}

/**
 * Result is true only for a PbpBaseActivity that passes isLocationServiceAuthorizedAndEnabled and
 * has the NEARBY_LOCATIONS flag on; the flag result is logged at verbose level.
 */
fun Activity.isNearbyLocationsFeatureEnabled(): Boolean {
    assertPbpBaseActivity()
    return if (this is PbpBaseActivity) {
        if (!isLocationServiceAuthorizedAndEnabled()) {
            return false
        }
        val type = ApplicationFeatureFlags.FlagType.NEARBY_LOCATIONS
        val featureEnabled = isFeatureEnabled(type)
        "$type - featureEnabled: $featureEnabled".verbose(LogTag.FEATURE_FLAGS)
        featureEnabled
    } else false
}

/**
 * Same gating as isNearbyLocationsFeatureEnabled, but for the NEAREST_LOCATION flag and without
 * logging.
 */
fun Activity.isNearestLocationFeatureEnabled(): Boolean {
    assertPbpBaseActivity()
    return if (this is PbpBaseActivity) {
        if (!isLocationServiceAuthorizedAndEnabled()) {
            return false
        }
        val featureEnabled =
            isFeatureEnabled(ApplicationFeatureFlags.FlagType.NEAREST_LOCATION)
        return featureEnabled
    } else false
}

/**
 * Checks fine permission only, not whether device location is switched on; with no cached account
 * the result is false without reading the preference.
 */
fun PbpBaseActivity.isLocationServiceAuthorizedAndEnabled(): Boolean {

    // check for permission
    if (PermissionUtils.hasFineLocationPermission(this)) {

        // check if signed in
        val userAccount = clientContext.userAccountService.getUserAccount_fromLocalCache()

        if (userAccount == null) {
            return false
        }

        // check user wants to use location
        return clientContext.userDefaultsRepository.userWantsToUseLocationServices

    } else {
        return false
    }

}

/**
 * Differs from isLocationServiceAuthorizedAndEnabled: it accepts any location permission, adds the
 * device location setting, does not require a signed-in user, and reads the preference through
 * AndroidClientContext. All three values are computed before being combined, so every check runs
 * on each call.
 */
fun PbpBaseActivity.areBothLocationServiceAndDeviceLocationEnabled(): Boolean {

    // check preference
    val userWantsToUseLocation: Boolean =
        AndroidClientContext.userDefaultsRepository.userWantsToUseLocationServices

    // check location permission
    val locationPermissionGranted: Boolean = PermissionUtils.hasLocationPermission(this)

    // check android location
    val isDeviceLocationEnabled: Boolean = LocationUtility.isDeviceLocationEnabled(this)

    val areBothLocationServiceAndDeviceLocationEnabled =
        userWantsToUseLocation && locationPermissionGranted && isDeviceLocationEnabled
    "areBothLocationServiceAndDeviceLocationEnabled: $areBothLocationServiceAndDeviceLocationEnabled in $javaClassSimpleName".debug()
    return areBothLocationServiceAndDeviceLocationEnabled
}

fun PbpBaseActivity.isHighAccuracyLocationServiceRequired(): Boolean {
    // Short-circuits, so the nearest-location check is skipped whenever the nearby check already
    // returns true.
    return isNearbyLocationsFeatureEnabled() || isNearestLocationFeatureEnabled()
}

fun PbpBaseActivity.setGeoPictureName(geoPictureName: String) {
    // With no listener set, the title is left unchanged.
    toolbarTitleListener?.setToolbarTitle(geoPictureName)
}

fun PbpBaseActivity.updateGeoPictureAndName(_currentLocationDTO: CurrentLocationDTO? = null) {

    // A null argument falls back to the last saved location built from the activity's location and
    // country services.
    val locationDTO: CurrentLocationDTO = _currentLocationDTO
        ?: CurrentLocationDTO.createLastSavedLocation(
            currentLocationService,
            supportedCountryService
        )

    val thisActivity = this

    // The block waits until the lifecycle is at least STARTED and is suspended while the activity
    // is stopped.
    lifecycleScope.launchWhenStarted {

        withContext(Dispatchers.IO) {
            // The flag passed here is true exactly when the fallback last-saved location is in
            // use.
            val imageMetadataRequestDTO = locationDTO.createImageMetadataRequestDTO(_currentLocationDTO == null)

            "updateGeoPictureAndName - imageMetadataRequestDTO: ${imageMetadataRequestDTO.tag()}".debug(
                LogTag.IMAGE_SERVICE
            )

            val geoPicsResponseDTO =
                thisActivity.imageService.getOrFetchGeoPicture(
                    imageMetadataRequestDTO
                )

            "updateGeoPictureAndName - geoPicsResponseDTO: $geoPicsResponseDTO".debug(LogTag.IMAGE_SERVICE)

            // back to UI thread
            withContext(Dispatchers.Main) {
                val geoPictureName = geoPicsResponseDTO.name
                thisActivity.setGeoPictureName(geoPictureName)
                // Runs on Main because it updates a view.
                setGeoPicBG(geoPicsResponseDTO, imageMetadataRequestDTO)
            }
        }
    }
}

internal fun PbpBaseActivity.setGeoPicBG(
    geoPicResponseDTO: GeoPicture,
    imageMetadataRequestDTO: ImageMetadataRequestDTO
) {
    // A null bitmap leaves the current background as it is.
    val bitmap = geoPicResponseDTO.bitmap

    if (bitmap != null) {
        val imageMetadataTag = imageMetadataRequestDTO.tag()
        // The view's tag holds the metadata tag of the image it shows, so the same image is not
        // set twice; with no view, the calls below do nothing.
        if (geoPicParallaxImageView?.tag != imageMetadataTag) {
            geoPicParallaxImageView?.setImageBitmap(bitmap)
            geoPicParallaxImageView?.tag = imageMetadataTag
            "setGeoPicBG: $imageMetadataTag".debug()
        }
    }
}
