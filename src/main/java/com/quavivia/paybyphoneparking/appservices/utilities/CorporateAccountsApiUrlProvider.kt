/*
 * Gives the corporate-accounts API host, read on every access. A local server host for "corporate"
 * wins when one is set; otherwise the debug-mode flag picks the QA or production host.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext

/**
 * Only instance() exposes the single object.
 */
class CorporateAccountsApiUrlProvider private constructor() : ApiUrlProvider() {
    override val host: String get() {
        ApiUrlProvider.localServerHost("corporate")?.let { return it }
        return if (AndroidClientContext.INSTANCE.userDefaultsRepository.isDebugMode)
            "https://api-qa.host.example"
        else
            "https://api.host.example"
    }

    /**
     * A URL counts as QA only if it starts with the QA host.
     */
    override fun isQA(url: String) : Boolean {
        return url.startsWith("https://api-qa.host.example")
    }

    companion object {
        private val apiUrlProvider = CorporateAccountsApiUrlProvider()

        fun instance(): IApiUrlProvider {
            return apiUrlProvider
        }
    }
}
