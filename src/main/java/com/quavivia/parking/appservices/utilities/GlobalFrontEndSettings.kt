package com.quavivia.parking.appservices.utilities

import kotlinx.coroutines.flow.asFlow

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
     * The waits before each status check of a polled payment, in milliseconds (from the same
     * seconds as the SCA checks), then null once they are used up.
     */
    @JvmStatic
    fun getPollingDelaysInSecondAsFlow(): kotlinx.coroutines.flow.Flow<Long?> =
        (scaPollingRetriesList.map { it * 1000L } + listOf<Long?>(null)).asFlow()

    /** Milliseconds to wait, after a session starts or is extended, before its reminder is set. */
    @JvmStatic
    val psqSliFirstTimeDelay: Long = 8000L
}
