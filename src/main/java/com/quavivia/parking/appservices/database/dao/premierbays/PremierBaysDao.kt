package com.quavivia.parking.appservices.database.dao.premierbays

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.quavivia.parking.appservices.database.entities.premierbays.PremierBaysPublicLocation
import com.quavivia.parking.appservices.database.entities.premierbays.PremierBaysStoreSession

/**
 * The premier bays tables: the public car parks (PremierBaysPublicLocation) and the sessions each
 * account bought (PremierBaysSession).
 */
@Dao
interface PremierBaysDao {

    @Upsert
    fun upsertLocations(locations: List<PremierBaysPublicLocation>)

    @Upsert
    fun upsertSessions(sessions: List<PremierBaysStoreSession>)

    /** The account's sessions, the latest start first. */
    @Query("SELECT * FROM PremierBaysSession WHERE userAccountId = :userAccountId ORDER BY startTime DESC")
    fun sessions(userAccountId: String?): List<PremierBaysStoreSession>
}
