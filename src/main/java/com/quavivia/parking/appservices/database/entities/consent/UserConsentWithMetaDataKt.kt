@file:JvmName("UserConsentWithMetaDataKt")

package com.quavivia.parking.appservices.database.entities.consent

import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.extensions.substringExtension

/**
 * Tells us if a UserConsent has been initialized, or just created
 */
val UserConsentWithMetaData?.userConsentIsInitialized: Boolean
    get() {

        // A null receiver gives false, and so does a null consentType. The match is exact and
        // case-sensitive, so any value other than "OptIn" or "OptOut" also counts as not
        // initialized.
        return this?.consentType == "OptIn" || this?.consentType == "OptOut"
    }

/** 5 char user consent data */
fun UserConsentWithMetaData.toSimplifiedString(): String = StringBuilder()
    .append("name=").append(name.substringExtension(5))
    .append(", ver=").append(consentVersion)
    .append(", lan=").append(consentLanguage)
    .append(", type=").append(consentType?.substringExtension(5))
    .append(", dis=").append(purposeDisplayName?.substringExtension(5))
    .append(", des=").append(purposeDisplayDescription?.substringExtension(5))
    .append(", con=").append(purposeContent?.substringExtension(5))
    .toString()

/** Returns if this consent is an opted-in EmailReceipts consent */
fun UserConsentWithMetaData?.isEmailReceiptsOptIn(): Boolean {

    // A null receiver gives false. Otherwise the name must map to EmailReceipts and consentType
    // must be exactly "OptIn". The two SMS checks below follow the same rule.
    return this?.let { consent ->
        consent.purposeEnum() == ConsentPurposeEnum.EmailReceipts && consent.isOptIn()
    } ?: false
}

/** Returns if this consent is an opted-in SmsReceipts consent */
fun UserConsentWithMetaData?.isSmsReceiptsOptIn(): Boolean {

    return this?.let { consent ->
        consent.purposeEnum() == ConsentPurposeEnum.SmsReceipts && consent.isOptIn()
    } ?: false
}

/** Returns if this consent is an opted-in SmsReminders consent */
fun UserConsentWithMetaData?.isSmsRemindersOptIn(): Boolean {

    return this?.let { consent ->
        consent.purposeEnum() == ConsentPurposeEnum.SmsReminders && consent.isOptIn()
    } ?: false
}

/**
 * Convenience call to convert a [UserConsentWithMetaData] to [ConsentMetaData].
 */
fun UserConsentWithMetaData.toUserConsentMetaData(): ConsentMetaData = ConsentMetaData(
    name = name,
    consentVersion = consentVersion,
    consentLanguage = consentLanguage ?: "",
    purposeDisplayName = purposeDisplayName ?: "",
    purposeDisplayDescription = purposeDisplayDescription ?: "",
    purposeContent = purposeContent ?: ""
)

/**
 * Convenience call to convert a [UserConsentWithMetaData] to [DynamicConsent].
 */
fun UserConsentWithMetaData.toDynamicConsent(): DynamicConsent {

    // A null consentType becomes "", which makes isOptIn false. The other nullable strings also
    // become "". contactMethods is passed through as is, so null stays null.
    return DynamicConsent(
        name = this.name,
        consentVersion = this.consentVersion,
        consentLanguage = this.consentLanguage ?: "",
        isOptIn = ("OptIn" == (this.consentType ?: "")),
        contactMethods = this.contactMethods,
        purposeDisplayName = this.purposeDisplayName ?: "",
        purposeDisplayDescription = this.purposeDisplayDescription ?: ""
    )
}
