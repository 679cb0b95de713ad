package com.quavivia.parking.appservices.enumerations

/** Where the add-card screen was opened from; [source] is the word its analytics event carries. */
enum class AddCardCalledFromEnum(val source: String) {
    PARKING_FLOW("parking flow"),
}
