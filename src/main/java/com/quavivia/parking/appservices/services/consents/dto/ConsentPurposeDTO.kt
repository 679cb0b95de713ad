/*
 * Describes one consent purpose read from JSON, with display texts, contact method options and a
 * learn-more entry. Saving builds a consent entity through toConsentEntity, writes only its
 * metadata through ConsentMetaDataDao, then logs the built entity beside what the DAO returns for
 * that name. Equality and hashing cover all nine properties.
 */
package com.quavivia.parking.appservices.services.consents.dto

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.database.dao.consent.ConsentMetaDataDao
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.database.entities.consent.toSimplifiedString
import com.quavivia.parking.appservices.database.entities.consent.toUserConsentMetaData
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.substringExtension

/**
 * The three base fields are marked transient, so Gson skips them; these overrides have their own
 * annotated fields, and only purposeName is non-null.
 */
data class ConsentPurposeDTO(
    @SerializedName("purposeName")
    override val purposeName: String,
    @SerializedName("purposeVersion")
    override val purposeVersion: String?,
    @SerializedName("purposeLanguage")
    override val purposeLanguage: String?,
    @SerializedName("defaultContactMethods")
    val defaultContactMethods: List<String>?,
    @SerializedName("displayName")
    val displayName: String?,
    @SerializedName("displayDescription")
    val displayDescription: String?,
    @SerializedName("contactMethodsAvailable")
    val contactMethodsAvailable: List<ContactMethodsAvailableDTO>?,
    @SerializedName("learnMore")
    val learnMore: LearnMoreDTO?,
    @SerializedName("content")
    val content: String?
) : ConsentBaseDTO() {
    /**
     * Has no SerializedName annotations, so JSON keys must match these property names.
     */
    data class ContactMethodsAvailableDTO(
        val label: String,
        val contactMethods: List<String>
    )

    data class LearnMoreDTO(
        val type: String?,
        val linkUrl: String?
    )

    /**
     * Writes first, then logs the built entity and, if the lookup finds one, the stored metadata;
     * the built entity is returned, not the reread one.
     */
    fun saveConsent(tag: String): UserConsentWithMetaData {
        val consent = saveConsentFinal()

        debug("before: ${tag.substringExtension(8)}, ${consent.toSimplifiedString()}", "saveConsent")
        /**
         * A null lookup result only skips the second log line.
         */
        ConsentMetaDataDao.findConsentMetaDataByName(consent.name)?.run {
            debug("after : ${tag.substringExtension(8)}, ${toSimplifiedString()}", "saveConsent")
        }
        return consent
    }

    /**
     * toConsentEntity defaults a null version to v1 and other null strings to empty.
     */
    private fun saveConsentFinal(): UserConsentWithMetaData {
        val consent = toConsentEntity()

        // Always overwrite the metadata when saving; the consent itself is not stored here
        val meta = consent.toUserConsentMetaData()
        ConsentMetaDataDao.insertOrReplaceCentralized(meta)
        return consent
    }

    /**
     * Checks the same nine properties that hashCode mixes, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConsentPurposeDTO) return false

        if (purposeName != other.purposeName) return false
        if (purposeVersion != other.purposeVersion) return false
        if (purposeLanguage != other.purposeLanguage) return false
        if (defaultContactMethods != other.defaultContactMethods) return false
        if (displayName != other.displayName) return false
        if (displayDescription != other.displayDescription) return false
        if (contactMethodsAvailable != other.contactMethodsAvailable) return false
        if (learnMore != other.learnMore) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        // purposeName is non-null, so it seeds directly; a null field adds 0. With all eight
        // others null, the result is purposeName.hashCode() times 31 eight times, wrapping on Int
        // overflow.
        var result = purposeName.hashCode()
        result = 31 * result + (purposeVersion?.hashCode() ?: 0)
        result = 31 * result + (purposeLanguage?.hashCode() ?: 0)
        result = 31 * result + (defaultContactMethods?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (displayDescription?.hashCode() ?: 0)
        result = 31 * result + (contactMethodsAvailable?.hashCode() ?: 0)
        result = 31 * result + (learnMore?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }
}
