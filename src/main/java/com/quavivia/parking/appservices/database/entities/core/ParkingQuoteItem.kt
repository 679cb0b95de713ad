package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One line of a quote (parking fee, convenience fee, promotion, ...). itemType holds a
 * QuoteItemType value.
 */
@Entity(
    tableName = "ParkingQuoteItem",
    foreignKeys = [ForeignKey(entity = ParkingQuote::class, parentColumns = ["parkingQuoteId"], childColumns = ["parkingQuoteId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("parkingQuoteId")]
)
data class ParkingQuoteItem(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var parkingQuoteId: String = "",
    var itemAmount: Double = 0.0,
    var itemCurrencyCode: String = "",
    var itemType: String? = null,
    var name: String? = null
)
