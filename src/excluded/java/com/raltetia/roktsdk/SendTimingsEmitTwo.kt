package com.raltetia.roktsdk

/** Sends timing metrics. */
internal suspend fun RoktInternalImplementation.sendTimingsEmitTwo() {
    // Thin wrapper; the timing work is all done in sendTimings.
    sendTimings()
}
