package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationAdjustmentEnum
import java.util.Date

/**
 * The price the server quoted for a parking session: amount, currency, start and expiry, for the
 * duration the user asked for. It belongs to one ParkingSession and goes with it.
 */
@Entity(
    tableName = "ParkingQuote",
    foreignKeys = [ForeignKey(entity = ParkingSession::class, parentColumns = ["parkingSessionId"], childColumns = ["parkingSessionId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("parkingSessionId"), Index("parkingQuoteId")]
)
data class ParkingQuote(
    @PrimaryKey
    var parkingQuoteId: String,
    var amount: Double = 0.0,
    var currencyCode: String = "",
    var parkingSessionId: String = "",
    /** Whether the server lengthened or shortened the asked duration, or null when it kept it. */
    var durationAdjustment: DurationAdjustmentEnum? = null,
    var expiryTime: Date = Date(),
    var licensePlate: String = "",
    var quoteDate: Date = Date(),
    var requestedTimeInterval: Double = 0.0,
    var requestedTimeUnit: String? = null,
    var requestedStartTime: Date? = null,
    var requestedExpiryTime: Date? = null,
    /** The location number the quote is for. */
    var location: String = "",
    var stallId: String = "",
    var startTime: Date = Date(),
    var userSelectablePromotionId: String = "",
    var vehicleId: String? = null,
    var itemId: String? = null,
    var operationLatestStatus: String? = null
) {
    companion object {
        /** The stored quote with this id, or null. */
        suspend fun findByParkingQuoteIdSuspending(parkingQuoteId: String?): ParkingQuote? =
            AndroidClientContext.database.parkingQuoteDao().findByParkingQuoteIdSuspending(parkingQuoteId)
    }
}
