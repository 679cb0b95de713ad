package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * One push option that the account has turned on, keyed by the account and the option.
 */
@Entity(
    tableName = "ParkingAccountPushPreferences",
    primaryKeys = ["userAccountId", "optionId"],
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("optionId"), Index("userAccountId")]
)
data class ParkingAccountPushPreferences(
    var userAccountId: String,
    var optionId: Int
)
