package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One purchase within a parking session (the start, an extension, a renewal), with the time span
 * it paid for.
 */
@Entity(
    tableName = "ParkingSessionIncrement",
    foreignKeys = [ForeignKey(entity = ParkingSession::class, parentColumns = ["parkingSessionId"], childColumns = ["parkingSessionId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("parkingSessionIncrementId"), Index("parkingSessionId")]
)
data class ParkingSessionIncrement(
    @PrimaryKey
    var parkingSessionIncrementId: String,
    var parkingSessionId: String = "",
    var eventType: String? = null,
    var startTime: Date? = null,
    var expireTime: Date? = null,
    var paymentType: String = ""
)
