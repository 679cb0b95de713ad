/*
 * Holds one consent purpose as shown to the user, combining the purpose's display text and contact
 * options with the user's mutable opt-in choice and chosen contact methods. Equality, hashing and
 * the string form are written out by hand over all eleven constructor properties, so two instances
 * match only when every property matches, mutable ones included.
 */
package com.quavivia.parking.appservices.database.entities.consent

import com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO

/**
 * A consent purpose together with the user's opt-in choice and chosen contact methods.
 */
class DynamicConsent(
    val name: String,
    val consentVersion: String,
    val consentLanguage: String,
    val defaultContactMethods: List<String> = emptyList(),
    var isOptIn: Boolean,
    var contactMethods: List<String>?,
    val purposeDisplayName: String,
    val purposeDisplayDescription: String,
    val contactMethodsAvailable: List<ConsentPurposeDTO.ContactMethodsAvailableDTO> = emptyList(),
    var doesNeedContactMethod: Boolean = false,
    val learnMore: ConsentPurposeDTO.LearnMoreDTO? = null
) {
    /**
     * isOptIn, contactMethods and doesNeedContactMethod are vars and take part in this comparison,
     * so changing them after an instance is put in a hash-based set or map means it can no longer
     * be found there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicConsent) return false

        if (name != other.name) return false
        if (consentVersion != other.consentVersion) return false
        if (consentLanguage != other.consentLanguage) return false
        if (defaultContactMethods != other.defaultContactMethods) return false
        if (isOptIn != other.isOptIn) return false
        // A null list and an empty list are not equal here, so a consent whose methods were never
        // set differs from one with no chosen methods.
        if (contactMethods != other.contactMethods) return false
        if (purposeDisplayName != other.purposeDisplayName) return false
        if (purposeDisplayDescription != other.purposeDisplayDescription) return false
        if (contactMethodsAvailable != other.contactMethodsAvailable) return false
        if (doesNeedContactMethod != other.doesNeedContactMethod) return false
        if (learnMore != other.learnMore) return false

        return true
    }

    /**
     * Folds in the same properties as equals, multiplying by 31 at each step. A null
     * contactMethods or learnMore adds 0, while an empty list adds its list hash of 1, which keeps
     * the null and empty cases apart.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + consentVersion.hashCode()
        result = 31 * result + consentLanguage.hashCode()
        result = 31 * result + defaultContactMethods.hashCode()
        result = 31 * result + isOptIn.hashCode()
        result = 31 * result + (contactMethods?.hashCode() ?: 0)
        result = 31 * result + purposeDisplayName.hashCode()
        result = 31 * result + purposeDisplayDescription.hashCode()
        result = 31 * result + contactMethodsAvailable.hashCode()
        result = 31 * result + doesNeedContactMethod.hashCode()
        result = 31 * result + (learnMore?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DynamicConsent(name=$name, " +
            "consentVersion=$consentVersion, " +
            "consentLanguage=$consentLanguage, " +
            "defaultContactMethods=$defaultContactMethods, " +
            "isOptIn=$isOptIn, " +
            "contactMethods=$contactMethods, " +
            "purposeDisplayName=$purposeDisplayName, " +
            "purposeDisplayDescription=$purposeDisplayDescription, " +
            "contactMethodsAvailable=$contactMethodsAvailable, " +
            "doesNeedContactMethod=$doesNeedContactMethod, " +
            "learnMore=$learnMore)"
    }
}
