/*
 * Defines the Room table for a device's push registration for an account; each row is keyed by
 * memberDeviceId and is deleted along with its UserAccount row through the cascading foreign key.
 */
package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * The push registration of this device for an account.
 */
@Entity(
    tableName = "DevicePreference",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("memberDeviceId"), Index("userAccountId")]
)
/**
 * userAccountId must name a stored UserAccount row, or the foreign key rejects the insert.
 */
data class DevicePreference(
    @PrimaryKey
    var memberDeviceId: String,
    var deviceType: String,
    var deviceToken: String,
    var userAccountId: String,
    var memberIsLoggedIn: Boolean,
    var memberIsOptedInForAdvertising: Boolean,
    var createdAt: Date,
    var updatedAt: Date
)
