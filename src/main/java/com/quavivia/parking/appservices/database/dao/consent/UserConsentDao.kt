/*
 * Room data access for UserConsent rows read together with their metadata. Companion helpers
 * obtain the DAO from AndroidClientContext's database on each call. The map helpers load every
 * consent and clear the fromAPI flag on each loaded object. They then key each object either by
 * the purpose enum derived from its name or by the name itself.
 */
package com.quavivia.parking.appservices.database.dao.consent

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.consent.UserConsent
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.enumerations.toConsentPurposeEnum
import com.quavivia.parking.appservices.extensions.debug

@Dao
interface UserConsentDao {
  /**
   * Runs the consent query and the loading of its related rows in one transaction, so both read
   * consistent data.
   */
  @Transaction
  @Query("SELECT * FROM UserConsent")
  fun getAllConsents(): List<UserConsentWithMetaData>

  @Transaction
  @Query("SELECT * FROM UserConsent")
  fun getAllUserConsents(): List<UserConsentWithMetaData>

  @Transaction
  @Query("SELECT * FROM UserConsent where name = :name")
  fun findUserConsentWithMetaDataByName(name: String): UserConsentWithMetaData?

  @Transaction
  @Query("SELECT * FROM UserConsent where name = :name")
  fun findConsentByName(name: String): UserConsentWithMetaData?

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun upsert(vararg multiple: UserConsent)
  @Delete
  fun delete(vararg multiple: UserConsent)
  @Query("SELECT * FROM UserConsent")
  fun findAll(): List<UserConsent>


  companion object {
    fun insertOrReplaceCentralized(purposeFieldsUpdated: UserConsent) =AndroidClientContext.database.userConsentDao().upsert(purposeFieldsUpdated)
    // toMap keeps the last entry for a repeated key, so two names that yield the same purpose
    // leave only the later consent in the map.
    fun findAllConsentsAsMap() = AndroidClientContext.database.userConsentDao()
      .getAllConsents().map { it.fromAPI = false; toConsentPurposeEnum(it.name) to it }.toMap().also {
        debug("findAllConsentsAsMap - size: ${it.size}")
      }

    fun findAllUserConsentsAsMap() = AndroidClientContext.database.userConsentDao()
      .getAllUserConsents().map { it.fromAPI = false; it.name to it }.toMap().also {
        debug("findAllUserConsentsAsMap - size: ${it.size}")
      }

    // Null when no consent has that name.
    fun findUserConsentWithMetaDataByName(name: String) = AndroidClientContext.database.userConsentDao().findUserConsentWithMetaDataByName(name)

    // Runs the same query as findUserConsentWithMetaDataByName.
    fun findUserConsentByName(name: String) = AndroidClientContext.database.userConsentDao().findConsentByName(name)

    fun findAll() = AndroidClientContext.database.userConsentDao().findAll()

    // Loads all rows first, then deletes them one call at a time; nothing is deleted for an empty
    // table.
    fun deleteAll() {
      val dao = AndroidClientContext.database.userConsentDao()
      dao.findAll().forEach {  dao.delete(it) }
    }

  }
}
