/*
 * Emits the user's consent map keyed by purpose name, posting and fetching from the server only
 * while a fetch is pending, then reading the database on ioDispatcher.
 */
package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ConsentService.loadAllUserConsentsFlow(
    collector: FlowCollector<Map<String, UserConsentWithMetaData>>,
    forceReload: Boolean,
) {
    // forceReload re-arms the one-shot fetch flag.
    if (forceReload) {
        shouldFetchUserConsentsOnce = true
    }
    var isSuccessful = true
    val funName = "loadAllUserConsents"
    if (shouldFetchUserConsentsOnce) {
        isSuccessful = postAndFetchUserConsents()
        // A failed fetch leaves the flag set, so the next call retries, while success clears it.
        shouldFetchUserConsentsOnce = !isSuccessful
    }
    collector.emit(withContext(ioDispatcher) { userConsentsResult(funName, isSuccessful) })
}
