/*
 * Room table of opt-in status per operator and vehicle: the composite key allows one row per pair,
 * deleted with its OffStreetOperator.
 */
package com.quavivia.parking.appservices.database.entities.offstreet

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The opt-in status of one vehicle with one off-street operator.
 */
@Entity(
    tableName = "OffStreetOperatorStatus",
    primaryKeys = ["operatorId", "vehicleId"],
    foreignKeys = [ForeignKey(entity = OffStreetOperator::class, parentColumns = ["operatorId"], childColumns = ["operatorId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("operatorId"), Index("vehicleId")]
)
/**
 * vehicleId has no foreign key, so rows stay when the vehicle is deleted.
 */
data class OffStreetOperatorStatus(
    var operatorId: String,
    var vehicleId: String,
    var status: String = ""
)
