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
	 * The table is named ParkingSessionQuoteItem, not after the entity class; Room checks this
	 * name at compile time.
	 */
	@Query("""
		SELECT * 
		FROM ParkingSessionQuoteItem 
		WHERE ParkingSessionQuoteId = :parkingQuoteId;
		"""
	)
	fun parkingQuoteItems(parkingQuoteId: String?): List<ParkingQuoteItem>

	@Insert
	fun insert(parkingQuoteItem: ParkingQuoteItem)
	@Update
	fun update(parkingQuoteItem: ParkingQuoteItem)
	@Delete
	fun delete(parkingQuoteItem: ParkingQuoteItem)
}
