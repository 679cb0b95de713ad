package com.quavivia.parking.appservices.database.entities.fps

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.parking.appservices.database.entities.core.UserAccount

/**
 * A payment of one or more fines; its result, content and data rows share its paymentId.
 */
@Entity(
    tableName = "FPSPayment",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("userAccountId"), Index("paymentId")]
)
data class FPSPayment(
    @PrimaryKey
    var paymentId: String,
    var lastModifiedDatetimeAsString: String = "",
    var userAccountId: String = ""
)
