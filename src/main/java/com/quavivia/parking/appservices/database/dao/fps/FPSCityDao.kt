/*
 * Room data access for FPSCity rows. It finds a city by VendorId or by SiretNumber and inserts or
 * updates single rows through blocking calls.
 */
package com.quavivia.parking.appservices.database.dao.fps

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.fps.FPSCity

@Dao
interface FPSCityDao {

	@Query("""
		SELECT * 
		FROM FPSCity 
		WHERE VendorId = :vendorId;
		"""
	)
	/**
	 * Null when no city matches; with several matches Room returns the first.
	 */
	fun findByVendorId(vendorId: String?): FPSCity?

	@Query("""
		SELECT * 
		FROM FPSCity 
		WHERE SiretNumber = :siretNumber;
		"""
	)
	/**
	 * Same lookup by the SiretNumber column. A null argument matches nothing.
	 */
	fun findBySiretNumber(siretNumber: String?): FPSCity?

	@Insert
	fun insert(fpsCity: FPSCity)
	/**
	 * Matches by primary key and ignores a row whose key is absent.
	 */
	@Update
	fun update(fpsCity: FPSCity)
}
