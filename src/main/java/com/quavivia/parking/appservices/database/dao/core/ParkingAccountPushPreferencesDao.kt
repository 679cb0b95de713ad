/*
 * A Room data access interface that declares no query or write methods.
 */
package com.quavivia.parking.appservices.database.dao.core

import androidx.room.Dao

@Dao
interface ParkingAccountPushPreferencesDao {
}
