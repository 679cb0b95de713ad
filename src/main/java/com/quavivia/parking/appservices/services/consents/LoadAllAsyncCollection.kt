/*
 * Drains loadAll into a collector tagged with funName, routing errors and completion to
 * ConsentService hooks.
 */
package com.quavivia.parking.appservices.services.consents

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

/**
 * catch sits before onCompletion, so a caught error still ends in loadAllAsyncComplete.
 */
internal suspend fun ConsentService.loadAllAsyncCollection(
    forceReload: Boolean,
    funName: String,
) =
    loadAll(forceReload)
        .catch { loadAllAsyncError(funName, it) }
        .onCompletion { loadAllAsyncComplete(forceReload) }
        .collect(ConsentServiceLoadAllAsyncCollector<Unit>(funName))
