/*
 * Holds one history row per parking session, keyed by parkingSessionId and tied to its UserAccount
 * row, so deleting that account also deletes its history.
 */
package com.quavivia.parking.appservices.database.entities.core

import android.os.Parcelable
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * A past (or current) parking session as the history list shows it, with its vehicle and total
 * cost flattened in.
 */
@Entity(
    tableName = "ParkingSessionHistory",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("userAccountId"), Index("parkingSessionId")]
)
@Parcelize
data class ParkingSessionHistory(
    @PrimaryKey
    var parkingSessionId: String,
    var locationId: String = "",
    var userAccountId: String = "",
    var stall: String? = null,
    var startTime: Date? = null,
    var expireTime: Date? = null,
    var vehicleId: String? = null,
    var vehicleLicensePlate: String? = null,
    var vehicleType: String? = null,
    var vehicleCountryCode: String? = null,
    var vehicleJurisdiction: String? = null,
    var rateOptionId: String = "",
    var rateOptionType: String = "",
    var fpsApplies: Boolean = false,
    var isStoppable: Boolean = false,
    var totalCostPaidAmount: Double = 0.0,
    var totalCostCurrency: String = "",
    var isOffStreet: Boolean = false
) : Parcelable
