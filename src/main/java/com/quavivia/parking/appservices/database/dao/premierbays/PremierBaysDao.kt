package com.quavivia.parking.appservices.database.dao.premierbays

import androidx.room.Dao

/**
 * Declares no queries yet; the premier bays tables (PremierBaysSession, PremierBaysPublicLocation)
 * are created with the database.
 */
@Dao
interface PremierBaysDao {
}
