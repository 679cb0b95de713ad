/*
 * Room data access for PaymentAccount rows scoped by user account. It lists a user's accounts,
 * fetches or deletes one by user and account id, deletes several ids at once, and upserts any
 * number of rows. The upsert uses REPLACE, so a row whose key clashes is deleted and inserted
 * again rather than updated in place.
 */
package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount

@Dao
interface PaymentAccountDao {

	@Query("""
		SELECT * 
		FROM PaymentAccount 
		WHERE UserAccountId = :userAccountId;
		"""
	)
	fun getPaymentAccounts(userAccountId: String?): List<PaymentAccount>

	@Query("""
		SELECT * 
		FROM PaymentAccount 
		WHERE UserAccountId = :userAccountId 
		AND PaymentAccountId = :paymentAccountId;
		"""
	)
	/**
	 * Both ids must match. A null in either one yields null, because `= NULL` is never true.
	 */
	fun getPaymentAccount(userAccountId: String?, paymentAccountId: String?): PaymentAccount?

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun upsert(vararg multiple: PaymentAccount)
	@Query("""
		DELETE 
		FROM PaymentAccount 
		WHERE UserAccountId = :userAccountId 
		AND PaymentAccountId = :paymentAccountId;
		"""
	)
	/**
	 * Deleting an id that the user does not have is a no-op.
	 */
	fun delete(userAccountId: String?, paymentAccountId: String?)
	@Query("""
		DELETE 
		FROM PaymentAccount 
		WHERE UserAccountId = :userAccountId 
		AND PaymentAccountId IN (:paymentAccountIds);
		"""
	)
	/**
	 * Room expands the list into one bound parameter per id. An empty list gives `IN ()`, which
	 * SQLite accepts and which deletes nothing. A very long list can exceed SQLite's limit on
	 * bound parameters.
	 */
	fun deleteAllByIds(userAccountId: String?, paymentAccountIds: List<String>)
}
