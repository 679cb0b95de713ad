/*
 * Tracks which signal-viewed events are currently visible, and reports each one only once it has
 * stayed visible for a second. A visible call adds the event to a mutex-guarded set, suspends, and
 * then posts the event only if it is still in the set. A hidden call removes the event from the
 * set, so a pending post is cancelled.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktSignalViewedRepository

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class RoktSignalViewedRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    internal val eventRepository: RoktEventRepository,
) : RoktSignalViewedRepository {
    /**
     * Guards the set across concurrent calls; the lock is released during the delay, so a hide
     * call can run in between.
     */
    internal val _mutex = Mutex()
    /**
     * Membership depends on EventRequestModel equality, so a hide call cancels a pending report
     * only if it passes the same field values as the matching show call.
     */
    internal val _viewedStateSet = mutableSetOf<EventRequestModel>()

    override suspend fun reportComponentVisibility(
        visible: Boolean,
        sessionId: String,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String,
        extraMetadata: List<EventNameValueModel>,
        attributes: List<EventNameValueModel>,
    ) {
        withContext(ioDispatcher) {
            // Both branches build the key from the same arguments, so show and hide calls for one
            // component refer to one set entry.
            val eventUniqueModel =
                EventRequestModel(
                    sessionId = sessionId,
                    eventType = EventTypeModel.SignalViewed,
                    token = token,
                    parentGuid = parentGuid,
                    pageInstanceGuid = pageInstanceGuid,
                    attributes = attributes,
                    metadata = extraMetadata,
                    instanceGuid = "",
                )

            if (!visible) {
                _mutex.withLock {
                    _viewedStateSet.remove(eventUniqueModel)
                }
            } else {
                _mutex.withLock {
                    _viewedStateSet.add(eventUniqueModel)
                }
                // Only report the signal if the component is still visible after a second
                delay(1000)
                // If two visible calls for the same component arrive within the second, the set
                // holds the entry once; whichever call resumes first posts and removes it, so the
                // other finds nothing and skips the post.
                _mutex.withLock {
                    if (_viewedStateSet.contains(eventUniqueModel)) {
                        eventRepository.postEvent(
                            event = eventUniqueModel.eventType,
                            sessionId = eventUniqueModel.sessionId,
                            parentGuid = eventUniqueModel.parentGuid,
                            token = eventUniqueModel.token,
                            pageInstanceGuid = eventUniqueModel.pageInstanceGuid,
                            extraMetadata = eventUniqueModel.metadata,
                            attributes = eventUniqueModel.attributes,
                        )
                        // Removing the entry after posting means a later visible call starts a
                        // fresh one-second wait rather than being treated as already pending.
                        _viewedStateSet.remove(eventUniqueModel)
                    }
                }
            }
        }
    }
}
