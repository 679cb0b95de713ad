package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService

/**
 * The mobile network operators whose phone bill can pay for parking, by supported country. No
 * service or DTO of the app lists them, so they are kept here.
 */
private val MOBILE_NETWORK_OPERATORS = mapOf(
    "GB" to listOf("EE", "O2", "Three", "Vodafone"),
    "FR" to listOf("Bouygues Telecom", "Free Mobile", "Orange", "SFR"),
    "US" to listOf("AT&T", "T-Mobile", "Verizon"),
    "CA" to listOf("Bell", "Rogers", "Telus"),
)

/** The operators of the user's current country; none when that country is not supported. */
fun mobileNetworkOperators(
    supportedCountryService: ISupportedCountryService,
    locationService: ILocationService
): List<String> {
    val country = locationService.currentCountryCode().uppercase()
    if (!supportedCountryService.countryIsSupported(country)) return emptyList()
    return MOBILE_NETWORK_OPERATORS[country].orEmpty()
}
