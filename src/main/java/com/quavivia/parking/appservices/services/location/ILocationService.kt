package com.quavivia.parking.appservices.services.location

import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails

/** Where the user is, as far as the app knows it. */
interface ILocationService {
    val currentLocationDetails: CurrentLocationDetails

    val currentLocationDTO: CurrentLocationDTO?
}
