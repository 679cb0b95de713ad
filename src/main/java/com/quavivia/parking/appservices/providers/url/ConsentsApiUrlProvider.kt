/*
 * Supplies the consents API base URL, choosing the QA or production consumer URL from the
 * debug-mode flag on every read. It forwards path-segment lookups to ApiUrlProvider.
 */
package com.quavivia.parking.appservices.providers.url

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.ApiUrlTypesEnum

object ConsentsApiUrlProvider {

    /**
     * Held only to forward getPathSegment calls.
     */
    private val apiUrlProvider = ApiUrlProvider

    // @formatter:off
    val baseUrl: String
        get() {

            val isDebug = AndroidClientContext.userDefaultsRepository.isDebugMode
            return if (isDebug) ApiUrlEnum.PbpApis.CONSUMER_QA.url else ApiUrlEnum.PbpApis.CONSUMER_PR.url
        }
    // @formatter:on

    fun getPathSegment(urlType: ApiUrlTypesEnum, isNewVersion: Boolean): String =
        apiUrlProvider.getPathSegment(urlType, isNewVersion)
}
