/*
 * Names the kinds of push notification; each enum constant stores the string that its toString
 * returns, and UNKNOWN maps to an empty string.
 */
package com.jalteren.sdk.push;

import com.jalteren.sdk.proguard.KeepImplementations;

@KeepImplementations
public interface IPushNotification {
    PushNotificationType getType();

    enum PushNotificationType {
        PRE_DRIVE("preDriveAlert"),
        /** Unknown push notification type. */
        UNKNOWN("");

        private String type;

        PushNotificationType(String type) {
            this.type = type;
        }

        @Override
        public final String toString() {
            return type;
        }
    }
}
