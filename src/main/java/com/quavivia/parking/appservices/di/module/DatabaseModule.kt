/*
 * Builds the app's Room database in two steps: databaseBuilder sets up the builder, then database
 * turns it into the QuaviViaDatabase, so the builder must exist first.
 */
package com.quavivia.parking.appservices.di.module

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import com.quavivia.parking.appservices.database.database.QuaviViaDatabase

object DatabaseModule {

    fun databaseBuilder(context: Context): RoomDatabase.Builder<QuaviViaDatabase> {
        return Room.databaseBuilder(
            context,
            QuaviViaDatabase::class.java,
            "quavivia_room.db"
        ).allowMainThreadQueries() // the screens read the signed-in account on the main thread
    }

    /**
     * Hands the builder to QuaviViaDatabase.getInstance rather than calling build on it here.
     */
    fun database(builder: RoomDatabase.Builder<QuaviViaDatabase>): QuaviViaDatabase {
        return QuaviViaDatabase.getInstance(builder)
    }
}
