package com.quavivia.parking.appservices.services.consents.dto

/**
 * The types a LearnMore field can have.
 */
enum class LearnMoreType(val value: String) {
    /**
     * value holds the serialized spelling, which differs in case from the constant name.
     */
    API ("Api"),

    LINK ("Link")
}
