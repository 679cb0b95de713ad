package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The account of the person using the app, one row per account id. Most other tables hang off it
 * and are deleted with it. isLoggedIn marks the account the app currently works for.
 */
@Entity(tableName = "UserAccount", indices = [Index("userAccountId")])
data class UserAccount(
    @PrimaryKey
    var userAccountId: String,
    var country: String = "",
    var email: String = "",
    /** The id of the ParkingSession being prepared (the intended session), or "" when none. */
    var intendedParkingSessionGuid: String = "",
    /** The id of the PaymentAccount or MnoPaymentAccount used last, or "" when none. */
    var lastUsedPaymentAccountId: String = "",
    var isLoggedIn: Boolean = false,
    var phoneNumber: String? = null,
    var isGuest: Boolean = false
)
