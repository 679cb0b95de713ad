/*
 * Asks DatabaseModule's singleton for a Room builder of QuaviViaDatabase made from a Context, and
 * throws NullPointerException if it gets null. DatabaseModule_DatabaseFactory turns that builder
 * into the database.
 */
package com.quavivia.parking.appservices.di.module;

import android.content.Context;
import androidx.room.RoomDatabase;
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase;

import dagger.internal.Preconditions;

public final class DatabaseModule_DatabaseBuilderFactory {
  private DatabaseModule_DatabaseBuilderFactory() {
  }

  public static RoomDatabase.Builder<QuaviViaDatabase> databaseBuilder(Context context) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.databaseBuilder(context));
  }
}
