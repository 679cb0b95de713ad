package com.quavivia.parking.appservices.services.location

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.repositories.userWantsToUseLocationServices
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails

/** Where the user is, as far as the app knows it. */
interface ILocationService {
    val currentLocationDetails: CurrentLocationDetails

    val currentLocationDTO: CurrentLocationDTO?

    /** Whether the user agreed to use location services. */
    val userWantsToUseLocationServices: Boolean
        get() = AndroidClientContext.userDefaultsRepository.userWantsToUseLocationServices
}
