package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.toConsentPurposeEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.info
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.paybyphoneparking.appservices.utilities.SystemUtils
import kotlin.coroutines.cancellation.CancellationException

/**
 * Fetches each purpose from the API, saves it locally and returns the saved entries keyed by
 * purpose. [funName] is passed to saveConsent and used in the log output; failures are logged and
 * skipped.
 */
internal suspend fun ConsentService.getAndSaveConsentDetailsFromApi(
    purposeEnums: List<ConsentPurposeEnum>,
    funName: String
): Map<ConsentPurposeEnum, UserConsentWithMetaData?> {
    val result = mutableMapOf<ConsentPurposeEnum, UserConsentWithMetaData?>()

    purposeEnums.forEach { purposeEnum ->
        try {
            // Each purpose is requested as version "v1" in the device's current language.
            val saveConsentResult = gateway.getPurpose(
                purposeName = purposeEnum.purposeName,
                purposeVersion = "v1",
                purposeLanguage = SystemUtils.getLanguage()
            ).saveConsent(funName).apply {
                // fromAPI is set on the object saveConsent returned, after saving, so it is not
                // part of the saved data.
                fromAPI = true
            }

            // The key comes from the saved entry's name, not from purposeEnum, so two entries with
            // the same name leave only the last.
            result[toConsentPurposeEnum(saveConsentResult.name)] = saveConsentResult
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            // A failure for one purpose is logged and skipped, so the map may hold fewer entries
            // than purposeEnums, or none.
            ex.info(funName)
        }
    }

    "$funName - result size: ${result.size}".debug(LogTag.CONSENT)

    return result
}
