/*
 * Gives the corporate accounts API base URL, QA or production by the debug-mode flag, and forwards
 * path-segment lookups to ApiUrlProvider.
 */
package com.quavivia.parking.appservices.providers.url

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.ApiUrlTypesEnum

object CorporateAccountsApiUrlProvider {

    private val apiUrlProvider = ApiUrlProvider

    // @formatter:off
    val baseUrl: String
        get() {

            // The flag is read on every access, so a change to debug mode takes effect on the next
            // read.
            return if (AndroidClientContext.userDefaultsRepository.isDebugMode) ApiUrlEnum.PbpIo.CORP_ACCOUNTS_QA.url
                   else ApiUrlEnum.PbpIo.CORP_ACCOUNTS_PR.url
        }
    // @formatter:on

    fun getPathSegment(urlType: ApiUrlTypesEnum, isNewVersion: Boolean): String =
        apiUrlProvider.getPathSegment(urlType, isNewVersion)
}
