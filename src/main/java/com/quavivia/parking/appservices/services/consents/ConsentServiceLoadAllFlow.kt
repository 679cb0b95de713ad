/*
 * Emits consents to the collector up to twice: first what the database holds, then a fresh
 * database read after the purpose details are fetched from the API and saved. Two flags on
 * ConsentService gate the network work, and forceReload sets both.
 */
package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.extensions.debug
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun ConsentService.loadAllFlow(
    collector: FlowCollector<Map<ConsentPurposeEnum, UserConsentWithMetaData>>,
    forceReload: Boolean,
) {
    if (forceReload) {
        shouldFetchPurposesOnce = true
        shouldFetchUserConsentsOnce = true
    }
    val funName = "loadAll"
    var loadConsents = true
    if (shouldFetchUserConsentsOnce) {
        // The flag is cleared only when this call returns true, so a failed sync is retried on the
        // next call.
        loadConsents = postAndFetchUserConsents()
        shouldFetchUserConsentsOnce = !loadConsents
    }

    // Load from db first
    withContext(ioDispatcher) {
        consentsFromDB("$funName loadConsents success: $loadConsents, shouldFetchUserConsentsOnce: $shouldFetchUserConsentsOnce")
    }.let { purposes -> collector.emit(purposes) }

    if (!shouldFetchPurposesOnce) return

    // The flag is cleared before the fetch, so a fetch that throws is not retried unless
    // forceReload is passed.
    shouldFetchPurposesOnce = false
    withContext(ioDispatcher) {
        val purposes = getAndSaveConsentDetailsFromApi(ConsentPurposeEnum.entries - ConsentPurposeEnum.ALL)
        purposes.values.any { consent ->
            consent?.isFromAPI == true
        }.let {
            "$funName loadPurposes size: ${purposes.size}, isFromAPI: $it".debug("")
        }
        consentsFromDB("$funName loadPurposes emitFromDB")
    }.let { purposes -> collector.emit(purposes) }
}
