package com.quavivia.parking.appservices.enumerations

/** Where a consent was given or changed; [consentSource] is the word analytics events carry. */
enum class ConsentSourceEnum(val consentSource: String) {
    MODAL("modal"),
    REGISTRATION("registration"),
    SETTINGS("settings"),
}
