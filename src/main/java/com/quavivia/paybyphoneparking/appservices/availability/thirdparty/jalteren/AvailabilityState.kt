/*
 * Holds the user's three on-street availability filter flags in one process-wide object, cached
 * from the user defaults repository. Each getter reloads the cache from storage while isDirty is
 * set. Each toggle flips one cached flag and then calls updateUserDefaults, which marks the cache
 * dirty, stores all three flags and sends an analytics event. readAvailabilityState clears isDirty
 * only when both a cached user account and a repository exist; otherwise the cache stays dirty and
 * keeps its previous values.
 */
package com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum

object AvailabilityState {

    enum class Level private constructor(val level: Int) {
        Low(0), Medium(1), High(2)
    }

    private var lowAvailability = false
    private var mediumAvailability = false
    private var highAvailability = false

    fun highAvailability(): Boolean {
        if (isDirty) {
            readAvailabilityState()
        }
        return highAvailability
    }

    fun mediumAvailability(): Boolean {
        if (isDirty) {
            readAvailabilityState()
        }
        return mediumAvailability
    }

    fun lowAvailability(): Boolean {
        if (isDirty) {
            readAvailabilityState()
        }
        return lowAvailability
    }

    /**
     * Reads through the getters, so it reloads the stored state while isDirty is set.
     */
    val isActive: Boolean
        get() = lowAvailability() || mediumAvailability() || highAvailability()
    /**
     * Starts true so the first getter call loads the stored state.
     */
    private var isDirty: Boolean = true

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
     * Marks the cache dirty first, so the getters in the analytics builder below read back the
     * values just stored.
     */
    fun updateUserDefaults() {
        isDirty = true
        val userAccountService = AndroidClientContext.INSTANCE.userAccountService
        val userAccount = userAccountService.getUserAccount_fromLocalCache()
        if (userAccount != null) {
            val userAccountId = userAccount.userAccountId
            val userDefaultsRepository = AndroidClientContext.INSTANCE.userDefaultsRepository
            if (userDefaultsRepository != null) {
                // Argument order is high, medium, low.
                userDefaultsRepository.setAvailabilityState("onstreet_availability", userAccountId, highAvailability, mediumAvailability, lowAvailability)

                // No city() or newSession() call here, so the event carries whatever city and
                // session id were last set elsewhere.
                val availabilityAnalytics = AvailabilityAnalytics
                        .Builder()
                        .locationService()
                        .availabilityEnabled(true)
                        .availabilityClass1(lowAvailability())
                        .availabilityClass2(mediumAvailability())
                        .availabilityClass3(highAvailability())
                        .build()

                AndroidClientContext.INSTANCE.analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Availability_AvailabilityChanged, availabilityAnalytics.availabilityMap)
            }
        }
    }

    fun readAvailabilityState() {
        val userAccountService = AndroidClientContext.INSTANCE.userAccountService
        val userAccount = userAccountService.getUserAccount_fromLocalCache()
        if (userAccount != null) {
            val userAccountId = userAccount.userAccountId
            val userDefaultsRepository = AndroidClientContext.INSTANCE.userDefaultsRepository
            if (userDefaultsRepository != null) {
                val availabilityState = userDefaultsRepository.readAvailabilityState("onstreet_availability", userAccountId)
                // A null map or a missing key reads as false; for example, a map holding only
                // availability_low=true gives low true and the other two false.
                highAvailability = availabilityState?.get("availability_high") ?: false
                mediumAvailability = availabilityState?.get("availability_med") ?: false
                lowAvailability = availabilityState?.get("availability_low") ?: false
                // Set only after a successful read, so without an account or repository each
                // getter call tries the read again.
                isDirty = false
            }
        }
    }
}
