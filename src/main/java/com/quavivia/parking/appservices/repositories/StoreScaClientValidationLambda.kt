/*
 * Decodes a Base64 gateway HTML string and puts it in a map with the workflow id. It then emits
 * that map on the repository's shared flow so that listeners receive it. All the work runs inside
 * runCatching, so an error from decoding, logging or emitting is logged and never reaches the
 * caller.
 */
package com.quavivia.parking.appservices.repositories

import com.quavivia.paybyphoneparking.appservices.utilities.IOUtils
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

internal class StoreScaClientValidationLambda(val funName: String,
                                             private val gatewayHtml: String,
                                             val workFlowId: String,
                                             val repository: AppUserDefaultsRepository) {

    /**
     * This method is a suspend function because emitting on the shared flow may suspend until
     * subscribers or the buffer can take the value.
     */
    suspend fun invoke() {
        kotlin.runCatching {

            QuaviViaLogger.debugLog("@ACCER",
                    "$funName - gatewayHtmlEncoded: $gatewayHtml, workFlowId: $workFlowId")

            // DECODE the Gateway html.
            val gatewayHtmlDecoded = IOUtils.decodeWithBase64(gatewayHtml)

            // Listeners read the keys "gatewayHtml" and "workflow". ScaClientValidationCollector
            // casts the emitted value back to Map<String, String>, and it substitutes an empty map
            // if the cast fails.
            val result = mutableMapOf<String, String>()
            result["gatewayHtml"] = gatewayHtmlDecoded
            result["workflow"] = workFlowId

            QuaviViaLogger.debugLog("@ACCER",
                    "$funName - gatewayHtmlDecoded: $gatewayHtmlDecoded, workFlowId: $workFlowId")

            QuaviViaLogger.info(
                    "@ACCER", "$funName - store gatewayHtmlDecoded and workflowId success")

            QuaviViaLogger.info("@ACCER", "$funName - Broadcast new result for validation request")

            // Broadcast new result for listener
            repository._sharedFlow.emit(result)

        }.onFailure {
            QuaviViaLogger.sendLog("@ACCER", it, funName)
        }
    }
}
