package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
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

	/**
	 * Inserts each session, or updates the stored row of the same id in place, so the session's
	 * quote, increments and stop information stay.
	 */
	@Upsert
	fun upsert(vararg parkingSession: ParkingSession)

	@Delete
	fun delete(parkingSession: ParkingSession)
}
