package com.quavivia.parking.appservices.services.location

import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails

/** Where the user is, as far as the app knows it. */
interface ILocationService {
    val currentLocationDetails: CurrentLocationDetails

    val currentLocationDTO: CurrentLocationDTO?

    /** Whether the user lets the app use the device's location; by default, whether a location reading is at hand. */
    val userWantsToUseLocationServices: Boolean
        get() = currentLocationDTO != null
}
