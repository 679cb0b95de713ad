/*
 * Builds a flat map of analytics fields for availability events. City and session id live on the
 * companion, so every instance copies whatever they hold at construction time. The Builder
 * collects flags through chained calls, and build copies them into availabilityMap once, in init.
 * Later changes to a builder do not alter an instance that is already built.
 */
package com.quavivia.paybyphoneparking.appservices.availability

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.utilities.UUIDGenerator

class AvailabilityAnalytics private constructor(builder: Builder){

    /**
     * Both stay null until set, and the map then carries null values for those keys.
     */
    companion object {
        var city : String? = null
        var sessionId : String? = null
    }

    val availabilityMap : HashMap<String, Any?> = HashMap()

    init {
        availabilityMap["city"] = city
        availabilityMap["map_session_id"] = sessionId
        availabilityMap["location_services"] = builder.locationService
        availabilityMap["availability_enabled"] = builder.availabilityEnabled
        availabilityMap["availability_class_1"] = builder.availabilityClass1
        availabilityMap["availability_class_2"] = builder.availabilityClass2
        availabilityMap["availability_class_3"] = builder.availabilityClass3
    }


    class Builder {
        /**
         * Private setters mean only the chained methods change a flag, and any flag never set is
         * reported as false.
         */
        var locationService = false
            private set
        var availabilityEnabled = false
            private set
        var availabilityClass1 = false
            private set
        var availabilityClass2 = false
            private set
        var availabilityClass3 = false
            private set


        /**
         * This writes the shared companion sessionId, not builder state, so it affects every
         * instance built afterwards from any builder.
         */
        fun newSession() : Builder {
             sessionId = UUIDGenerator.create()
             return this
        }

        fun locationService() : Builder {
            // With no repository the flag keeps its current value, false unless set before.
            AndroidClientContext.INSTANCE.userDefaultsRepository?.let {
                this.locationService = it.userWantsToUseLocationServices
            }

            return this
        }

        fun availabilityEnabled(enabled : Boolean) : Builder {
            this.availabilityEnabled = enabled
            return this
        }

        fun availabilityClass1(class1 : Boolean) : Builder {
            this.availabilityClass1 = class1
            return this
        }

        fun availabilityClass2(class2 : Boolean) : Builder {
            this.availabilityClass2 = class2
            return this
        }


        fun availabilityClass3(class3 : Boolean) : Builder {
            this.availabilityClass3 = class3
            return this
        }

        fun build() : AvailabilityAnalytics {
            // The map is filled from the builder's values as they are at this call.
            return AvailabilityAnalytics(this)
        }
    }





}
