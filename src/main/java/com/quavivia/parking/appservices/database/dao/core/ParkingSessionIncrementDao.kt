package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionIncrement

/**
 * Reads and writes the purchases (increments) of parking sessions.
 */
@Dao
interface ParkingSessionIncrementDao {

	/**
	 * The increments of a session, oldest expiry first.
	 */
	@Query("""
		SELECT * 
		FROM ParkingSessionIncrement 
		WHERE parkingSessionId = :parkingSessionId 
		ORDER BY expireTime;
		"""
	)
	fun parkingSessionIncrements(parkingSessionId: String?): List<ParkingSessionIncrement>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun upsert(vararg parkingSessionIncrement: ParkingSessionIncrement)
}
