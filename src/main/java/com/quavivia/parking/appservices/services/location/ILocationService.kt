package com.quavivia.parking.appservices.services.location

import com.google.android.gms.maps.model.LatLng
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails

/** Where the user is, as far as the app knows it. */
interface ILocationService {
    val currentLocationDetails: CurrentLocationDetails

    val currentLocationDTO: CurrentLocationDTO?

    /** The country the user is in, or "" when unknown. */
    fun currentCountryCode(): String = currentLocationDetails.countryCode.orEmpty()

    /** Whether the device gives locations; a service that reads none says false. */
    fun isDeviceLocationEnabled(): Boolean = currentLocationDTO != null

    /** Whether the user lets the app use their location; a service that keeps no such setting says false. */
    val userWantsToUseLocationServices: Boolean
        get() = false

    /** The last known position, or null. */
    fun getLatLngForLastLocation(): LatLng? =
        currentLocationDTO?.let { LatLng(it.latitude, it.longitude) }
}
