package com.quavivia.parking.appservices.utilities

/** The plate-based eligibility a rate option or a session is for: its name and its type. */
data class PlateBasedEligibilityKey(val eligibilityName: String?, val eligibilityType: String?)
