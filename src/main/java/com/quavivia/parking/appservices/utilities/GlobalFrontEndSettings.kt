package com.quavivia.parking.appservices.utilities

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
}
