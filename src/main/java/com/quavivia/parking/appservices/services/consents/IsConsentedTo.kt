package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.database.dao.consent.UserConsentDao
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.consents.dto.consentPurposeEnum
import com.quavivia.parking.appservices.services.consents.dto.toConsentEntity
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

/**
 * Returns the consent for each of the provided [ConsentPurposeEnum] items. When [fromAPI] is
 * `false` the locally saved consents are returned; otherwise the consents are fetched from the API,
 * saved locally and returned. Purposes without a record map to `null`.
 */
suspend fun ConsentService.isConsentedTo(
    fromAPI: Boolean,
    purposeEnumList: List<ConsentPurposeEnum>
): Map<ConsentPurposeEnum, UserConsentWithMetaData?> {
    // The local path makes no network call and sends no log.
    return if (fromAPI == false) {
        // return the values saved locally
        purposeEnumList.map {
            it to UserConsentDao.findUserConsentWithMetaDataByName(it.purposeName).apply {
                // Local entries are marked as not fetched from the API; a missing entry stays
                // null.
                this?.fromAPI = false
            }
        }.toMap()
    } else {
        QuaviViaLogger.sendLog(LogTag.CONSENT, null, "ConsentService:isConsentedTo")

        // If the server returns one purpose twice, associateBy keeps only the last.
        gateway.getConsents().associateBy {
            it.consentPurposeEnum()
        }.run {
            /**
             * Every requested [ConsentPurposeEnum] gets an entry; purposes without a record
             * returned by the server map to `null`.
             */
            purposeEnumList.map {
                val responseData = this[it]
                it to if (responseData != null) {
                    // Only requested purposes are saved; server records for other purposes are
                    // dropped.
                    responseData.saveConsent()
                    // The returned entity is built from the response, not from the result of
                    // saveConsent.
                    responseData.toConsentEntity()
                } else {
                    null
                }
            }.toMap()
        }
    }
}
