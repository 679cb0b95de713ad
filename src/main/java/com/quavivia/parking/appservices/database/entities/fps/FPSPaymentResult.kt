/*
 * Room table holding at most one result per FPSPayment, keyed by that payment's id and deleted
 * with it; FPSPaymentResultContent rows in turn hang off it.
 */
package com.quavivia.parking.appservices.database.entities.fps

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The outcome of an FPS payment: an FPSPaymentActionStatusCodeEnum name and a reason.
 */
@Entity(
    tableName = "FPSPaymentResult",
    foreignKeys = [ForeignKey(entity = FPSPayment::class, parentColumns = ["paymentId"], childColumns = ["paymentId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("paymentId")]
)
/**
 * The status text is read as an enum through fpsPaymentActionStatusCodeEnum.
 */
data class FPSPaymentResult(
    @PrimaryKey
    var paymentId: String,
    var fpsPaymentActionStatusCodeAsString: String = "",
    var fpsPaymentResultReasonAsString: String = ""
)
