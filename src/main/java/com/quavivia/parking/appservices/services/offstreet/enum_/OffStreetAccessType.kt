package com.quavivia.parking.appservices.services.offstreet.enum_

/** What identifies a vehicle at the car-park gate. */
enum class OffStreetAccessType {
    LicensePlate,
    QrCode,
    BarCode,
    Unknown;

    companion object {
        /** The type with this exact name; null or any other text is Unknown. */
        fun fromString(name: String?): OffStreetAccessType = entries.firstOrNull { it.name == name } ?: Unknown
    }
}
