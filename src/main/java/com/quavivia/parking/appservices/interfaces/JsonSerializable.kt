package com.quavivia.parking.appservices.interfaces

import org.json.JSONObject

/**
 * Convert an object into a JSONObject
 */
interface JsonSerializable {
    /**
     * Lets IJSONClientPort.post accept a list of items of any type that implements this.
     */
    fun toJsonObject(): JSONObject
}
