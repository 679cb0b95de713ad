package com.raltetia.roktsdk

/** Sends timing metrics. */
internal suspend fun RoktInternalImplementation.sendTimingsLaunch() {
    // Thin wrapper; the timing work is all done in sendTimings.
    sendTimings()
}
