package com.quavivia.parking.appservices.enumerations

/** Written from its callers: the kinds of item on the business screen. */
enum class BusinessTypeEnum {
    FLEET,
    COUPONS,
}
