package com.quavivia.parking.appservices.enumerations

/** The kind of a quote line; [value] is the server's quoteItemType. */
enum class QuoteItemType(val value: String) {
    PARKING("Parking"),
    CONVENIENCE_FEE("ConvenienceFee"),
    PROMOTION("Promotion"),
    TAX("Tax"),
    REFUND("Refund"),
    UNKNOWN("Unknown");

    companion object {
        @JvmStatic
        fun fromString(value: String?): QuoteItemType =
            entries.firstOrNull { it.value.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
