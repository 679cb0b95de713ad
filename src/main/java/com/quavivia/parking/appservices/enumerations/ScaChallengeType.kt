package com.quavivia.parking.appservices.enumerations

/** What a strong customer authentication challenge was raised for. */
enum class ScaChallengeType {
    FPS,
    PARKING,
    CARD_VALIDATION,
    PAYMENT_ORDER
}

/** The challenge type of the given name, or null when no type has that name. */
fun asScaChallengeType(name: String): ScaChallengeType? =
    ScaChallengeType.entries.firstOrNull { it.name == name }
