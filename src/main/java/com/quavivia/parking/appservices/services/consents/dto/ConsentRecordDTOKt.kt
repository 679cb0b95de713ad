/*
 * Extension helpers that read a ConsentRecordDTO's purpose and opt-in state. They also convert the
 * record in two steps, first into UserConsentWithMetaData and then into the UserConsent row that
 * saveConsent stores.
 */
package com.quavivia.parking.appservices.services.consents.dto

import com.quavivia.parking.appservices.database.entities.consent.UserConsent
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum

fun ConsentRecordDTO.consentPurposeEnum(): ConsentPurposeEnum {
    return purposeName.let {
        ConsentPurposeEnum.fromString(this.purposeName)
    }
}

/**
 * The match is case-sensitive, so a null type, "OptOut" or any other casing gives false.
 */
fun ConsentRecordDTO.isOptIn(): Boolean =
    "OptIn" == this.consentType

/**
 * A null version becomes "v1", null language and type become empty strings, contact methods stay
 * nullable, and the last three metadata arguments are empty.
 */
fun ConsentRecordDTO.toConsentEntity(): UserConsentWithMetaData =
    UserConsentWithMetaData(
        this.purposeName,
        this.purposeVersion ?: "v1",
        this.purposeLanguage ?: "",
        this.consentType ?: "",
        this.consentData?.contactMethods,
        "",
        "",
        ""
    )

fun UserConsentWithMetaData.toUserConsent(): UserConsent {
    return UserConsent(
        name              = this.name,
        consentVersion    = this.consentVersion,
        consentLanguage   = this.consentLanguage ?: "",
        consentType       = this.consentType ?: "",
        contactMethods    = this.contactMethods
    )
}
