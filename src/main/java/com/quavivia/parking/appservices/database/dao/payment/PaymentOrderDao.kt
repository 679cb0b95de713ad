/*
 * Room data access for PaymentOrder rows. It offers a REPLACE upsert and a companion helper that
 * calls the upsert through the database's DAO.
 */
package com.quavivia.parking.appservices.database.dao.payment

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.PaymentOrder

@Dao
interface PaymentOrderDao {

	/**
	 * REPLACE deletes any row with a clashing key and inserts the new one.
	 */
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun upsert(vararg paymentOrder: PaymentOrder)

	companion object {

		// Fetches the DAO from the given database on each call and upserts the single order.
		fun insertOrReplace(database: QuaviViaDatabase, paymentOrder: PaymentOrder) {
			database.paymentOrderDao().upsert(paymentOrder)
		}
	}
}
