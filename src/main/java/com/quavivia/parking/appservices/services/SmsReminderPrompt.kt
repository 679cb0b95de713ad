package com.quavivia.parking.appservices.services

import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import kotlinx.coroutines.Dispatchers

/**
 * Whether a guest should be offered SMS reminders before parking: the logged-in account is a guest
 * and the country the user is in asks for the prompt.
 */
suspend fun shouldPromptForSmsReminderSignUpForGuestUser(
    supportedCountryService: ISupportedCountryService,
    userAccountService: IUserAccountService,
    locationService: ILocationService
): Boolean {
    val userAccount = userAccountService.getLoggedInUserAccount(Dispatchers.IO) ?: return false
    return userAccount.isGuest &&
        supportedCountryService.getSettingsFor(locationService.currentCountryCode())?.isPromptForSmsReminderSignUpForGuestUser == true
}
