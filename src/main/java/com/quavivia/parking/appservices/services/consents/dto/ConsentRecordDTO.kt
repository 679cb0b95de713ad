/*
 * Gson-mapped consent record that can be built from an opt-in flag and stored locally.
 * createConsentRecordDTO takes the language from SystemUtils and maps the flag to a type string.
 * saveConsent turns the record into an entity through toConsentEntity and writes it through
 * UserConsentDao. It then reads the row back by name only to log it.
 */
package com.quavivia.parking.appservices.services.consents.dto

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.database.dao.consent.UserConsentDao
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.database.entities.consent.toSimplifiedString
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.substringExtension
import com.quavivia.paybyphoneparking.appservices.utilities.SystemUtils

/**
 * The JSON keys match the property names, and the first three properties override members of
 * ConsentBaseDTO.
 */
data class ConsentRecordDTO(
    @SerializedName(value = "purposeName"    ) override val purposeName:     String,
    @SerializedName(value = "purposeVersion" ) override val purposeVersion:  String?,
    @SerializedName(value = "purposeLanguage") override val purposeLanguage: String?,
    @SerializedName(value = "consentType"    ) val consentType: String?,
    @SerializedName(value = "consentData"    ) val consentData: ConsentData?
) : ConsentBaseDTO() {

    companion object {

        fun createConsentRecordDTO(
            purposeName: String,
            purposeVersion: String? = "v1",
            isOptIn: Boolean,
            contactMethods: List<String>? = null
        ): ConsentRecordDTO {
            val purposeLanguage: String? = SystemUtils.getLanguage()
            // The type is never null here even though the field is nullable, and "OptIn" is the
            // literal that isOptIn checks for.
            val consentType: String? = if (isOptIn) "OptIn" else "OptOut"
            // A null list leaves consentData null, while an empty list still creates a
            // ConsentData.
            val consentData: ConsentData? = if (contactMethods != null) ConsentData(contactMethods) else null
            return ConsentRecordDTO(purposeName, purposeVersion, purposeLanguage, consentType, consentData)
        }
    }

    suspend fun saveConsent(tag: String = ""): UserConsentWithMetaData {
        // Save
        val toSave: UserConsentWithMetaData = this.saveConsentFinal()
        // The tag is passed through substringExtension(8) before logging, and the same label
        // appears on the "after" line.
        debug("before: ${tag.substringExtension(8)}, ${toSave.toSimplifiedString()}", "saveConsent")
        // Re-fetch to see the replaced outcome
        UserConsentDao.findUserConsentByName(toSave.name)?.let { newToSave ->
            debug("after : ${tag.substringExtension(8)}, ${newToSave.toSimplifiedString()}", "saveConsent")
        }
        // The result is the entity built before the write, not the row read back, so it does not
        // show what the lookup returned.
        return toSave
    }

    private suspend fun saveConsentFinal(): UserConsentWithMetaData {
        val consentEntity: UserConsentWithMetaData = this.toConsentEntity()
        // Only the UserConsent projection is written, so the three empty metadata strings from
        // toConsentEntity are not passed on.
        UserConsentDao.insertOrReplaceCentralized(consentEntity.toUserConsent())
        return consentEntity
    }
}
