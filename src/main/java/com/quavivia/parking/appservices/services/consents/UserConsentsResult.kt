/*
 * Reads consents from the database, passing a log text built from funName, fetch success and the
 * current fetch flag.
 */
package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData

internal fun ConsentService.userConsentsResult(
    funName: String,
    isSuccessful: Boolean,
): Map<String, UserConsentWithMetaData> =
    userConsentsFromDB("$funName loadConsents success: $isSuccessful, shouldFetchUserConsentsOnce: $shouldFetchUserConsentsOnce")
