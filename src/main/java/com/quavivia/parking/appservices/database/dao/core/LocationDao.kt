package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.core.Location

/**
 * Reads and writes Location rows. A location is found by its row id; the same location number can
 * be stored in several rows.
 */
@Dao
interface LocationDao {

	@Query("""
		SELECT * 
		FROM Location 
		WHERE id = :id;
		"""
	)
	fun findByLocationId(id: Long?): Location?

	@Query("""
		SELECT * 
		FROM Location 
		WHERE id = :id;
		"""
	)
	suspend fun findByLocationIdSuspending(id: Long?): Location?

	@Query("""
		SELECT * 
		FROM Location 
		WHERE userAccountId = :userAccountId;
		"""
	)
	fun locations(userAccountId: String?): List<Location>

	/**
	 * Stores a new row and returns its generated id.
	 */
	@Insert
	fun insert(location: Location): Long

	@Update
	fun update(location: Location)

	@Delete
	fun delete(location: Location)
}
