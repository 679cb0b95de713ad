package com.quavivia.parking.appservices.services.consents.dto

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.R

/**
 * The supported types of communication channels for being contacted, based on consent.
 */
enum class ContactMethod {
    /**
     * Email.
     */
    @SerializedName(value = "Email")
    EMAIL,

    /**
     * Push notifications.
     */
    @SerializedName(value = "Notification")
    NOTIFICATION;

    /**
     * A simple helper helping to turn a {@code List<ContactMethods>} into its user facing string.
     */
    companion object {

        fun ContactMethod.string(): String =
            when(this) {
                EMAIL ->
                    "Email"
                NOTIFICATION ->
                    "Notification"
            }

        /**
         * Maps a bunch of contact methods against translatable strings.
         */
        fun List<String>.getContactByMethodTitleStringId(): Int? =
            when {
                // Order is ignored, but extras or duplicates fail. ["Email","Email"] has size 2
                // without "Notification", so it returns null. An empty list also returns null.
                this.size == 2 && this.contains(EMAIL.string()) && this.contains(NOTIFICATION.string()) ->
                    R.string.pbp_consents_contact_by_email_and_notifications
                this.size == 1 && this.contains(EMAIL.string()) ->
                    R.string.pbp_consents_contact_by_email
                this.size == 1 && this.contains(NOTIFICATION.string()) ->
                    R.string.pbp_consents_contact_by_notifications
                else ->
                    null
            }
    }
}
