package com.quavivia.parking.appservices.database.dao.offstreet;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room data access for the OffStreetOperator table. The DAO declares no method, so only the
 * database handle is kept.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OffStreetOperatorDao_Impl implements OffStreetOperatorDao {
  private final RoomDatabase __db;

  public OffStreetOperatorDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
