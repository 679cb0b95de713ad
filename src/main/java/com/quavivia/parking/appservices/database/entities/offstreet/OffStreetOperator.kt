package com.quavivia.parking.appservices.database.entities.offstreet

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * An off-street car park operator.
 */
@Entity(tableName = "OffStreetOperator", indices = [Index("operatorId")])
data class OffStreetOperator(
    @PrimaryKey
    var operatorId: String,
    var operatorName: String = "",
    var pedestrianCode: String? = null
)
