package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A v3 payment order as last seen: its status and the status of its last transaction, with the
 * product it pays for. Statuses hold enum names.
 */
@Entity(
    tableName = "PaymentOrder",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("orderId"), Index("userAccountId")]
)
class PaymentOrder(
    @PrimaryKey
    val orderId: String,
    val userAccountId: String,
    val productOrderId: String,
    val productItemId: String,
    val orderStatus: String,
    lastTransactionId: String,
    lastTransactionStatus: String,
    val productType: String
) {
    /** The id of the order's last transaction (column transactionId). */
    val transactionId: String = lastTransactionId

    /** The status of the order's last transaction (column transactionStatus). */
    val transactionStatus: String = lastTransactionStatus

}
