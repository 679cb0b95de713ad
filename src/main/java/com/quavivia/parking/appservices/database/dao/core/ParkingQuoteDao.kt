package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote

/**
 * Reads and writes quotes. Deleting a quote also deletes its items.
 */
@Dao
interface ParkingQuoteDao {

	@Query("""
		SELECT * 
		FROM ParkingQuote 
		WHERE parkingQuoteId = :parkingQuoteId;
		"""
	)
	fun findByParkingQuoteId(parkingQuoteId: String?): ParkingQuote?

	@Query("""
		SELECT * 
		FROM ParkingQuote 
		WHERE parkingQuoteId = :parkingQuoteId;
		"""
	)
	suspend fun findByParkingQuoteIdSuspending(parkingQuoteId: String?): ParkingQuote?

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun upsert(vararg parkingQuote: ParkingQuote)

	@Delete
	fun delete(parkingQuote: ParkingQuote)
}
