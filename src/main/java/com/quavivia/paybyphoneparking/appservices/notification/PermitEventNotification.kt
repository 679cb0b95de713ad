/*
 * Static entry points that add or remove a permit event's tag on the channel through a fresh
 * PbpNotificationManager; adding also calls setPermitTagExpired.
 */
package com.quavivia.paybyphoneparking.appservices.notification

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext

class PermitEventNotification {

    companion object {
        @JvmStatic
        fun onPermitEvent(eventType:PermitEventType) {
            PbpNotificationManager().push(eventType.permitType)
            // Runs even when push changed nothing because Airship was not flying or the tag was
            // already present.
            AndroidClientContext.INSTANCE.userDefaultsRepository.setPermitTagExpired()
        }

        @JvmStatic
        fun clearPermitEvent(eventType: PermitEventType) {
            PbpNotificationManager().remove(eventType.permitType)
        }
    }
}
