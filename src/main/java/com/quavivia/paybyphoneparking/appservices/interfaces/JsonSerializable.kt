/*
 * Contract for types that render themselves as a JSONObject, possibly null.
 */
package com.quavivia.paybyphoneparking.appservices.interfaces

import org.json.JSONObject

interface JsonSerializable {
    fun toJsonObject(): JSONObject?
}
