package com.quavivia.parking.appservices.enumerations

/** Whether a phone number or email address has been verified; [value] is the server's word. */
enum class VerificationStatus(val value: String) {
    VERIFIED("Verified"),
    UNVERIFIED("Unverified"),
    UNKNOWN("Unknown");

    companion object {
        @JvmStatic
        fun isUnverified(status: VerificationStatus?): Boolean = status == UNVERIFIED
    }
}
