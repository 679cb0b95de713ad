package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Update
import androidx.room.Upsert
import com.quavivia.parking.appservices.database.entities.core.UserAccount

/**
 * Reads and writes UserAccount rows. Deleting an account also deletes, by cascade, the rows of
 * every table that references it.
 */
@Dao
interface UserAccountDao {

	@Query("""
		SELECT * 
		FROM UserAccount 
		WHERE userAccountId = :userAccountId;
		"""
	)
	fun findByUserAccountId(userAccountId: String?): UserAccount?

	/**
	 * The account the app works for; null when nobody is logged in.
	 */
	@Query("""
		SELECT * 
		FROM UserAccount 
		WHERE isLoggedIn = 1 
		LIMIT 1;
		"""
	)
	fun getLoggedInUserAccount(): UserAccount?

	/**
	 * Finds an account by its phone number.
	 */
	@Query("""
		SELECT * 
		FROM UserAccount 
		WHERE phoneNumber = :phoneNumber 
		LIMIT 1;
		"""
	)
	fun findByAccountNumber(phoneNumber: String?): UserAccount?

	@Query("""
		SELECT * 
		FROM UserAccount;
		"""
	)
	fun findAll(): List<UserAccount>

	/**
	 * Inserts the account, or updates the stored row of the same id in place. The row is never
	 * deleted and re-inserted, so the account's rows in other tables stay.
	 */
	@Upsert
	fun upsert(userAccount: UserAccount)

	@Update
	fun update(userAccount: UserAccount)

	@Delete
	fun delete(userAccount: UserAccount)
}
