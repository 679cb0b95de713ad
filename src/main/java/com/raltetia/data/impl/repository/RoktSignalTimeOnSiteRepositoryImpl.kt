/*
 * Tracks open links per instanceGuid. A start call stores a Visit with its session, token, page
 * guid, tab kind and start time, and registers it with the lifecycle observer. An end call removes
 * the Visit, deregisters it and posts one SignalTimeOnSite event with the elapsed milliseconds. A
 * Visit's resume() runs the end path with isEndTimeSetByUser true, which is reported as trigger
 * "user".
 */
package com.raltetia.data.impl.repository

import com.raltetia.common.api.ResumeLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktSignalTimeOnSiteRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Measures how long the user stays on an offer's page: the clock starts when the link opens and
 * stops when the user comes back (the app resumes) or the tab closes, then SignalTimeOnSite is
 * sent. Only when the "time-on-site" feature flag is on.
 */
internal class RoktSignalTimeOnSiteRepositoryImpl(
    private val scope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val eventRepository: RoktEventRepository,
    private val lifeCycleObserver: RoktLifeCycleObserver,
    private val roktSdkConfig: RoktSdkConfig,
) : RoktSignalTimeOnSiteRepository {

    private class Visit(
        val sessionId: String,
        val token: String,
        val pageInstanceGuid: String,
        val isOpenOnNewTab: Boolean,
        val start: Long,
    ) : ResumeLifecycleHandler {
        /**
         * Assigned from outside because the nested Visit class has no reference to the repository;
         * the empty default makes a resume before assignment do nothing.
         */
        var onResume: () -> Unit = {}
        override fun resume() = onResume()
    }

    /**
     * The only shared state, read and written only inside synchronized(visits); lifecycle
     * registration and posting happen outside the lock.
     */
    private val visits = mutableMapOf<String, Visit>()

    override fun recordTimeOnSiteStartTime(
        sessionId: String,
        instanceGuid: String,
        token: String,
        pageInstanceGuid: String,
        isOpenOnNewTab: Boolean,
    ) {
        // The flag is checked only at start. With the flag off no visit is stored, so a later end
        // call finds nothing and posts nothing.
        if (!roktSdkConfig.isFeatureFlagEnabled("time-on-site")) return
        val visit = Visit(sessionId, token, pageInstanceGuid, isOpenOnNewTab, System.currentTimeMillis())
        visit.onResume = { recordTimeOnSiteEndTime(instanceGuid, isEndTimeSetByUser = true) }
        // A repeat start for the same instanceGuid replaces the old visit; the old visit's handler
        // is then dropped and its time is never reported.
        val previous = synchronized(visits) { visits.put(instanceGuid, visit) }
        previous?.let { lifeCycleObserver.deregister(it) }
        lifeCycleObserver.registerResumeHandler(visit)
    }

    override fun recordTimeOnSiteEndTime(instanceGuid: String, isEndTimeSetByUser: Boolean) {
        // Removing under the lock lets only one caller obtain the visit, so a resume that follows
        // an explicit end posts nothing.
        val visit = synchronized(visits) { visits.remove(instanceGuid) } ?: return
        lifeCycleObserver.deregister(visit)
        // For example, a start at 1000 ms and an end at 4500 ms give durationMs "3500". The time
        // is taken before launch, so the time spent dispatching isn't counted.
        val duration = System.currentTimeMillis() - visit.start
        scope.launch {
            withContext(ioDispatcher) {
                eventRepository.postEvent(
                    event = EventTypeModel.SignalTimeOnSite,
                    sessionId = visit.sessionId,
                    parentGuid = instanceGuid,
                    token = visit.token,
                    pageInstanceGuid = visit.pageInstanceGuid,
                    objectDataModel = ObjectDataModel(
                        durationMs = duration.toString(),
                        trigger = if (isEndTimeSetByUser) "user" else "close",
                        browserType = if (visit.isOpenOnNewTab) "external" else "internal",
                    ),
                    extraMetadata = listOf(EventNameValueModel("isEndTimeSetByUser", isEndTimeSetByUser.toString())),
                )
            }
        }
    }
}
