package com.quavivia.parking.appservices.concurrent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//Runs the block with the result on the Main thread
suspend fun <T> invokeOnMainThread(result: T, block: (T) -> Unit) {
    // The caller suspends until block returns on Main, then resumes on its own dispatcher.
    withContext(Dispatchers.Main) {
        block(result)
    }
}
