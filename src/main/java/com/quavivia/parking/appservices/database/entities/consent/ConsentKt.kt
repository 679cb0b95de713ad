/*
 * Holds the hand-written schema for the Consent table and helpers that accept a nullable Consent.
 * A null receiver gives false from every check except notConsentedYet, which gives true. Each
 * receipt or reminder check needs both the matching purpose and an "OptIn" type.
 */
@file:JvmName("ConsentKt")

package com.quavivia.parking.appservices.database.entities.consent

import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.extensions.substringExtension

/** Column definitions of the Consent table */
private const val PURPOSE_NAME = "`name` TEXT NOT NULL DEFAULT ''"
private const val PURPOSE_VERSION = "`version` TEXT NOT NULL DEFAULT ''"
private const val PURPOSE_LANGUAGE = "`language` TEXT NOT NULL DEFAULT ''"
private const val CONSENT_TYPE = "`consent_type` TEXT NOT NULL DEFAULT ''"

private const val DISPLAY_NAME = "`display_name` TEXT NOT NULL DEFAULT ''"
private const val DISPLAY_DESCRIPTION = "`display_description` TEXT NOT NULL DEFAULT ''"
private const val CONTENT = "`content` TEXT NOT NULL DEFAULT ''"

private const val PRIMARY_KEY = "PRIMARY KEY(`name`, `version`)"
internal const val SQL_CREATE =
    "CREATE TABLE IF NOT EXISTS `Consent` ($PURPOSE_NAME, $PURPOSE_VERSION, $PURPOSE_LANGUAGE, $CONSENT_TYPE, $DISPLAY_NAME, $DISPLAY_DESCRIPTION, $CONTENT, $PRIMARY_KEY)"

/**
 * Only "OptIn" or "OptOut" count as initialized. A null consent, an empty type or any other string
 * gives false.
 */
val Consent?.userConsentIsInitialized: Boolean
    get() = this?.consentType.let { type ->
        type == "OptIn" || type == "OptOut"
    }

/**
 * True for a null consent, and for a stored type of "".
 */
fun Consent?.notConsentedYet() = this?.consentType.let { type ->
    type.isNullOrEmpty()
}

/**
 * A consent for another purpose gives false even when it is OptIn.
 */
fun Consent?.isEmailReceiptsOptIn() = this?.let {
    (this.purposeEnum() == ConsentPurposeEnum.EmailReceipts && this.isOptIn())
} ?: false

fun Consent?.isSmsReceiptsOptIn() = this?.let {
    (this.purposeEnum() == ConsentPurposeEnum.SmsReceipts && this.isOptIn())
} ?: false

fun Consent?.isSmsRemindersOptIn() = this?.let {
    (this.purposeEnum() == ConsentPurposeEnum.SmsReminders && this.isOptIn())
} ?: false


/**
 * Builds a compact log line: the name, type, display and content fields go through
 * substringExtension(5), while version and language are printed in full.
 */
fun Consent.toSimplifiedString() = "name=${name.substringExtension(5)}, ver=$consentVersion, lan=$consentLanguage, type=${consentType.substringExtension(5)}, dis=${purposeDisplayName.substringExtension(5)}, des=${purposeDisplayDescription.substringExtension(5)}, con=${purposeContent.substringExtension(5)}"
