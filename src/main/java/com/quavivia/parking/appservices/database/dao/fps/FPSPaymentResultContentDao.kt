/*
 * Room data access for FPSPaymentResultContent rows keyed to a payment. It reads one row by
 * PaymentId and inserts or updates single rows.
 */
package com.quavivia.parking.appservices.database.dao.fps

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResultContent

@Dao
interface FPSPaymentResultContentDao {

	@Query("""
		SELECT * 
		FROM FPSPaymentResultContent 
		WHERE PaymentId = :paymentId;
		"""
	)
	/**
	 * Null when the payment has no stored content. If several rows share the PaymentId, Room
	 * returns the first.
	 */
	fun findByPaymentId(paymentId: String?): FPSPaymentResultContent?

	@Insert
	fun insert(fpsPaymentResultContent: FPSPaymentResultContent)
	@Update
	fun update(fpsPaymentResultContent: FPSPaymentResultContent)
}
