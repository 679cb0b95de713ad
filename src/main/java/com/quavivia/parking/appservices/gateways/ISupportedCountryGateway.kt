/*
 * Single-operation contract for refreshing the supported countries, with a nullable String result.
 */
package com.quavivia.parking.appservices.gateways

interface ISupportedCountryGateway {
    fun updateSupportedCountries(): String?
}
