package com.quavivia.parking.appservices.enumerations

/** On-street (metered) or off-street (car park) session; the names are the server's words. */
enum class ParkingSessionTypeEnum {
    Onstreet,
    Offstreet
}
