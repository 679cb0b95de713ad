/*
 * Room data access for Eligibility rows. It reads all rows of one user account, looks up one row
 * by its id, and inserts, updates or deletes single rows. None of the methods is suspend, so each
 * call blocks its thread.
 */
package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.core.Eligibility

@Dao
interface EligibilityDao {

	@Query("""
		SELECT * 
		FROM Eligibility 
		WHERE UserAccountId = :userAccountId;
		"""
	)
	/**
	 * A null id binds SQL NULL, and `= NULL` matches no row, so a null id returns an empty list.
	 */
	fun eligibilities(userAccountId: String?): List<Eligibility>

	@Query("""
		SELECT * 
		FROM Eligibility 
		WHERE EligibilityId = :eligibilityId;
		"""
	)
	/**
	 * Returns null when nothing matches. If several rows match, Room returns the first.
	 */
	fun findByEligibilityId(eligibilityId: String?): Eligibility?

	@Insert
	fun insert(eligibility: Eligibility)
	/**
	 * Matches the row by primary key. If no row has that key, nothing changes.
	 */
	@Update
	fun update(eligibility: Eligibility)
	@Delete
	fun delete(eligibility: Eligibility)
}
