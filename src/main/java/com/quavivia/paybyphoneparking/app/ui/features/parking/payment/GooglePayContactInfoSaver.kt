/*
 * Passes the JSON string from a Google Pay token pair to the payment activity's
 * mineAndCacheGooglePayContactInfo.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.dto.app.GooglePayTokenDTO
import com.quavivia.paybyphoneparking.app.ui.activities.mineAndCacheGooglePayContactInfo

fun saveGooglePayContactInfo(activity: ParkingPaymentActivity, pair: Pair<GooglePayTokenDTO, String?>) {
    val (_, jsonResult) = pair
    // A null string throws here, before the activity is called.
    activity.mineAndCacheGooglePayContactInfo(jsonResult!!)
}
