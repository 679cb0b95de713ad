/*
 * Gives the geolocation edge API base URL, QA or production by the debug-mode flag read on each
 * access, plus the path templates appended to it.
 */
package com.quavivia.parking.appservices.providers.url

import com.quavivia.parking.appservices.context.AndroidClientContext

object GeolocationEdgeApiUrlProvider {

    private var isDebug: Boolean = false

    // @formatter:off
    val apiServerBaseUrl: String
        get() {

            isDebug = AndroidClientContext.userDefaultsRepository.isDebugMode
            return if (isDebug) ApiUrlEnum.PbpIo.GEO_LOC_QA.url else ApiUrlEnum.PbpIo.GEO_LOC_PR.url
        }
    // @formatter:on

    enum class Type(val path: String){

        /**
         * Formatted with four boundary coordinates and an Int limit.
         */
        ByBoundary ("/byBoundary?boundary=%s,%s,%s,%s&limit=%d&aggregateType=parkingLocation&enrichWith=lotDetails"),

        /**
         * ByBoundaryQueriesV2 and ByDistanceQueriesV2 map to the same path, so the path alone does
         * not tell them apart.
         */
        ByBoundaryQueriesV2 ("/v2/queries"),

        ByDistanceQueriesV2 ("/v2/queries")
    }
}
