/*
 * Chooses the geolocation service base URL. A non-null local server host from ApiUrlProvider wins.
 * Otherwise the user-defaults debug flag picks the QA host or the production host. Type holds the
 * path templates whose placeholders a caller fills with String.format.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext

object GeolocationEdgeApiUrlProvider {

    enum class Type(val path: String) {
        ByBoundary("/byBoundary?boundary=%s,%s,%s,%s&limit=%d&aggregateType=parkingLocation&enrichWith=lotDetails"),
        ByDistance("/byDistance?long=%s&lat=%s&accuracy=%d&aggregateType=parkingLocation&enrichWith=lotDetails"),
        /**
         * Both V2 entries share the same path.
         */
        ByBoundaryQueriesV2("/v2/queries"),
        ByDistanceQueriesV2("/v2/queries")
    }

    private var isDebug: Boolean = false

    fun getApiServerBaseUrl(): String {
        ApiUrlProvider.localServerHost("geolocation")?.let { return it }
        val userDefaultRepository = AndroidClientContext.INSTANCE.getUserDefaultsRepository()
        // The flag is read again on every call, so isDebug only holds the most recent value.
        isDebug = userDefaultRepository.getIsDebugMode()

        if (isDebug) {
            return "https://geolocation-edge.qa.service.example"
        }

        return "https://geolocation-edge.service.example"
    }
}
