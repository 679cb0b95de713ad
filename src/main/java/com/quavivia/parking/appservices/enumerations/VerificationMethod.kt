package com.quavivia.parking.appservices.enumerations

/** The channel a verification code is sent to and checked for. */
enum class VerificationMethod {
    EMAIL,
    PHONE_NUMBER,
}
