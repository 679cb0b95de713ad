/*
 * A Room data access interface that declares no query or write methods.
 */
package com.quavivia.parking.appservices.database.dao.offstreet

import androidx.room.Dao

@Dao
interface OffStreetOperatorStatusDao {
}
