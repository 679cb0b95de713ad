package com.quavivia.parking.appservices.repositories

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Collector is used to handle listen event for shared flow
internal class ScaClientValidationCollector(private val callback: (collectionResult: Map<String, String>) -> Unit) {
    /**
     * A null or non-map result reaches the callback as an empty map. The callback always runs on
     * Dispatchers.Main.
     */
    suspend fun collect(result: Any?) {
        withContext(Dispatchers.Main) {
            callback(result as? Map<String, String> ?: emptyMap())
        }
    }
}
