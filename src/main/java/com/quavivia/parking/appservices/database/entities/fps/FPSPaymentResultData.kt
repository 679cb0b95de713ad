package com.quavivia.parking.appservices.database.entities.fps

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The data of an FPS payment result: amount, statuses and, for a 3-D Secure check, the challenge.
 */
@Entity(
    tableName = "FPSPaymentResultData",
    foreignKeys = [ForeignKey(entity = FPSPaymentResultContent::class, parentColumns = ["paymentId"], childColumns = ["paymentId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("paymentId")]
)
data class FPSPaymentResultData(
    @PrimaryKey
    var paymentId: String,
    var paymentRefId: String = "",
    var amountAsString: String = "",
    var challengeQuestion: String = "",
    var currencyAsString: String = "",
    var paymentStatusAsString: String = "",
    var transactionStatusAsString: String = "",
    var createdTimestampAsString: String = ""
)
