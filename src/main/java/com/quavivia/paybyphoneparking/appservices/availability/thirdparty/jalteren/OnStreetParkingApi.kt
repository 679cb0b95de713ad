/*
 * Contract for fetching blocks for the current map region, plus a success/failure callback
 * carrying JSON.
 */
package com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren

import org.json.JSONObject

interface OnStreetParkingApi {
    fun retrieveBlocksForRegion()

    interface OnStreetParkingApiListener {
        fun onSuccess(response: JSONObject)
        fun onFailure(errorMessage: String?, exception: Exception?)
    }
}
