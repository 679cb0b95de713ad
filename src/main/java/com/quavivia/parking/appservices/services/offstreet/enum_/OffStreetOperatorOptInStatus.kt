package com.quavivia.parking.appservices.services.offstreet.enum_

/** The state of an access medium's opt-in at one operator, by the server's label. */
enum class OffStreetOperatorOptInStatus(val label: String) {
    Active("Opted In"),
    Started("Opt-in Started"),
    InProgress("Opt-in In Progress"),
    Deleted("Opted Out"),
    Rejected("Opt-in Failed"),
    NotSet("notset");

    /** Approved or on its way to approval. */
    fun isOneOfOptInStatus(): Boolean = this == Active || this == Started || this == InProgress

    companion object {
        /** The status with this exact label; anything else is NotSet. */
        fun fromString(label: String): OffStreetOperatorOptInStatus = entries.firstOrNull { it.label == label } ?: NotSet
    }
}
