/*
 * A flow collector that only logs the size of each emitted consent map, prefixed with the name it
 * was given. It keeps and forwards nothing.
 */
package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import kotlinx.coroutines.flow.FlowCollector

internal class ConsentServiceLoadAllAsyncCollector<T>(
    private val funName: String,
) : FlowCollector<Map<ConsentPurposeEnum, UserConsentWithMetaData>> {
    override suspend fun emit(value: Map<ConsentPurposeEnum, UserConsentWithMetaData>) {
        // For example, a map holding three purposes logs "loadAll: 3".
        QuaviViaLogger.debugLog(LogTag.CONSENT, "$funName: ${value.size}")
    }
}
