package com.quavivia.parking.appservices.enumerations

/** Where an analytics event is sent. */
enum class MetricsDestinationEnum {
    Airship,
    Amplitude,
    Airship_and_Amplitude
}
