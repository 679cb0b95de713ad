package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.quavivia.parking.appservices.database.entities.core.RestrictionPeriod

/**
 * Reads and writes the restriction periods of rate options.
 */
@Dao
interface RestrictionPeriodDao {

	/**
	 * The periods of a RateOption row, earliest start first.
	 */
	@Query("""
		SELECT * 
		FROM RestrictionPeriod 
		WHERE rateOptionRowId = :rateOptionRowId 
		ORDER BY startTime;
		"""
	)
	fun restrictionPeriods(rateOptionRowId: Long?): List<RestrictionPeriod>

	@Insert
	fun insert(vararg restrictionPeriod: RestrictionPeriod)
}
