/*
 * Room data access for the mno_payment_account table. It finds one row or all rows of a user
 * account, upserts rows from varargs or a list, deletes given rows, or clears the whole table. The
 * upserts use REPLACE, so a row with a clashing key is deleted and then inserted again.
 */
package com.quavivia.parking.appservices.database.dao.payment

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount

@Dao
interface MnoPaymentAccountDao {

    /**
     * paymentAccountId is compared with the payment_account_id column.
     */
    @Query("""
        SELECT * 
        FROM mno_payment_account 
        WHERE UserAccountId = :userAccountId 
        AND payment_account_id = :paymentAccountId;
        """
    )
    /**
     * Both arguments are non-null, so callers must have both ids before calling.
     */
    fun find(userAccountId: String, paymentAccountId: String): MnoPaymentAccount?

    @Query("""
        SELECT * 
        FROM mno_payment_account
		WHERE UserAccountId = :userAccountId;
        """
    )
    /**
     * Returns an empty list when the account has no rows.
     */
    fun findAll(userAccountId: String): List<MnoPaymentAccount>

    /**
     * Zero arguments is allowed and inserts nothing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(vararg multiple: MnoPaymentAccount)

    /**
     * Has the same effect as the vararg overload for callers that already hold a list. Room writes
     * the whole list in one transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsert(multiple: List<MnoPaymentAccount>)

    @Query("""
		DELETE 
		FROM mno_payment_account;
        """
    )
    /**
     * No WHERE clause, so this removes the rows of every user account, not only one.
     */
    fun deleteAll()

    /**
     * Rows are matched by primary key. Objects with no stored row are skipped without error.
     */
    @Delete
    fun delete(vararg multiple: MnoPaymentAccount)
}
