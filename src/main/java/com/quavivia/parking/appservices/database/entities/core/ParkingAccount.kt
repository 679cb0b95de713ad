package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The parking account of a user account; parking sessions are started on it.
 */
@Entity(
    tableName = "ParkingAccount",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("parkingAccountId"), Index("userAccountId")]
)
data class ParkingAccount(
    @PrimaryKey
    var parkingAccountId: String,
    var userAccountId: String
)
