package com.quavivia.parking.appservices.database.dao.premierbays

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavivia.parking.appservices.database.entities.premierbays.PremierBaysPublicLocation
import com.quavivia.parking.appservices.database.entities.premierbays.PremierBaysStoreSession

/**
 * Reads and writes premier bays sessions (per account) and public locations (shared).
 */
@Dao
interface PremierBaysDao {

	@Query("""
		SELECT * 
		FROM PremierBaysSession 
		WHERE userAccountId = :userAccountId;
		"""
	)
	fun sessions(userAccountId: String?): List<PremierBaysStoreSession>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun upsertSessions(sessions: List<PremierBaysStoreSession>)

	@Query("""
		SELECT * 
		FROM PremierBaysPublicLocation;
		"""
	)
	fun publicLocations(): List<PremierBaysPublicLocation>

	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun upsertPublicLocations(locations: List<PremierBaysPublicLocation>)
}
