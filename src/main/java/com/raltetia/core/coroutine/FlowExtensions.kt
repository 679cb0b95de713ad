/*
 * Groups a flow's items into lists on a timer: a producer buffers upstream items in a channel and
 * completes a job when collection ends, while a select loop drains up to maxSize buffered items on
 * each timeout or on completion.
 */
package com.raltetia.core.coroutine

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

/**
 * Chunks a flow into lists of maximum size [maxSize] or at a timed interval of [intervalMs] milliseconds
 */
fun <T> Flow<T>.chunk(intervalMs: Long, maxSize: Int): Flow<List<T>> = channelFlow {
    coroutineScope {
        val upstreamCollection = Job()
        // Capacity maxSize makes the producer suspend once that many items are waiting.
        val upstream = produce(capacity = maxSize) {
            this@chunk.collect { channel.send(it) }
            upstreamCollection.complete()
        }

        // The loop ends only when the upstream job completes; each timeout continues it, so with
        // intervalMs 100 and maxSize 3 each tick emits at most 3 items.
        while (
            select {
                upstreamCollection.onJoin {
                    val drainedItems = upstream.drainAll(maxSize = maxSize)
                    if (drainedItems.isNotEmpty()) send(drainedItems)
                    false
                }

                onTimeout(intervalMs) {
                    val drainedItems = upstream.drainAll(maxSize = maxSize)
                    if (drainedItems.isNotEmpty()) send(drainedItems)
                    true
                }
            }
        ) { /* do nothing */ }
    }
}

private tailrec fun <T> ReceiveChannel<T>.drainAll(accumulator: MutableList<T> = mutableListOf(), maxSize: Int): List<T> {
    if (accumulator.size == maxSize) return accumulator

    val result = tryReceive()
    // A failure with no exception means the channel is empty or closed normally, so the items
    // gathered so far are returned; a close cause is rethrown.
    if (result.isFailure) {
        result.exceptionOrNull()?.let { throw it }
        return accumulator
    }
    accumulator.add(result.getOrThrow())
    return drainAll(accumulator, maxSize)
}
