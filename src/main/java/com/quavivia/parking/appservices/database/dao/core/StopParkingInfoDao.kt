package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Query
import com.quavivia.parking.appservices.database.entities.core.StopParkingInfo

/**
 * Reads and writes what stopping a session changes; one row per session.
 */
@Dao
interface StopParkingInfoDao {

	@Query("""
		SELECT * 
		FROM StopParkingInfo 
		WHERE parkingSessionId = :parkingSessionId;
		"""
	)
	fun findByParkingSessionId(parkingSessionId: String?): StopParkingInfo?
}
