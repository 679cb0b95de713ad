package com.quavivia.parking.appservices.database.entities.fps

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A French city whose parking fines (FPS) can be paid in the app. The list fields hold enum names,
 * comma separated.
 */
@Entity(tableName = "FPSCity", indices = [Index("vendorId")])
data class FPSCity(
    @PrimaryKey
    var vendorId: String,
    var displayName: String = "",
    var siretNumber: String = "",
    var acceptedPaymentTypesAsString: String = "",
    var currency: String = "",
    var featuresAsString: String = ""
)
