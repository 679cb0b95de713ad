/*
 * Decides whether Airship user notifications should be on, judging only by the tags already on the
 * channel. setUserNotificationsEnabledOnBecameForeground reads the tags through a fresh
 * PbpNotificationManager. It collects one opt-in tag value per entry of the PBP_OptIn_Service
 * resource array, then turns notifications on if any of those tags, or the promotions opt-in tag,
 * is present, and off otherwise. setUserNotificationsEnabled writes the flag straight to the
 * shared Airship push manager.
 */
package com.quavivia.paybyphoneparking.appservices.notification

import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.OptInType
import com.urbanairship.UAirship

/**
 * UAIRSHIP
 * Helper for handling the enabling and disabling of push notifications in the app.
 */
class PbpAirshipNotificationEnabledHelper {
    companion object {
        fun setUserNotificationsEnabledOnBecameForeground() {
            val pbpNotificationManager = PbpNotificationManager()

            var currentTags = pbpNotificationManager.currentTags

            // With no tags, or a null set, the current enabled state is left unchanged rather than
            // switched off.
            if (currentTags.isNullOrEmpty()) {
                return
            }

            val clientContext = AndroidClientContext.INSTANCE.clientContext

            val resources = clientContext.resources
            val packageName = clientContext.packageName

            val allOptins = resources.getStringArray(R.array.PBP_OptIn_Service)

            if (packageName.isEmpty()) {
                return
            }

            val allOptInTypesIntoOneList = ArrayList<String>()

            // Each opt-in name refers to a string array whose first entry is the tag value
            for (oneOptInName in allOptins) {
                // A name with no matching array resource gives id 0, and getStringArray then
                // throws; an empty array makes the [0] read throw too.
                val id = resources.getIdentifier(oneOptInName, "array", packageName)
                val oneOptInTypeStrings = resources.getStringArray(id)
                val oneOptInValue = oneOptInTypeStrings[0]
                allOptInTypesIntoOneList.add(oneOptInValue)
            }

            var userHasOptedIntoServicesOrPromotions = false

            for (tagToCheck in allOptInTypesIntoOneList) {
                if (currentTags.contains(tagToCheck)) {
                    userHasOptedIntoServicesOrPromotions = true
                    break
                }
            }

            // Promotions is checked on its own, so that tag enables notifications even when it is
            // not in the resource-built list.
            val userHasOptedIntoPromotions = currentTags.contains(OptInType.PBP_OptIn_Promotions.optInType)

            setUserNotificationsEnabled(userHasOptedIntoServicesOrPromotions || userHasOptedIntoPromotions)
        }

        fun setUserNotificationsEnabled(enable: Boolean) {
            val pushManager = UAirship.shared().pushManager
            pushManager.userNotificationsEnabled = enable
        }
    }
}
