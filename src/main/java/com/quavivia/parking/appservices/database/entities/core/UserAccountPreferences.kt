package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The account's receipt and reminder choices and its phone number parts; at most one row per
 * account.
 */
@Entity(
    tableName = "UserAccountPreferences",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("userAccountId")]
)
data class UserAccountPreferences(
    @PrimaryKey
    var userAccountId: String,
    var email: String? = null,
    var sendEmailReceipts: Boolean = false,
    var sendTextReceipts: Boolean = false,
    var sendTextReminders: Boolean = false,
    var nationalNumber: String = "",
    var phoneNumberCountryCode: String = "",
    var phoneNumberCountry: String = ""
)
