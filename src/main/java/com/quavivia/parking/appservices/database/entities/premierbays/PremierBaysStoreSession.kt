package com.quavivia.parking.appservices.database.entities.premierbays

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import java.util.Date

/**
 * A premier bays session bought by the account (table PremierBaysSession). The id comes from the
 * server.
 */
@Entity(
    tableName = "PremierBaysSession",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("userAccountId")]
)
data class PremierBaysStoreSession(
    @PrimaryKey
    var id: Long,
    var userAccountId: String,
    var location: String? = null,
    var memberId: String? = null,
    var startTime: Date? = null,
    var endTime: Date? = null,
    var createdAt: Date? = null,
    var createdBy: String? = null,
    var locationName: String? = null,
    var ticketType: String? = null,
    var extBay: String? = null,
    var transactionAmount: Double = 0.0,
    var vatAmount: String? = null,
    var currency: String = "",
    var isExtensionAllowed: Boolean = false,
    var periodType: String? = null,
    /** The session's licence plates, comma separated. */
    var licensePlates: String? = null,
    /** The session's vehicle ids, comma separated. */
    var vehicleIDs: String? = null
)
