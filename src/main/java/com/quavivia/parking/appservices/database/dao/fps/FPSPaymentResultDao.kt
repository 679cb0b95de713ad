/*
 * Room data access for FPSPaymentResult rows. It reads one row by PaymentId and inserts or updates
 * single rows through blocking calls.
 */
package com.quavivia.parking.appservices.database.dao.fps

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResult

@Dao
interface FPSPaymentResultDao {

	@Query("""
		SELECT * 
		FROM FPSPaymentResult 
		WHERE PaymentId = :paymentId;
		"""
	)
	/**
	 * Null when no result row exists for the payment or the id is null.
	 */
	fun findByPaymentId(paymentId: String?): FPSPaymentResult?

	@Insert
	fun insert(fpsPaymentResult: FPSPaymentResult)
	@Update
	fun update(fpsPaymentResult: FPSPaymentResult)
}
