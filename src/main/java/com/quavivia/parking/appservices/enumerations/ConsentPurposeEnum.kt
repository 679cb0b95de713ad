package com.quavivia.parking.appservices.enumerations

import com.quavivia.parking.appservices.services.consents.dto.ConsentRecordDTO

/** The consent purposes, by the name the consent service uses. */
enum class ConsentPurposeEnum(val purposeName: String) {
    EmailReceipts("EmailReceipts"),
    SmsReceipts("SmsReceipts"),
    SmsReminders("SmsReminders"),
    LocationServices("LocationServices"),
    TermsAndConditions("TermsAndConditions"),
    PromotionsAndDiscounts("PromotionsAndDiscounts"),
    ProductFeatures("ProductFeatures"),
    FeedbackAndSurveys("FeedbackAndSurveys"),
    VwfsProfileMatching("VwfsProfileMatching"),
    VwfsMarketing("VwfsMarketing"),
    VwfsDataSharing("VwfsDataSharing"),
    /** Any other purpose name. */
    ALL("ALL");

    companion object {
        /** The purpose with this name; an unknown name gives [ALL]. */
        @JvmStatic
        fun fromString(name: String?): ConsentPurposeEnum =
            entries.firstOrNull { it.purposeName.equals(name, ignoreCase = true) } ?: ALL
    }
}

fun String?.toConsentPurposeEnum(): ConsentPurposeEnum = ConsentPurposeEnum.fromString(this)

@JvmName("consentPurposeEnumOf")
fun toConsentPurposeEnum(name: String?): ConsentPurposeEnum = ConsentPurposeEnum.fromString(name)

/** A consent record for [consentPurpose], opted in or out, in the device's language. */
fun createConsentRecordDTO(consentPurpose: ConsentPurposeEnum, isOptIn: Boolean): ConsentRecordDTO =
    ConsentRecordDTO.createConsentRecordDTO(purposeName = consentPurpose.purposeName, isOptIn = isOptIn)

/** Whether the user's saved consent for this purpose is an opt-in. */
suspend fun ConsentPurposeEnum.isConsentedTo(consentService: com.quavivia.parking.appservices.services.consents.IConsentService): Boolean =
    consentService.getConsentRecord(this)?.isOptIn() == true
