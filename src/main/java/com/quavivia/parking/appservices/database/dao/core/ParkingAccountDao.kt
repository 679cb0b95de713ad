/*
 * Room data access for ParkingAccount rows. Rows are read by the owning user account or by their
 * own id, and single rows can be inserted or updated with blocking calls.
 */
package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.core.ParkingAccount

@Dao
interface ParkingAccountDao {

	@Query("""
		SELECT * 
		FROM ParkingAccount 
		WHERE UserAccountId = :userAccountId;
		"""
	)
	/**
	 * Returns one account. If a user has several rows, Room returns the first; if there are none
	 * or the id is null, it returns null.
	 */
	fun parkingAccount(userAccountId: String?): ParkingAccount?

	@Query("""
		SELECT * 
		FROM ParkingAccount 
		WHERE ParkingAccountId = :parkingAccountId;
		"""
	)
	fun findByParkingAccountId(parkingAccountId: String?): ParkingAccount?

	@Insert
	fun insert(parkingAccount: ParkingAccount)
	/**
	 * Update matches by primary key and leaves the table unchanged when no row has it.
	 */
	@Update
	fun update(parkingAccount: ParkingAccount)
}
