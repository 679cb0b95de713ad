/*
 * Reads and writes the Consent table through Room, with companion helpers that reach the DAO
 * through AndroidClientContext.database. A save goes from saveConsent to saveConsentFinal, which
 * looks up the stored row by purpose name, merges the DTO fields into a copy or builds a new
 * entity, and writes it through insertOrReplaceCentralized. saveConsent then reads the row back by
 * name for logging. findAllConsentsAsMap resets isFromAPI to false on every row it loads.
 */
package com.quavivia.parking.appservices.database.dao.consent

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.consent.Consent
import com.quavivia.parking.appservices.database.entities.consent.toSimplifiedString
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.toConsentPurposeEnum
import com.quavivia.parking.appservices.extensions.javaClassSimpleName
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.substringExtension
import com.quavivia.parking.appservices.services.consents.dto.ConsentBaseDTO
import com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO
import com.quavivia.parking.appservices.services.consents.dto.toConsentEntity
import com.quavivia.parking.appservices.services.consents.dto.ConsentRecordDTO

/**
 * Access to the consents stored in the local database
 */
@Dao
interface ConsentDao {

    @Query("SELECT * FROM Consent")
    fun findAll(): List<Consent>

    /**
     * LIKE with no wildcard acts as an equality test, but SQLite matches ASCII case-insensitively,
     * and a % or _ in the name works as a wildcard. Several versions of one name can match, and
     * only one row comes back.
     */
    @Query("SELECT * FROM Consent WHERE name like :name")
    fun find(name: String): Consent?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertOrReplace(vararg multiple: Consent)

    /**
     * Room matches rows to delete by the primary key (name, version).
     */
    @Delete
    fun delete(vararg multiple: Consent)

    companion object {

        // Loads every row and then deletes them one call at a time, so each delete is a separate
        // write.
        fun deleteAll() {
            with(AndroidClientContext.database.consentDao()) {
                findAll().forEach {
                    delete(it)
                }
            }
        }

        fun String.findConsentByName(): Consent? =
            AndroidClientContext.database.consentDao().find(this)

        /*
            All stored consents keyed by their purpose, marked as not coming from the API.
         */
        fun findAllConsentsAsMap(): Map<ConsentPurposeEnum, Consent> =
            AndroidClientContext.database.consentDao().findAll().map { consent ->
                consent.name.toConsentPurposeEnum() to consent
                    .also { it.isFromAPI = false }
            }.toMap().also {
                "findAllConsentsAsMap - size: ${it.size}".debug()
            }


        /**
         * Save Consents and ConsentRecords
         *
         * An existing consent with the same purpose name is updated with the fields of the dto,
         * otherwise a new consent is inserted. The stored state is logged before and after.
         */
        fun ConsentBaseDTO.saveConsent(tag: String = ""): Consent {
            // Throws IllegalStateException for any DTO other than ConsentPurposeDTO or
            // ConsentRecordDTO. The first log line shows the entity just written.
            val consent = saveConsentFinal()
            "before: ${tag.substringExtension(8)}, ${consent.toSimplifiedString()}".debug("saveConsent")
            // Reads the row back by name. If no row matches, nothing is logged.
            consent.name.findConsentByName()?.also {
                "after : ${tag.substringExtension(8)}, ${it.toSimplifiedString()}".debug("saveConsent")
            }
            // Returns the entity that was written, not the row read back.
            return consent
        }


        /**
         * If found purpose to update: copy it with the dto fields.
         * Otherwise - insert new from dto
         */
        private fun ConsentBaseDTO.saveConsentFinal(): Consent =
            when (this) {
                is ConsentPurposeDTO -> {
                    // A null purposeName is looked up as "". A purpose DTO changes only the
                    // display name, description and content. Name and version stay the same, so
                    // REPLACE overwrites the existing row.
                    val consentUpdated = purposeName.orEmpty().findConsentByName()?.let { consent ->
                        with(consent) {
                            // copy() does not carry isFromAPI, which is declared in the class
                            // body, so the copy has the default false.
                            copy(
                                purposeDisplayName = this@saveConsentFinal.displayName.orEmpty(),
                                purposeDisplayDescription = this@saveConsentFinal.displayDescription.orEmpty(),
                                purposeContent = this@saveConsentFinal.content.orEmpty()
                            )
                        }.also { toUpdate ->
                            insertOrReplaceCentralized(toUpdate)
                        }
                    } ?: toConsentEntity().also { toInsert -> // insert into rooms
                        insertOrReplaceCentralized(toInsert)
                    }
                    // Either the merged copy or the newly converted entity.
                    consentUpdated
                }
                is ConsentRecordDTO -> {
                    // A record DTO replaces the version, which is part of the primary key. With a
                    // stored ("X","1") and purposeVersion "2", REPLACE writes a row ("X","2") and
                    // leaves ("X","1") in place.
                    val consentUpdated = purposeName.orEmpty().findConsentByName()?.let { consent ->
                        with(consent) {
                            copy(
                                consentVersion = this@saveConsentFinal.purposeVersion.orEmpty(),
                                consentLanguage = this@saveConsentFinal.purposeLanguage.orEmpty(),
                                consentType = this@saveConsentFinal.consentType.orEmpty()
                            )
                        }.also { toUpdate ->
                            insertOrReplaceCentralized(toUpdate)
                        }
                    } ?: toConsentEntity().also { toInsert -> // insert into rooms
                        insertOrReplaceCentralized(toInsert)
                    }
                    consentUpdated
                }
                else -> throw IllegalStateException("saveConsentFinal: ${this.javaClassSimpleName}")
            }


        // Every save path writes here. REPLACE resolves conflicts on (name, version).
        private fun insertOrReplaceCentralized(purposeFieldsUpdated: Consent) {
            AndroidClientContext.database.consentDao().insertOrReplace(purposeFieldsUpdated)
        }

    }
}
