/*
 * Room table of mobile operator payment accounts, one row per payment_account_id, each owned by a
 * UserAccount and deleted with it. It implements IPaymentAccount, so it can be handled like other
 * payment accounts, and maps its properties to snake_case columns whose SQL defaults fill any
 * column an insert leaves out.
 */
package com.quavivia.parking.appservices.database.entities.payment

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccount

/**
 * A mobile network operator account: parking is charged to the phone bill of phoneNumber.
 */
@Entity(
    tableName = "mno_payment_account",
    foreignKeys = [ForeignKey(entity = UserAccount::class, parentColumns = ["userAccountId"], childColumns = ["userAccountId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("userAccountId")]
)
/**
 * Every field is a val, so changing an account means building a copy with copy(). The expiry
 * month, the expiry year and createdOn default to 0 in their columns.
 */
data class MnoPaymentAccount(
    @PrimaryKey
    @ColumnInfo(name = "payment_account_id", defaultValue = "")
    override val paymentAccountId: String,
    @ColumnInfo(defaultValue = "")
    val userAccountId: String,
    @ColumnInfo(name = "account_type", defaultValue = "")
    val accountType: String,
    @ColumnInfo(name = "phone_number", defaultValue = "")
    val phoneNumber: String,
    @ColumnInfo(name = "operator", defaultValue = "")
    val operator: String,
    @ColumnInfo(name = "payment_scope", defaultValue = "")
    val paymentScope: String,
    @ColumnInfo(name = "creation_status", defaultValue = "")
    val creationStatus: String,
    @ColumnInfo(name = "expiry_month", defaultValue = "0")
    val expiryMonth: Int,
    @ColumnInfo(name = "expiry_year", defaultValue = "0")
    val expiryYear: Int,
    @ColumnInfo(name = "created_on", defaultValue = "0")
    val createdOn: Int
) : IPaymentAccount {

    /**
     * Gives the bare number, so March gives "3", not "03".
     */
    override fun expiryMonthAsString(): String = expiryMonth.toString()

    /**
     * Gives the year as stored: 2027 gives "2027", and an unset 0 gives "0".
     */
    override fun expiryYearAsString(): String = expiryYear.toString()

    /** Past its expiry month; an account without an expiry (0) doesn't expire. */
    val isExpired: Boolean
        get() = expiryYear > 0 && java.time.YearMonth.of(expiryYear, expiryMonth.coerceIn(1, 12)).isBefore(java.time.YearMonth.now())
}
