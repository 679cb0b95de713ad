/*
 * Defines the Room table of FPS fines, one row per fineId, each tied to a UserAccount row by
 * userAccountId so that deleting the account deletes its fines. Every field other than isPayable
 * is stored as plain text.
 */
package com.quavivia.parking.appservices.database.entities.fps

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.parking.appservices.database.entities.core.UserAccount

/**
 * A parking fine (forfait post-stationnement) found for the account. Dates and amounts are kept as
 * the server's text.
 */
@Entity(
    tableName = "FPSFine",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("userAccountId"), Index("fineId")]
)
/**
 * userAccountId must hold the id of a stored UserAccount before the row is inserted, or Room's
 * foreign key check fails. The full price and the reduced price each carry their own amount and
 * currency text.
 */
data class FPSFine(
    @PrimaryKey
    var fineId: String,
    var fineLegalId: String = "",
    var userAccountId: String = "",
    var etag: String = "",
    var typeAsString: String = "",
    var rootFineLegalId: String = "",
    var parent: String = "",
    var cityId: String = "",
    var licensePlate: String = "",
    var zoneId: String = "",
    var parkId: String = "",
    var statementDateTimeAsString: String = "",
    var notificationAuthority: String = "",
    var authTransferDatetimeAsString: String = "",
    var dateModifiedAsString: String = "",
    var validityDatetimeAsString: String = "",
    var reducedDatetimeAsString: String = "",
    var finePriceAmountAsString: String = "",
    var finePriceCurrencyAsString: String = "",
    var reducedFinePriceAmountAsString: String = "",
    var reducedFinePriceCurrencyAsString: String = "",
    var paymentStatus: String = "",
    var isPayable: Boolean = false
)
