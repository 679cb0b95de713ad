package com.quavivia.parking.appservices.database.entities.core

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.parking.appservices.sca.ScaChallengeable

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
    @ColumnInfo(name = "transactionId") val lastTransactionId: String,
    @ColumnInfo(name = "transactionStatus") val lastTransactionStatus: String,
    val productType: String
) : ScaChallengeable {
    /** The id of the order's last transaction (column transactionId). */
    val transactionId: String get() = lastTransactionId

    /** The status of the order's last transaction (column transactionStatus). */
    val transactionStatus: String get() = lastTransactionStatus

    /** The challenge page of the last transaction while the order waits for SCA; not stored. */
    @Ignore
    override var challengeQuestion: String? = null

    /** SCA status of an order is asked by its id. */
    override val challengeQueryId: String? get() = orderId

    override val hasChallengeQuestion: Boolean get() = !challengeQuestion.isNullOrEmpty()

    override val challengeType: ScaChallengeType get() = ScaChallengeType.PAYMENT_ORDER
}
