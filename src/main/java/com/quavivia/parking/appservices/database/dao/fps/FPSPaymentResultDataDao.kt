/*
 * Room data access for FPSPaymentResultData rows. It reads one row by PaymentId and inserts or
 * updates single rows through blocking calls.
 */
package com.quavivia.parking.appservices.database.dao.fps

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResultData

@Dao
interface FPSPaymentResultDataDao {

	@Query("""
		SELECT * 
		FROM FPSPaymentResultData 
		WHERE PaymentId = :paymentId;
		"""
	)
	/**
	 * Null when no data row matches. With several matches Room returns the first.
	 */
	fun findByPaymentId(paymentId: String?): FPSPaymentResultData?

	@Insert
	fun insert(fpsPaymentResultData: FPSPaymentResultData)
	@Update
	fun update(fpsPaymentResultData: FPSPaymentResultData)
}
