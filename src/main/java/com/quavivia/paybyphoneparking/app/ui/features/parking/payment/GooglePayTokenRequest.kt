/*
 * Wraps the payment activity as a suspending no-argument function whose every call delegates to
 * getGooglePayToken.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.dto.app.GooglePayTokenDTO

internal class GooglePayTokenRequest(
    private val activity: ParkingPaymentActivity
) : suspend () -> GooglePayTokenDTO {

    override suspend fun invoke(): GooglePayTokenDTO = activity.getGooglePayToken()
}
