/*
 * Room data access for FPSFine rows. It looks up one fine by FineId and inserts, updates or
 * deletes single fines through blocking calls.
 */
package com.quavivia.parking.appservices.database.dao.fps

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.quavivia.parking.appservices.database.entities.fps.FPSFine

@Dao
interface FPSFineDao {

	@Query("""
		SELECT * 
		FROM FPSFine 
		WHERE FineId = :fineId;
		"""
	)
	/**
	 * Null when no fine has the id or the id is null.
	 */
	fun findByFineId(fineId: String?): FPSFine?

	@Insert
	fun insert(fpsFine: FPSFine)
	@Update
	fun update(fpsFine: FPSFine)
	/**
	 * Deletes the row whose primary key equals the given object's key. A missing row is a no-op.
	 */
	@Delete
	fun delete(fpsFine: FPSFine)
}
