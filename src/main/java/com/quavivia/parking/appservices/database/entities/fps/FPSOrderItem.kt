/*
 * Room table linking each fine, by fineId, to the payment of paymentId that paid it; deleting the
 * owning UserAccount deletes its rows.
 */
package com.quavivia.parking.appservices.database.entities.fps

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.parking.appservices.database.entities.core.UserAccount

/**
 * One fine paid within an FPS payment.
 */
@Entity(
    tableName = "FPSOrderItem",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("userAccountId"), Index("fineId")]
)
/**
 * paymentId has no foreign key, so an item can outlive its FPSPayment row.
 */
data class FPSOrderItem(
    @PrimaryKey
    var fineId: String,
    var userAccountId: String = "",
    var orderItemTypeAsString: String = "",
    var paymentId: String = ""
)
