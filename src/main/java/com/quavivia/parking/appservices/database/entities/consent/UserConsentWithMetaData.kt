package com.quavivia.parking.appservices.database.entities.consent

import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.toConsentPurposeEnum

/**
 * A user consent together with its meta data.
 *
 * @property name Consent Purpose Name
 * @property consentVersion Consent (master) version number
 * @property consentLanguage Language of consent
 * @property consentType OptIn or OptOut
 * @property purposeDisplayName Display name of the consent
 * @property purposeDisplayDescription Description of the consent
 * @property purposeContent Content of the consent
 */
class UserConsentWithMetaData(

    /** Consent Purpose Name */
    val name: String,
    /** Consent (master) version number */
    val consentVersion: String,
    /** Language of consent */
    val consentLanguage: String?,
    /** OptIn, OptOut */
    val consentType: String?,
    /** Preferred Contact Method of consent */
    var contactMethods: List<String>?,
    /** Display name of the consent */
    val purposeDisplayName: String?,
    /** Description of the consent */
    val purposeDisplayDescription: String?,
    /** Content of the consent */
    val purposeContent: String?) {

    /** Has this object been fetched from the API and not the database? */
    var isFromAPI: Boolean = false

    /** The same flag as [isFromAPI], under the name the consent code uses. */
    var fromAPI: Boolean
        get() = isFromAPI
        @JvmName("changeFromAPI")
        set(value) {
            isFromAPI = value
        }

    /** Is this empty? */
    private var isEmptyInstance: Boolean = false

    /** Does this UserConsent require email, sms, etc ContactMethod? */
    private var doesNeedContactMethod = false

    /** Is this OptIn? */
    fun isOptIn() = consentType == "OptIn"

    /** Purpose Enum */
    fun purposeEnum(): ConsentPurposeEnum = name.toConsentPurposeEnum()


    /**
     * The text lists the eight constructor properties only. isFromAPI and the two private flags
     * never appear in it.
     */
    override fun toString(): String {
        return "UserConsentWithMetaData(name=$name, consentVersion=$consentVersion, consentLanguage=$consentLanguage, consentType=$consentType, contactMethods=$contactMethods, purposeDisplayName=$purposeDisplayName, purposeDisplayDescription=$purposeDisplayDescription, purposeContent=$purposeContent)"
    }

    /**
     * Equality uses only the eight constructor properties. isFromAPI and the private flags are
     * ignored, so a copy fetched from the API equals a database copy with the same values.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true

        if (other !is UserConsentWithMetaData) return false

        if (name != other.name) return false

        if (consentVersion != other.consentVersion) return false

        if (consentLanguage != other.consentLanguage) return false

        if (consentType != other.consentType) return false

        // contactMethods is a var, so reassigning it changes both equality and hashCode. Keep it
        // unchanged while the object is held in a hash set or used as a map key.
        if (contactMethods != other.contactMethods) return false

        if (purposeDisplayName != other.purposeDisplayName) return false

        if (purposeDisplayDescription != other.purposeDisplayDescription) return false

        if (purposeContent != other.purposeContent) return false

        return true
    }

    /**
     * This uses exactly the fields compared in equals, so equal objects share a hash. Each null
     * field adds 0 before the next multiply by 31.
     */
    override fun hashCode(): Int {

        var result = name.hashCode()

        result = 31 * result + consentVersion.hashCode()

        result = 31 * result + (consentLanguage?.hashCode() ?: 0)

        result = 31 * result + (consentType?.hashCode() ?: 0)

        result = 31 * result + (contactMethods?.hashCode() ?: 0)

        result = 31 * result + (purposeDisplayName?.hashCode() ?: 0)

        result = 31 * result + (purposeDisplayDescription?.hashCode() ?: 0)

        result = 31 * result + (purposeContent?.hashCode() ?: 0)

        return result
    }
}
