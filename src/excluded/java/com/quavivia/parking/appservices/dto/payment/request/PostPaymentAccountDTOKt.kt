/*
 * Chooses the API version for posting a payment account from whether stored client browser details
 * exist. When they do, it also fills the builder's payload with those details under
 * "clientBrowserDetails" and returns version 3; otherwise it returns version 2.
 */
@file:JvmName("PostPaymentAccountDTOKt")

package com.quavivia.parking.appservices.dto.payment.request

import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.utilities.JSONUtils

/**
 * Uses API version 3 and adds the client browser details to the payload when they exist, otherwise API version 2.
 *
 */
@Throws(QuaviViaException::class)
fun PostPaymentAccountDTO.Builder.getApiVersionBasedOnBrowserDetails(): Int {
    val clientBrowserDetails = AndroidClientContext.userDefaultsRepository.clientBrowserDetails
    if (clientBrowserDetails.isNotEmpty()) {
        // The builder's payload is replaced by a new map, not merged, so anything set on it
        // earlier is dropped.
        this.payload = HashMap<String, Any>().apply {
            JSONUtils.copyClientBrowserDetails("clientBrowserDetails", this, clientBrowserDetails)
        }
        return QuaviViaConstants.PBP_ApiVersionNumber_3.toInt()
    }
    return QuaviViaConstants.PBP_ApiVersionNumber_2.toInt()

}
