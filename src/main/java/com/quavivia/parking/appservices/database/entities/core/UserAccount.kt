package com.quavivia.parking.appservices.database.entities.core

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.parking.appservices.context.AndroidClientContext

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
) {

    /**
     * Empties every value but the id and the guest flag, logs the account out and saves it, so
     * the account can be filled anew.
     */
    fun clearExistingValues() {
        country = ""
        email = ""
        intendedParkingSessionGuid = ""
        lastUsedPaymentAccountId = ""
        isLoggedIn = false
        phoneNumber = ""
        save()
    }

    /**
     * Writes the account to the app's database, updating the stored row of the same id in place
     * (so the account's other rows stay), or inserting it. An anonymous account is stored as not
     * logged in.
     */
    fun save(isAnonymous: Boolean = false) {
        if (isAnonymous) isLoggedIn = false
        val dao = AndroidClientContext.database.userAccountDao()
        dao.upsert(this)
    }
}
