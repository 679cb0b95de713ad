package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Upsert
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

	/**
	 * Inserts each quote, or updates the stored row of the same id in place, so the quote's items
	 * stay.
	 */
	@Upsert
	fun upsert(vararg parkingQuote: ParkingQuote)

	@Delete
	fun delete(parkingQuote: ParkingQuote)
}
