package com.quavivia.parking.appservices.enumerations

/** How the user looked a location up, as the location-search analytics report it. */
enum class AnalyticsLocationLookupTypeEnum {
    LocationNumber,
    Map,
    Nearby
}
