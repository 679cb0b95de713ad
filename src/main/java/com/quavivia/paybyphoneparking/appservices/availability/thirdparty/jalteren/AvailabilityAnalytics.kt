/*
 * Builds the attribute map sent with availability analytics events. Calls on Builder chain
 * together, and build passes the builder to the private constructor, whose init copies the values
 * into availabilityMap under the companion key constants. City and session id are written to
 * companion fields shared by every instance, so a build that skips city() or newSession() still
 * carries the values last set by any builder. The other flags live on each Builder and default to
 * false.
 */
package com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.utilities.UUIDGenerator

/**
 * Private, so instances only come from Builder.build.
 */
class AvailabilityAnalytics private constructor(builder: AvailabilityAnalytics.Builder) {

    /**
     * City and session id may be null here if no builder has set them yet.
     */
    val availabilityMap = HashMap<String, Any?>()

    companion object {
        // Process-wide values; they keep the most recent setting until it is replaced.
        var city: String? = null
        var sessionId: String? = null

        const val cityKey = "city"
        const val sessionIdKey = "map_session_id"
        const val locationServiceKey = "location_services"
        const val availabilityEnabledKey = "availability_enabled"
        const val availabilityClass1Key = "availability_class_1"
        const val availabilityClass2Key = "availability_class_2"
        const val availabilityClass3Key = "availability_class_3"
    }

    class Builder {
        fun city(city: String): Builder {
            AvailabilityAnalytics.city = city
            return this
        }

        fun newSession(): Builder {
            // Each call starts a new session id; builds made later without this call reuse the
            // current one.
            AvailabilityAnalytics.sessionId = UUIDGenerator.create()
            return this
        }

        var locationService = false
            private set

        /**
         * Stays false when no user defaults repository is available.
         */
        fun locationService(): Builder {
            val userDefaultsRepository = AndroidClientContext.INSTANCE.userDefaultsRepository
            if (userDefaultsRepository != null) {
                this.locationService = userDefaultsRepository.getUserWantsToUseLocationServices()
            }
            return this
        }

        var availabilityEnabled = false
            private set

        fun availabilityEnabled(availabilityEnabled: Boolean): Builder {
            this.availabilityEnabled = availabilityEnabled
            return this
        }

        var availabilityClass1 = false
            private set

        fun availabilityClass1(availabilityClass1: Boolean): Builder {
            this.availabilityClass1 = availabilityClass1
            return this
        }

        var availabilityClass2 = false
            private set

        fun availabilityClass2(availabilityClass2: Boolean): Builder {
            this.availabilityClass2 = availabilityClass2
            return this
        }

        var availabilityClass3 = false
            private set

        fun availabilityClass3(availabilityClass3: Boolean): Builder {
            this.availabilityClass3 = availabilityClass3
            return this
        }

        fun build(): AvailabilityAnalytics {
            return AvailabilityAnalytics(this)
        }
    }

    init {
        // Read at construction, so changing city later does not alter maps already built.
        availabilityMap[cityKey] = city
        availabilityMap[sessionIdKey] = sessionId
        availabilityMap[locationServiceKey] = builder.locationService
        availabilityMap[availabilityEnabledKey] = builder.availabilityEnabled
        availabilityMap[availabilityClass1Key] = builder.availabilityClass1
        availabilityMap[availabilityClass2Key] = builder.availabilityClass2
        availabilityMap[availabilityClass3Key] = builder.availabilityClass3
    }
}
