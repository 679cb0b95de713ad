package com.quavivia.parking.appservices.enumerations

/**
 * Whether a parking session can be extended. A session the server has not yet reported on (an
 * intended session, or one whose start awaits its result) is [Pending].
 */
enum class ParkingSessionExtendableEnum {
    CanBeExtended,
    CannotBeExtended,
    Pending;

    companion object {
        /** The value of [name]; an empty or unknown name is [Pending]. */
        @JvmStatic
        fun fromString(name: String?): ParkingSessionExtendableEnum =
            entries.firstOrNull { it.name == name } ?: Pending
    }
}
