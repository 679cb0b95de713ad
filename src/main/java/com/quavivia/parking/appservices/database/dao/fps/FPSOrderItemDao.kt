/*
 * Room data access for FPSOrderItem rows. It lists the items of one payment for one user account,
 * finds the item of one fine, and inserts, updates or deletes single items.
 */
package com.quavivia.parking.appservices.database.dao.fps

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.fps.FPSOrderItem

@Dao
interface FPSOrderItemDao {

	@Query("""
		SELECT * 
		FROM FPSOrderItem 
		WHERE UserAccountId = :userAccountId 
		AND PaymentId = :paymentId;
		"""
	)
	/**
	 * Both conditions must hold, so an item with the right payment id under another user account
	 * is excluded.
	 */
	fun fpsOrderItems(userAccountId: String?, paymentId: String?): List<FPSOrderItem>

	@Query("""
		SELECT * 
		FROM FPSOrderItem 
		WHERE FineId = :fineId;
		"""
	)
	/**
	 * Returns a single item. If several items share the fine id, Room returns the first; if none
	 * do, it returns null.
	 */
	fun findByFineId(fineId: String?): FPSOrderItem?

	@Insert
	fun insert(fpsOrderItem: FPSOrderItem)
	@Update
	fun update(fpsOrderItem: FPSOrderItem)
	@Delete
	fun delete(fpsOrderItem: FPSOrderItem)
}
