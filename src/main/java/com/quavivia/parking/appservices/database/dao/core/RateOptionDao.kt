package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.core.RateOption

/**
 * Reads and writes rate options. Rows are found by their own id, or by the session they were
 * offered for.
 */
@Dao
interface RateOptionDao {

	@Query("""
		SELECT * 
		FROM RateOption 
		WHERE parkingSessionId = :parkingSessionId 
		AND rateOptionId = :rateOptionId;
		"""
	)
	fun findByParkingSessionIdAndRateOptionId(parkingSessionId: String?, rateOptionId: String?): RateOption?

	@Query("""
		SELECT * 
		FROM RateOption 
		WHERE parkingSessionId = :parkingSessionId;
		"""
	)
	fun rateOptions(parkingSessionId: String?): List<RateOption>

	/**
	 * Stores a new row and returns its generated id.
	 */
	@Insert
	fun insert(rateOption: RateOption): Long

	@Update
	fun update(rateOption: RateOption)

	@Delete
	fun delete(rateOption: RateOption)
}
