/*
 * Looks up one purpose's consent record in local storage by its purpose name, without any API
 * call; the returned record may be null.
 */
package com.quavivia.parking.appservices.services.consents

import com.quavivia.parking.appservices.database.dao.consent.ConsentMetaDataDao
import com.quavivia.parking.appservices.database.entities.consent.UserConsentWithMetaData
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum

fun ConsentService.getPurpose(
    purpose: ConsentPurposeEnum
): UserConsentWithMetaData? {
    return ConsentMetaDataDao.findConsentMetaDataByName(
        purpose.purposeName
    )
}
