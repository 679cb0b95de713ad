package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.util.Date

/**
 * What stopping a session early changes: its expiry and its cost, before and after.
 */
@Entity(
    tableName = "StopParkingInfo",
    foreignKeys = [ForeignKey(entity = ParkingSession::class, parentColumns = ["parkingSessionId"], childColumns = ["parkingSessionId"], onDelete = ForeignKey.CASCADE)]
)
data class StopParkingInfo(
    @PrimaryKey
    var parkingSessionId: String,
    var previousExpireTime: Date? = null,
    var newExpireTime: Date? = null,
    var previousCost: Double = 0.0,
    var newCost: Double = 0.0,
    var currency: String = ""
)
