/*
 * Offers a static lookup of API URL path segments that delegates to the older provider's
 * singleton. An instance only sets up lazy access to the client context and its network setup.
 */
package com.quavivia.parking.appservices.providers.url

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.context.IClientContext
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.appservices.enumerations.ApiUrlTypesEnum
import com.quavivia.paybyphoneparking.appservices.utilities.ApiUrlProvider as OlderApiUrlProvider

class ApiUrlProvider {
    /**
     * The context object is fetched on first use, and networkSetup reads it through
     * getClientContext only when it is first accessed.
     */
    private val clientContextLazy = lazy { AndroidClientContext }
    private fun getClientContext(): IClientContext = clientContextLazy.value

    private val networkSetup: NetworkSetup by lazy { getClientContext().networkSetup }

    companion object {
        /** The path of [urlType] as the older layer's provider gives it; with its host when [includeHost]. */
        fun getPathSegment(urlType: ApiUrlTypesEnum, includeHost: Boolean): String =
            OlderApiUrlProvider.getInstance().getPathSegment(urlType, includeHost)
    }
}
