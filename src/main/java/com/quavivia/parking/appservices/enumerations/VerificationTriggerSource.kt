package com.quavivia.parking.appservices.enumerations

/** Where a verification was started from; [analyticsSource] is the word analytics events carry. */
enum class VerificationTriggerSource(val analyticsSource: String) {
    CONFIRMATION("confirmation"),
    MNO("mno"),
    MODAL("modal"),
    SETTINGS("settings"),
}
