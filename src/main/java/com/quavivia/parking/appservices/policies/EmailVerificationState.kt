package com.quavivia.parking.appservices.policies

/** Where the user stands in verifying the email address; stored by ordinal, keep the order. */
enum class EmailVerificationState {
    None,
    CodeRequested,
    Verified
}
