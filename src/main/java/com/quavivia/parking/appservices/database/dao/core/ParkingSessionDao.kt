package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavivia.parking.appservices.database.entities.core.ParkingSession

/**
 * Reads and writes parking sessions. Deleting a session also deletes its quote, increments and
 * stop information.
 */
@Dao
interface ParkingSessionDao {

	@Query("""
		SELECT * 
		FROM ParkingSession 
		WHERE parkingSessionId = :parkingSessionId;
		"""
	)
	fun findByParkingSessionId(parkingSessionId: String?): ParkingSession?

	@Query("""
		SELECT * 
		FROM ParkingSession 
		WHERE parkingSessionId = :parkingSessionId;
		"""
	)
	suspend fun findByParkingSessionIdSuspending(parkingSessionId: String?): ParkingSession?

	@Query("""
		SELECT * 
		FROM ParkingSession 
		WHERE userAccountId = :userAccountId;
		"""
	)
	fun parkingSessions(userAccountId: String?): List<ParkingSession>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun upsert(vararg parkingSession: ParkingSession)

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	suspend fun upsertSuspending(vararg parkingSession: ParkingSession)

	@Delete
	fun delete(parkingSession: ParkingSession)
}
