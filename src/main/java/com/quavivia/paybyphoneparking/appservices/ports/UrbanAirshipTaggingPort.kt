/*
 * Implements ITaggingPort on the Urban Airship SDK. getTag turns preference keys into tag names,
 * and each add or remove is applied to the shared push manager's tag set. Tag reads return the
 * push manager's current set directly. Location reporting builds a custom analytics event and
 * hands it to the SDK on a background AsyncTask.
 */
package com.quavivia.paybyphoneparking.appservices.ports

import android.os.AsyncTask
import com.quavivia.paybyphoneparking.appservices.enumerations.ITaggingPort
import com.quavivia.paybyphoneparking.appservices.model.entities.Location
import com.urbanairship.UAirship
import com.urbanairship.analytics.CustomEvent
import java.util.Date

class UrbanAirshipTaggingPort : ITaggingPort {
    companion object {
        /**
         * These five names are the only non-empty values getTag returns, one for each known
         * preference key.
         */
        val PBP_PromotionsNotifications_PBP_Promotions_tag = "Promotions Opt-In"
        val PBP_PromotionsNotifications_Partner_Promotions_tag = "Partner Promotions Opt-In"
        val PBP_QuaviViaNotifications_Feedback_Id_tag = "Feedback Opt-In"
        val PBP_QuaviViaNotifications_ClientNotice_Id_tag = "Client Notice Opt-In"
        val PBP_QuaviViaNotifications_Feature_Id_tag = "New Services Opt-In"
    }

    override fun getCurrentTime(): Date = Date()

    override fun getCurrentTags(): Set<String> = UAirship.shared().pushManager.tags

    override fun getCurrentTagsDebug(): Set<String> {
        return UAirship.shared().pushManager.tags
    }

    override fun push(tag: String) {
        // Each call opens its own tag editor for one change, and apply() commits that edit.
        UAirship.shared().pushManager.editTags().addTag(getTag(tag)).apply()
    }

    override fun remove(tag: String) {
        UAirship.shared().pushManager.editTags().removeTag(getTag(tag)).apply()
    }

    override fun remove(tags: Set<String>) {
        // remove(tag: String) maps each preference key to its Urban Airship tag
        tags.forEach { tag ->
            remove(tag)
        }
    }

    /**
     * The local AsyncTask captures accountId and location, so this method returns before the event
     * is recorded.
     */
    override fun pushLocationIfOptedInBy(accountId: String, location: Location){
        class UAGeoAsyncTask : AsyncTask<Void, Void, Unit>() {
            override fun doInBackground(vararg params: Void?) {
                // The event is named location_event, and longitude and latitude go in as separate
                // properties next to accountId.
                val event = CustomEvent.Builder("location_event").build()
                event.properties.put("accountId", accountId)
                event.properties.put("location_longitude", location.longitude)
                event.properties.put("location_latitude", location.latitude)
                UAirship.shared().analytics.addEvent(event)
            }
        }

        UAGeoAsyncTask().execute()
    }

    // Maps a preference key to its Urban Airship tag, or "" for unknown keys
    fun getTag(tag: String): String = when (tag) {
        "pbp_quavivia_notifications_feedback" ->     { PBP_QuaviViaNotifications_Feedback_Id_tag }
        "pbp_quavivia_notifications_clientnotice" ->{ PBP_QuaviViaNotifications_ClientNotice_Id_tag }
        "pbp_promotions_notifications_option_pbp_promotions" ->       { PBP_PromotionsNotifications_PBP_Promotions_tag }
        "pbp_quavivia_notifications_feature_services" ->      { PBP_QuaviViaNotifications_Feature_Id_tag }
        "pbp_promotions_notifications_option_partner_promotions"-> { PBP_PromotionsNotifications_Partner_Promotions_tag }
        else -> ""
    }
}
