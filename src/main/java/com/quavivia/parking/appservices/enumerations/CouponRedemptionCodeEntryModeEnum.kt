package com.quavivia.parking.appservices.enumerations

/** Written from its callers: how a coupon code was entered, as analytics reports it. */
enum class CouponRedemptionCodeEntryModeEnum(val method: String) {
    TYPE("typed"),
    SCAN("scanned"),
}
