package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService

/**
 * Whether the SCA challenge opens without the intro dialog that explains it: the intro speaks of
 * the country's bank rules, so it is left out where the app has no settings for the country the
 * user is in.
 */
fun ISupportedCountryService.shouldDisableScaChallengeIntro(locationService: ILocationService): Boolean =
    getSettingsFor(locationService.currentLocationDetails.countryCode.orEmpty()) == null
