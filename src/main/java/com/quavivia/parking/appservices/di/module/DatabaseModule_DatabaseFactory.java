/*
 * Passes a Room builder, such as the one DatabaseModule_DatabaseBuilderFactory returns, to
 * DatabaseModule's database method. It hands back the resulting QuaviViaDatabase and throws
 * NullPointerException if that is null.
 */
package com.quavivia.parking.appservices.di.module;

import androidx.room.RoomDatabase;
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase;

import dagger.internal.Preconditions;

public final class DatabaseModule_DatabaseFactory {
  private DatabaseModule_DatabaseFactory() {
  }

  public static QuaviViaDatabase database(RoomDatabase.Builder<QuaviViaDatabase> builder) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.database(builder));
  }
}
