package com.quavivia.parking.appservices.database.entities.fps

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The content part of an FPS payment result; its data is the FPSPaymentResultData row of the same
 * paymentId.
 */
@Entity(
    tableName = "FPSPaymentResultContent",
    foreignKeys = [ForeignKey(entity = FPSPaymentResult::class, parentColumns = ["paymentId"], childColumns = ["paymentId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("paymentId")]
)
data class FPSPaymentResultContent(
    @PrimaryKey
    var paymentId: String
)
