/*
 * Gives the off-street API base URL, QA or production by the debug-mode flag read on each access.
 * It delegates the path lookup for each request type to OffStreetApiUrlTypesEnum.getUrl.
 */
package com.quavivia.parking.appservices.providers.url

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.OffStreetApiUrlTypesEnum

object OffStreetApiUrlProvider {

    private var isDebug: Boolean = false

    // @formatter:off
    val offStreetApiServerBaseUrl: String
        get() {

            isDebug = AndroidClientContext.userDefaultsRepository.isDebugMode
            return if (isDebug) ApiUrlEnum.PbpIo.OFF_STREET_QA.url else ApiUrlEnum.PbpIo.OFF_STREET_PR.url
        }
    // @formatter:on

    fun urlForType(urlType: OffStreetApiUrlTypesEnum): String = OffStreetApiUrlTypesEnum.getUrl(urlType)
}
