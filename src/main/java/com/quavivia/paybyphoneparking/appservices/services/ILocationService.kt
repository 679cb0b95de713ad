package com.quavivia.paybyphoneparking.appservices.services

import android.Manifest
import android.app.PendingIntent
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails

/**
 * Suppresses the property naming inspection for members of this interface.
 */
@Suppress("PropertyName")
interface ILocationService {

    fun isAvailable(): Boolean

    /** The user's own choice to use location services, kept in user defaults. */
    fun getUserWantsToUseLocationServices(): Boolean =
        AndroidClientContext.INSTANCE.userDefaultsRepository.userWantsToUseLocationServices

    /** Precise or approximate location access is granted to the app. */
    fun isPreciseOrApproximatePermissionGranted(): Boolean {
        val context = AndroidClientContext.INSTANCE.clientContext
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Mutable, so callers can switch accuracy mode after construction.
     */
    var isUseHighAccuracy: Boolean

    /**
     * Detail view of the current location, including its country code, which ImageService reads.
     */
    val currentLocationDetails: CurrentLocationDetails

    /**
     * DTO form of the current location, set through setCurrentLocationDTO.
     */
    val currentLocationDTO: CurrentLocationDTO?

    /// Fn that requests to start listening for location updates if they are enabled in the client context
    /// - parameter completion: closure to execute in all permutations of location state and action-able or not
    fun startListeningForCurrentLocationIfEnabledWithParams(completion:(location: Location?, message: String?, intent: PendingIntent?)->Unit)

    /**
     * Counterpart to startListeningForCurrentLocationIfEnabledWithParams; ends the updates that
     * call began.
     */
    fun stopListeningForCurrentLocation()

    /// Fn to set the current location from a name set by the app
    /// - parameter name: name of the location to begin using, already validated
    /// - returns: true if the location was set
    fun setCurrentLocationTo(name: String): Boolean

    /// Fn to set the current location from a location and name that is set by the app
    /// - parameter location coordinates of location to begin using
    /// - parameter name: name of the zone in PBP to get for the location, already validated server side
    /// - parameter isAway: if the location is near by or not, aka away from current location
    /// - returns: true if the location was set
    fun setCurrentLocationDTO(location: Location, searchZoneName: String, isAway: Boolean, userInitiated:(result: Boolean)->Unit): Boolean

}
