/*
 * Room data access for the preferences row of a user account. It reads by account id and does
 * blocking single-row insert and update.
 */
package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences

@Dao
interface UserAccountPreferencesDao {

	@Query("""
		SELECT * 
		FROM UserAccountPreferences 
		WHERE UserAccountId = :userAccountId;
		"""
	)
	/**
	 * Returns null when the account has no preferences row yet, so callers choose insert then and
	 * update otherwise.
	 */
	fun userAccountPreferences(userAccountId: String?): UserAccountPreferences?

	@Insert
	fun insert(userAccountPreferences: UserAccountPreferences)
	/**
	 * Plain insert throws on a duplicate key, which is why an existing row goes through update.
	 */
	@Update
	fun update(userAccountPreferences: UserAccountPreferences)
}
