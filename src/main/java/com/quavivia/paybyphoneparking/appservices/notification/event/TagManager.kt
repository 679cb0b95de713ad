/*
 * Keeps push-notification tags up to date for app opens, the user's current city and country, and
 * the parking city. Each call creates a new PbpNotificationManager to push, remove or prune tags.
 * On foreground, the open tags are pushed first. Then the location tags are pruned and pushed
 * again from the current location service. The last city and country tags are kept in companion
 * state, so the previous tag can be removed before its replacement is pushed.
 */
package com.quavivia.paybyphoneparking.appservices.notification.event

import android.text.TextUtils
import com.quavivia.paybyphoneparking.appservices.context.IClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.notification.PbpNotificationManager
import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger
import java.util.Date

class TagManager {

    companion object {

        /**
         * Fixed tag names and suffixes. A location tag is built as "<value> <suffix>", for example
         * "Paris City User".
         */
        private val tagFirstOpen = "First Open"
        private val tagNextOpen = "Next Open"
        private val tagCurrentCountry = "Country User"
        private val tagCurrentCity = "City User"
        val tagParkerCity = "Parker"

        /**
         * Full city and country tags that were last pushed, or null before the first update. The
         * next update removes these before pushing new ones.
         */
        private var tagValueCurrentCity: String? = null
        private var tagValueCurrentCountry: String? = null

        /**
         * Set from outside this class and read only by setCurrentParkingCityTag. While it is null,
         * no parker tag is pushed.
         */
        var tagValueCurrentParkingCity: String? = null

        /**
         * Epoch milliseconds of the last city or country change. It is only written to the log.
         */
        private var updateDateStamp: Long = 0

        @JvmName("updateLocation")
        @JvmStatic
        fun updateLocation(dto: CurrentLocationDTO?) {
            // A null dto changes nothing. A null city or country inside it leaves that tag as it
            // is.
            dto?.let {
                val city = it.city
                val country = it.country

                QuaviViaLogger.debugLog("TagManager: updateLocation() - " + it + " - " + city + ", " + country)

                TagManager.updateLocation(city, country)
            }
        }

        @JvmName("updateLocation")
        @JvmStatic
        fun updateLocation(country: String?) {
            // Updates the country only, so the city tag keeps its current value.
            TagManager.updateLocation(null, country)
        }

        fun initializeOnLaunch(clientContext: IClientContext) {
            QuaviViaLogger.debugLog("TagManager", "Initializing tags.")
            PbpNotificationManager().initAllTags()
        }

        fun updateOpenAndLocationTagsAfterForeground(clientContext: IClientContext) {
            TagManager.handleOpenTags(clientContext)
            TagManager.handleLocationTags(clientContext)
        }

        private fun handleOpenTags(context: IClientContext) {
            val push = PbpNotificationManager()
            val repository: IUserDefaultsRepository = context.userDefaultsRepository

            // A null first launch date means no launch has been recorded yet. Storing it here
            // makes the First Open tag and the analytics event happen once for the stored
            // defaults.
            if (repository.firstLaunchDate == null) {
                repository.storeFirstLaunchDate(Date())

                val analyticsService: IAnalyticsService = context.analyticsService
                analyticsService.queueAnalytics(MetricsEventEnum.MetricsEvent_App_FirstOpen)

                push.push(TagManager.tagFirstOpen)
            }

            // Next Open is pushed on every foreground, including the first.
            push.push(TagManager.tagNextOpen)
        }

        private fun handleLocationTags(context: IClientContext) {
            // Pruning by suffix runs before the update, so the fresh tags pushed afterwards are
            // not pruned.
            TagManager.cleanUpLocationTags()
            TagManager.updateLocation(context.currentLocationService.currentLocationDTO)
        }

        fun setCurrentParkingCityTag() {
            val currentParkingCity = TagManager.tagValueCurrentParkingCity
            if (currentParkingCity != null) {
                // For example, a parking city of "Vancouver" gives the tag "Vancouver Parker".
                PbpNotificationManager().push(currentParkingCity + " " + TagManager.tagParkerCity)
                QuaviViaLogger.debugLog("TagManager: setCurrentParkingCityTag() - [" + currentParkingCity + " " + TagManager.tagParkerCity + "]")
            }
        }

        fun updateLocation(city: String?, country: String?) {
            val push = PbpNotificationManager()
            if (city != null) {
                // Removes the old tag only if one was stored. For example, if the stored tag is
                // "Paris City User" and the new city is "Lyon", "Paris City User" is removed and
                // "Lyon City User" is pushed.
                if (!TextUtils.isEmpty(TagManager.tagValueCurrentCity)) {
                    push.remove(TagManager.tagValueCurrentCity!!)
                }

                TagManager.tagValueCurrentCity = city + " " + TagManager.tagCurrentCity
                TagManager.tagValueCurrentCity?.let { push.push(it) }
                TagManager.updateDateStamp = Date().time
            }

            // Country follows the same replace step as city, independently, so one can change
            // without the other.
            if (country != null) {
                if (!TextUtils.isEmpty(TagManager.tagValueCurrentCountry)) {
                    push.remove(TagManager.tagValueCurrentCountry!!)
                }

                TagManager.tagValueCurrentCountry = country + " " + TagManager.tagCurrentCountry
                TagManager.tagValueCurrentCountry?.let { push.push(it) }
                TagManager.updateDateStamp = Date().time
            }

            QuaviViaLogger.debugLog("TagManager: updateLocation() - " + TagManager.updateDateStamp + " - " + city + ", " + country)
        }

        fun cleanUpOpenTags() {
            val push = PbpNotificationManager()
            // Removes both open tags by their fixed names.
            push.remove(TagManager.tagFirstOpen)
            push.remove(TagManager.tagNextOpen)

            QuaviViaLogger.debugLog("--------- setupPushInterface() TagManager: cleanUpOpenTags()")
        }

        private fun cleanUpLocationTags() {
            val push = PbpNotificationManager()
            push.prune(TagManager.tagCurrentCity)
            push.prune(TagManager.tagCurrentCountry)

            QuaviViaLogger.debugLog("--------- setupPushInterface() TagManager: cleanUpLocationTags()")
        }
    }

}
