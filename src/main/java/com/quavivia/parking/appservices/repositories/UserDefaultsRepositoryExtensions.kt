package com.quavivia.parking.appservices.repositories

import android.content.Context
import com.quavivia.parking.appservices.context.AndroidClientContext

/**
 * Whether the user agreed to use location services: the value that
 * [IUserDefaultsRepository.storeUserWantsToUseLocationServices] stored, false until then.
 */
fun IUserDefaultsRepository.getUserConfirmedToUseLocationService(): Boolean =
    AndroidClientContext.appContext
        .getSharedPreferences("com.quavivia.QuaviViaParking", Context.MODE_PRIVATE)
        .getBoolean("PREFERENCES_KEY_USER_WANTS_LOCATION_SERVICE", false)

/** The same setting, as the screens read it. */
val IUserDefaultsRepository.userWantsToUseLocationServices: Boolean
    get() = getUserConfirmedToUseLocationService()
