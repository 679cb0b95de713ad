package com.quavivia.parking.appservices.utilities

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Front-end timing settings shared by the app's screens.
 */
object GlobalFrontEndSettings {
    /**
     * Seconds to wait after each SCA challenge status check; one check per entry, then the
     * challenge times out (about three minutes in all).
     */
    @JvmStatic
    val scaPollingRetriesList: List<Int> = listOf(2, 2, 3, 3, 5, 5, 10, 10, 15, 15, 30, 30, 60)

    /**
     * The waits of a status poll, one per check, in the same steps as the SCA checks; then null,
     * which tells the poller that the time is up.
     */
    fun getPollingDelaysInSecondAsFlow(): Flow<Duration?> = flow {
        scaPollingRetriesList.forEach { emit(it.seconds) }
        emit(null)
    }
}
