package com.quavivia.paybyphoneparking.appservices.services

import android.app.PendingIntent
import android.location.Location
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails

/**
 * Suppresses the property naming inspection for members of this interface.
 */
@Suppress("PropertyName")
interface ILocationService : com.quavivia.parking.appservices.services.location.ILocationService {

    fun isAvailable(): Boolean

    /**
     * Mutable, so callers can switch accuracy mode after construction.
     */
    var isUseHighAccuracy: Boolean

    /**
     * Detail view of the current location, including its country code, which ImageService reads.
     */
    override val currentLocationDetails: CurrentLocationDetails

    /**
     * DTO form of the current location, set through setCurrentLocationDTO.
     */
    override val currentLocationDTO: CurrentLocationDTO?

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
