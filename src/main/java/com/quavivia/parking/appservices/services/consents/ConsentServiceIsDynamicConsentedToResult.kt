/*
 * Looks up a consent record for each requested purpose name, either from the local consent table
 * or from the gateway. Records found locally are marked as not from the API. Gateway records are
 * keyed by purpose name, and each match is saved and converted to a consent entity. A name with no
 * match maps to null.
 */
package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.database.dao.consent.UserConsentDao
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.consents.dto.ConsentRecordDTO
import com.quavivia.parking.appservices.services.consents.dto.toConsentEntity
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

internal suspend fun ConsentService.isDynamicConsentedToResult(
    isFromAPI: Boolean,
    purposeNames: List<String>
): Map<String, UserConsentWithMetaData?> {
    val purposesResult = when (isFromAPI) {
        false -> purposeNames.map { purposeName ->
            UserConsentDao.findUserConsentByName(purposeName)?.also { consent ->
                consent.isFromAPI = false
            }.run {
                purposeName to this
            }
        }.toMap()

        true -> {
            QuaviViaLogger.sendLog(
                logTag = LogTag.CONSENT,
                message = "ConsentService:isDynamicConsentedTo",
            )
            gateway.getConsents()
                .map { consentRecordDTO: ConsentRecordDTO ->
                    consentRecordDTO.purposeName to consentRecordDTO
                }.toMap().run {
                    // This iterates the requested names, so the result has one key per distinct
                    // requested name. If the gateway sends duplicate purpose names, the last one
                    // wins because toMap overwrites.
                    purposeNames.map { purposeName ->
                        purposeName to this[purposeName]?.also { consentRecordDTO ->
                            consentRecordDTO.saveConsent()
                        }?.toConsentEntity()
                    }.toMap()
                }
        }
    }
    return purposesResult
}
