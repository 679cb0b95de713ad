/*
 * Room data access for a user account's UserProfile row. It reads by account id and does blocking
 * single-row insert and update.
 */
package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.core.UserProfile

@Dao
interface UserProfileDao {

	@Query("""
		SELECT * 
		FROM UserProfile 
		WHERE UserAccountId = :userAccountId;
		"""
	)
	/**
	 * Null when there is no profile for the account. If several rows match, Room returns the
	 * first.
	 */
	fun userProfile(userAccountId: String?): UserProfile?

	@Insert
	fun insert(userProfile: UserProfile)
	@Update
	fun update(userProfile: UserProfile)
}
