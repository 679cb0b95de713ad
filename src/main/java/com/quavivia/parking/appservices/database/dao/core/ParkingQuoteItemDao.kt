/*
 * Room data access for the item rows of parking quotes. It lists or removes every item of one
 * quote by the quote id, and inserts, updates or deletes single items, all as blocking calls.
 */
package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.core.ParkingQuoteItem

@Dao
interface ParkingQuoteItemDao {

	/**
	 * The items of one quote, matched by the quote's id.
	 */
	@Query("""
		SELECT * 
		FROM ParkingQuoteItem 
		WHERE ParkingQuoteId = :parkingQuoteId;
		"""
	)
	/**
	 * An empty list means the quote has no stored items, or the id was null, since `= NULL`
	 * matches nothing.
	 */
	fun parkingQuoteItems(parkingQuoteId: String?): List<ParkingQuoteItem>

	/**
	 * Removes every item of one quote.
	 */
	@Query("""
		DELETE 
		FROM ParkingQuoteItem 
		WHERE parkingQuoteId = :parkingQuoteId;
		"""
	)
	/**
	 * SQLite column names ignore case, so parkingQuoteId here names the same column as
	 * ParkingQuoteId above. A null id deletes nothing.
	 */
	fun deleteAll(parkingQuoteId: String?)

	@Insert
	fun insert(parkingQuoteItem: ParkingQuoteItem)
	@Update
	fun update(parkingQuoteItem: ParkingQuoteItem)
	@Delete
	fun delete(parkingQuoteItem: ParkingQuoteItem)
}
