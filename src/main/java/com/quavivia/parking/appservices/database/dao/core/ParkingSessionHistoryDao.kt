/*
 * Room data access for ParkingSessionHistory rows. It lists all sessions of one user account,
 * finds one session by its id, and inserts or updates single rows through blocking calls.
 */
package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory

@Dao
interface ParkingSessionHistoryDao {

	@Query("""
		SELECT * 
		FROM ParkingSessionHistory 
		WHERE UserAccountId = :userAccountId;
		"""
	)
	/**
	 * The list order is not fixed because the query has no ORDER BY. A null id returns an empty
	 * list.
	 */
	fun parkingSessionHistory(userAccountId: String?): List<ParkingSessionHistory>

	@Query("""
		SELECT * 
		FROM ParkingSessionHistory 
		WHERE ParkingSessionId = :parkingSessionId;
		"""
	)
	/**
	 * Returns null if no session has this id; if several do, Room returns the first row.
	 */
	fun findByParkingSessionId(parkingSessionId: String?): ParkingSessionHistory?

	@Insert
	fun insert(parkingSessionHistory: ParkingSessionHistory)
	/**
	 * Matches by primary key and changes nothing when the key is absent.
	 */
	@Update
	fun update(parkingSessionHistory: ParkingSessionHistory)
}
