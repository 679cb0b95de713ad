package com.quavivia.parking.appservices.enumerations

/** What a strong customer authentication challenge was raised for. */
enum class ScaChallengeType {
    FPS,
    PARKING,
    CARD_VALIDATION,
    PAYMENT_ORDER
}
