/*
 * Room data access for FPSPayment rows. It lists a user account's payments, finds one by
 * PaymentId, and inserts or updates single rows through blocking calls.
 */
package com.quavivia.parking.appservices.database.dao.fps

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.fps.FPSPayment

@Dao
interface FPSPaymentDao {

	@Query("""
		SELECT * 
		FROM FPSPayment 
		WHERE UserAccountId = :userAccountId;
		"""
	)
	/**
	 * The order is unspecified because there is no ORDER BY. A null account id returns an empty
	 * list.
	 */
	fun fpsPayments(userAccountId: String?): List<FPSPayment>

	@Query("""
		SELECT * 
		FROM FPSPayment 
		WHERE PaymentId = :paymentId;
		"""
	)
	/**
	 * Null when no payment matches; with several matches Room returns the first.
	 */
	fun findByPaymentId(paymentId: String?): FPSPayment?

	@Insert
	fun insert(fpsPayment: FPSPayment)
	@Update
	fun update(fpsPayment: FPSPayment)
}
