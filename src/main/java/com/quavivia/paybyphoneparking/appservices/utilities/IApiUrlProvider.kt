/*
 * Describes an API host plus a path segment for each URL type, with QA and production variants
 * chosen by a flag.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.enumerations.ApiUrlTypesEnum

interface IApiUrlProvider {
    val host: String

    fun getPathSegment(apiUrlType: ApiUrlTypesEnum, isQa: Boolean) : String

    fun isQA(url: String) : Boolean
}
