package app.payment.sdk.web

import android.net.Uri

internal object QueryParser {

    // Query parameters of the URL; a missing value becomes "", a non-hierarchical URI yields none.
    fun parseQuery(url: String): Map<String, String> {
        val uri = Uri.parse(url)
        if (!uri.isHierarchical) {
            return emptyMap()
        }
        return buildMap {
            // If a name repeats, getQueryParameter gives only its first value, so later values are
            // dropped.
            uri.queryParameterNames.forEach { name ->
                put(name, uri.getQueryParameter(name) ?: "")
            }
        }
    }

}
