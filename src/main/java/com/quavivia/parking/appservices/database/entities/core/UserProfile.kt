package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * How the account signed in (for example with a password or a social account); one row per
 * account.
 */
@Entity(
    tableName = "UserProfile",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("userAccountId")]
)
data class UserProfile(
    @PrimaryKey
    var userAccountId: String,
    var authenticationProvider: String = ""
)
