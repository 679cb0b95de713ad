package com.quavivia.parking.appservices.concurrent

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Runs blocking work (database reads) on the IO dispatcher and waits for its result, so a caller
 * on the main thread gets the result without running the work there.
 */
object CoroutineRunner {

    /** Runs [block] on the IO dispatcher, in a coroutine named [name], and returns its result. */
    fun <T> runInBackground(name: String = "runInBackground", block: () -> T): T =
        runBlocking(Dispatchers.IO + CoroutineName(name)) { block() }
}
