/*
 * Wraps consent changes with a fixed origin and the given country, logs the post under the consent
 * tag, and returns the gateway's raw Retrofit response without checking its status.
 */
package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.consents.dto.ConsentChangeRecordsDTO
import com.quavivia.parking.appservices.services.consents.dto.ConsentRecordDTO
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

import retrofit2.Response

suspend fun ConsentService.postConsentRecords(
    country: String,
    consents: List<ConsentRecordDTO>,
): Response<Unit> {
    // Marks every posted record as coming from this platform.
    val consentOrigin = "Android"
    val consentPayload = ConsentChangeRecordsDTO(
        consentOrigin,
        country,
        consents,
    )

    QuaviViaLogger.sendLog(
        LogTag.CONSENT,
        null,
        "ConsentService:postConsents",
    )
    return gateway.postConsents(consentPayload)
}
