package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavivia.parking.appservices.database.entities.core.Vehicle

/**
 * Reads and writes the vehicles of an account.
 */
@Dao
interface VehicleDao {

	@Query("""
		SELECT * 
		FROM Vehicle 
		WHERE vehicleId = :vehicleId;
		"""
	)
	fun findByVehicleId(vehicleId: String?): Vehicle?

	@Query("""
		SELECT * 
		FROM Vehicle 
		WHERE userAccountId = :userAccountId 
		AND licensePlate = :licensePlate;
		"""
	)
	fun findByLicensePlate(userAccountId: String?, licensePlate: String?): Vehicle?

	@Query("""
		SELECT * 
		FROM Vehicle 
		WHERE userAccountId = :userAccountId;
		"""
	)
	fun vehiclesForUserAccount(userAccountId: String?): List<Vehicle>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun upsert(vararg vehicle: Vehicle)

	@Delete
	fun delete(vehicle: Vehicle)
}
