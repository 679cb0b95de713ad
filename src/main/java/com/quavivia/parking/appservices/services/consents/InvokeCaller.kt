/*
 * Hands a consent result to its callback, switching to the main dispatcher only when the original
 * caller ran on the main thread.
 */
package com.quavivia.parking.appservices.services.consents

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun invokeCaller(
    wasCalledOnMainThread: Boolean,
    resultCallback: (Boolean) -> Unit,
    result: Boolean
) {
    if (wasCalledOnMainThread) {
        withContext(Dispatchers.Main) {
            resultCallback.invoke(result)
        }
    } else {
        resultCallback.invoke(result)
    }
}
