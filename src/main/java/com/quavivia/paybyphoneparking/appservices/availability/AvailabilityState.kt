/*
 * Holds the three availability-level switches in memory, backed by per-account user defaults
 * stored under "onstreet_availability". Getters reload from storage while isDirty is set. Each
 * toggle flips one flag, saves all three and marks the state dirty, so the next getter read
 * reloads what was just stored. When there is no cached account or no repository, reads and saves
 * do nothing, and isDirty stays true.
 */
package com.quavivia.paybyphoneparking.appservices.availability

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

object AvailabilityState {

    /**
     * The constructor value is not stored; PointRenderer uses ordinal, which follows declaration
     * order 0, 1, 2, so reordering entries changes levels.
     */
    enum class Level(value: Int) {
        Low(0),
        Medium(1),
        High(2)
    }

    private var highAvailability = false
    private var mediumAvailability = false
    private var lowAvailability = false
    /**
     * Starts true so the first getter call loads from storage.
     */
    private var isDirty = true

    fun highAvailability(): Boolean {
        if (isDirty) readAvailabilityState()
        return highAvailability
    }

    fun mediumAvailability(): Boolean {
        if (isDirty) readAvailabilityState()
        return mediumAvailability
    }

    fun lowAvailability(): Boolean {
        if (isDirty) readAvailabilityState()
        return lowAvailability
    }

    /**
     * Flips the in-memory flag without reloading first, so it works from the last read value or
     * the false default.
     */
    fun toggleHigh() {
        highAvailability = !highAvailability
        updateUserDefaults()
    }

    fun toggleMedium() {
        mediumAvailability = !mediumAvailability
        updateUserDefaults()
    }

    fun toggleLow() {
        lowAvailability = !lowAvailability
        updateUserDefaults()
    }

    /**
     * Reads through the getters, so it reloads the stored state while it is dirty.
     */
    fun isActive() : Boolean {
        // The log reads the fields directly, so it can show values from before the reload below.
        QuaviViaLogger.debugLog("<<<<<<<<<<<<< Low: $lowAvailability Med: $mediumAvailability High: $highAvailability")
        return (lowAvailability() || mediumAvailability() || highAvailability())
    }


    fun updateUserDefaults() {
        // Set before saving so the getter calls for analytics below reload and report the values
        // just stored.
        isDirty = true

        AndroidClientContext.INSTANCE.let { context ->
            val userAccount = context.userAccountService.getUserAccount_fromLocalCache()

            userAccount?.let {
                val userAccountId = userAccount.userAccountId

                context.userDefaultsRepository?.let { userDefaultsRepository ->
                    userDefaultsRepository.setAvailabilityState("onstreet_availability", userAccountId, highAvailability, mediumAvailability, lowAvailability)

                    // Send analytics
                    val builder = AvailabilityAnalytics.Builder()
                    // The event always reports availability as enabled, with class 1, 2 and 3
                    // taken from low, medium and high.
                    val analytics = builder.locationService()
                        .availabilityEnabled(true)
                        .availabilityClass1(lowAvailability())
                        .availabilityClass2(mediumAvailability())
                        .availabilityClass3(highAvailability())
                        .build()
                    context.analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Availability_AvailabilityChanged, analytics.availabilityMap)
                }
            }
        }
    }

    /**
     * A null map or a missing key reads as false, and isDirty is cleared only when both account
     * and repository exist.
     */
    fun readAvailabilityState() {
        AndroidClientContext.INSTANCE.let { context ->
            val userAccount = context.userAccountService.getUserAccount_fromLocalCache()

            userAccount?.let {
                val userAccountId = userAccount.userAccountId

                context.userDefaultsRepository?.let { userDefaultsRepository ->
                    val availabilityMap = userDefaultsRepository.readAvailabilityState("onstreet_availability", userAccountId)
                    highAvailability = availabilityMap?.get("availability_high") ?: false
                    mediumAvailability = availabilityMap?.get("availability_med") ?: false
                    lowAvailability = availabilityMap?.get("availability_low") ?: false
                    isDirty = false
                }
            }
        }

    }
}
