package com.quavivia.paybyphoneparking.appservices.interfaces

import android.os.Bundle

import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException

interface UriFactory {
    companion object {
        val URL_TYPE = "urlType"
        val PACKAGE_NAME = "packageName"
        val URL = "url"
        /**
         * Query-string separators, as in "a=1&b=2".
         */
        val AMP = "&"
        val EQ = "="
    }

    /**
     * Callers must handle a null result as well as QuaviViaException.
     */
    @Throws(QuaviViaException::class)
    fun generateUri(bundle: Bundle): String?
}
