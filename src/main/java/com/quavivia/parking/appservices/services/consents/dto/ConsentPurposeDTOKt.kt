@file:JvmName("ConsentPurposeDTOKt")

package com.quavivia.parking.appservices.services.consents.dto

import com.quavivia.parking.appservices.database.entities.consent.DynamicConsent
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData

/**
 * No consent is given yet: type and contact methods start empty. Null strings become "", except
 * version, which falls back to "v1".
 */
fun ConsentPurposeDTO.toConsentEntity(): UserConsentWithMetaData =
    UserConsentWithMetaData(
        name = purposeName,
        consentVersion = purposeVersion ?: "v1",
        consentLanguage = purposeLanguage ?: "",
        consentType = "",
        contactMethods = listOf(),
        purposeDisplayName = displayName ?: "",
        purposeDisplayDescription = displayDescription ?: "",
        purposeContent = content ?: ""
    )

/**
 * Always starts not opted in, with no contact methods chosen. A contact method is needed only
 * for a non-null list with at least one entry, so null and [] both give false.
 */
fun ConsentPurposeDTO.toDynamicConsent(): DynamicConsent =
    DynamicConsent(
        name = purposeName,
        consentVersion = purposeVersion ?: "v1",
        consentLanguage = purposeLanguage ?: "",
        defaultContactMethods = defaultContactMethods ?: listOf(),
        isOptIn = false,
        contactMethods = null,
        purposeDisplayName = displayName ?: "",
        purposeDisplayDescription = displayDescription ?: "",
        contactMethodsAvailable = contactMethodsAvailable ?: listOf(),
        doesNeedContactMethod = !contactMethodsAvailable.isNullOrEmpty(),
        learnMore = learnMore
    )
