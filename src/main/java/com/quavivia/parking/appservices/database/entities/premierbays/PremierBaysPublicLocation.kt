package com.quavivia.parking.appservices.database.entities.premierbays

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A public premier bays location; shared by all accounts.
 */
@Entity(tableName = "PremierBaysPublicLocation")
data class PremierBaysPublicLocation(
    @PrimaryKey
    var id: Long,
    var location: String? = null,
    var vendorLocationId: String? = null,
    var totalBays: Int = 0,
    var timezone: String = "",
    var countryCode: String = "",
    var description: String? = null,
    var isEnabled: Boolean = false,
    var address: String? = null,
    var taxCode: String? = null,
    var vendorId: String? = null
)
