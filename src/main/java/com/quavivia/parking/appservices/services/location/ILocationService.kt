package com.quavivia.parking.appservices.services.location

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.repositories.getUserConfirmedToUseLocationService
import com.google.android.gms.maps.model.LatLng
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails

/** Where the user is, as far as the app knows it. */
interface ILocationService {
    val currentLocationDetails: CurrentLocationDetails

    val currentLocationDTO: CurrentLocationDTO?

    /** Whether the app may read the device's location, precisely or approximately. */
    fun isPreciseOrApproximatePermissionGranted(): Boolean =
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).any {
            ContextCompat.checkSelfPermission(AndroidClientContext.appContext, it) == PackageManager.PERMISSION_GRANTED
        }

    /** Keeps [countryCode] as the country the user parks in. */
    fun storeCurrentLocation(countryCode: String) =
        AndroidClientContext.userDefaultsRepository.storeCurrentLocation(CurrentLocationDetails(countryCode))

    fun storeUserWantsToUseLocationServices(wantsToUse: Boolean) =
        AndroidClientContext.userDefaultsRepository.storeUserWantsToUseLocationServices(wantsToUse)

    /** The country the user is in, or "" when unknown. */
    fun currentCountryCode(): String = currentLocationDetails.countryCode.orEmpty()

    /** Whether the device gives locations; a service that reads none says false. */
    fun isDeviceLocationEnabled(): Boolean = currentLocationDTO != null

    /** Whether the user lets the app use their location: the choice that [storeUserWantsToUseLocationServices] kept. */
    val userWantsToUseLocationServices: Boolean
        get() = AndroidClientContext.userDefaultsRepository.getUserConfirmedToUseLocationService()

    /** The last known position, or null. */
    fun getLatLngForLastLocation(): LatLng? =
        currentLocationDTO?.let { LatLng(it.latitude, it.longitude) }
}
