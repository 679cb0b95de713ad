package com.quavivia.parking.appservices.database.dao.premierbays;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the premier bays tables. The DAO declares no method, so only the database
 * handle is kept.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PremierBaysDao_Impl implements PremierBaysDao {
  private final RoomDatabase __db;

  public PremierBaysDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
