@file:JvmName("DynamicConsentKt")

package com.quavivia.parking.appservices.database.entities.consent

import com.quavivia.parking.appservices.services.consents.dto.ConsentPurposeDTO

/*
  * Builds a new DynamicConsent from the given purpose, keeping this consent's
  * opt-in choice and contact methods. A contact method is needed whenever the
  * purpose offers any.
*/
fun DynamicConsent.fill(purposeDTO: ConsentPurposeDTO): DynamicConsent {
    // Only isOptIn and contactMethods come from the receiver; every other field, even the name,
    // comes from the DTO. A missing version becomes "v1" and other missing text becomes empty.
    return DynamicConsent(
        name = purposeDTO.purposeName,
        consentVersion = purposeDTO.purposeVersion ?: "v1",
        consentLanguage = purposeDTO.purposeLanguage ?: "",
        defaultContactMethods = purposeDTO.defaultContactMethods ?: emptyList(),
        isOptIn = isOptIn,
        contactMethods = contactMethods,
        purposeDisplayName = purposeDTO.displayName ?: "",
        purposeDisplayDescription = purposeDTO.displayDescription ?: "",
        contactMethodsAvailable = purposeDTO.contactMethodsAvailable
            ?: emptyList(),
        doesNeedContactMethod = !purposeDTO.contactMethodsAvailable.isNullOrEmpty(),
        learnMore = purposeDTO.learnMore
    )
}
