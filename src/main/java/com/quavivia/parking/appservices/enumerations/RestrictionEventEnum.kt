package com.quavivia.parking.appservices.enumerations

/** What kept a user from parking at the duration step, as the restriction analytics event names it. */
enum class RestrictionEventEnum(val value: String) {
    MAX_STAY("max_stay"),
    VEHICLE_NOT_ELIGIBLE("vehicle_not_eligible"),
    PARKING_NOT_ALLOWED("parking_not_allowed")
}
