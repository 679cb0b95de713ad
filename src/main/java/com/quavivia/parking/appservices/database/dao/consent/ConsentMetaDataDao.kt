/*
 * Room data access for the ConsentMetaData table. The companion helpers fetch the DAO from the
 * database held by AndroidClientContext on each call, so callers need no DAO instance.
 */
package com.quavivia.parking.appservices.database.dao.consent

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.consent.ConsentMetaData
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData

@Dao
interface ConsentMetaDataDao {
  @Query("SELECT * FROM ConsentMetaData where name = :name")
  fun findConsentMetaData(name: String): UserConsentWithMetaData?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun upsert(vararg multiple: ConsentMetaData)
  @Delete
  fun delete(vararg multiple: ConsentMetaData)
  @Query("SELECT * FROM ConsentMetaData")
  fun findAll(): List<ConsentMetaData>


  companion object {
    // REPLACE makes this an upsert: a row with a conflicting key is replaced by the given one.
    fun insertOrReplaceCentralized(purposeFieldsUpdated: ConsentMetaData) =AndroidClientContext.database.consentMetaDataDao().upsert(purposeFieldsUpdated)

    fun findConsentMetaDataByName(name: String) = AndroidClientContext.database.consentMetaDataDao().findConsentMetaData(name)

    fun findAll() = AndroidClientContext.database.consentMetaDataDao().findAll()

    // Loads every row, then deletes them one at a time with no enclosing transaction; an empty
    // table leaves nothing to delete.
    fun deleteAll (){
      val dao = AndroidClientContext.database.consentMetaDataDao()
      dao.findAll().forEach {  dao.delete(it) }
    }

  }
}
