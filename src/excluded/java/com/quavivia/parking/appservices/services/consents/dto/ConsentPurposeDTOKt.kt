@file:JvmName("ConsentPurposeDTOKt")

package com.quavivia.parking.appservices.services.consents.dto

import com.quavivia.parking.appservices.database.entities.consent.DynamicConsent
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData

/**
 * userId and topics always start empty. Null strings become "", except version, which falls back
 * to "v1".
 */
fun ConsentPurposeDTO.toConsentEntity(): UserConsentWithMetaData =
    UserConsentWithMetaData(
        name = purposeName,
        version = purposeVersion ?: "v1",
        language = purposeLanguage ?: "",
        userId = "",
        topics = listOf(),
        displayName = displayName ?: "",
        displayDescription = displayDescription ?: "",
        content = content ?: ""
    )

/**
 * Always starts unapproved, with saved state null. contactMethodsAvailableValid is true only for a
 * non-null list with at least one entry, so null and [] both give false.
 */
fun ConsentPurposeDTO.toDynamicConsent(): DynamicConsent =
    DynamicConsent(
        name = purposeName,
        version = purposeVersion ?: "v1",
        language = purposeLanguage ?: "",
        defaultContactMethods = defaultContactMethods ?: listOf(),
        isConsentApprovedState = false,
        isConsentSavedState = null,
        displayName = displayName ?: "",
        displayDescription = displayDescription ?: "",
        contactMethodsAvailable = contactMethodsAvailable ?: listOf(),
        contactMethodsAvailableValid = !contactMethodsAvailable.isNullOrEmpty(),
        learnMore = learnMore
    )
