@file:JvmName("FeatureFlags")

package com.quavivia.parking.appservices.utilities

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import java.util.Locale

/**
 * Written from its callers: whether the application feature flags enable the feature for the
 * device's country. No flags loaded means not enabled.
 */
fun isFeatureEnabled(type: ApplicationFeatureFlags.FlagType): Boolean =
    AndroidClientContext.INSTANCE.applicationFeatureFlags
        ?.shouldEnableFeatureFor(type, "", Locale.getDefault().country) == true
