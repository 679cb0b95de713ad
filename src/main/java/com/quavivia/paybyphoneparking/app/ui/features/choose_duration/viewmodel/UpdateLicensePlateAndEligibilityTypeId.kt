package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Keeps the plate of the vehicle chosen to park as the logged-in account's last used plate, so the
 * next parking starts with it. Nothing is kept without a logged-in account.
 */
internal suspend fun IUserDefaultsRepository.updateLicensePlateAndEligibilityTypeId(
    licensePlate: String,
    eligibilityTypeId: String?,
    licensePlateStateCode: String?,
    ioDispatcher: CoroutineDispatcher
) = withContext(ioDispatcher) {
    AndroidClientContext.userAccountService.getLoggedInUserAccount(ioDispatcher)?.let {
        storeLastUsedLicensePlate(it.userAccountId, licensePlate)
    }
}
