package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * A period in which a rate option limits the stay (maxStayQuantity of maxStayTimeUnit); a quantity
 * of 0 means no parking is allowed then. It belongs to a RateOption row by that row's id.
 */
@Entity(
    tableName = "RestrictionPeriod",
    foreignKeys = [ForeignKey(entity = RateOption::class, parentColumns = ["id"], childColumns = ["rateOptionRowId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("rateOptionRowId")]
)
data class RestrictionPeriod(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var rateOptionRowId: Long? = null,
    var startTime: Date? = null,
    var endTime: Date? = null,
    var maxStayQuantity: Double = 0.0,
    var maxStayTimeUnit: String = ""
)
