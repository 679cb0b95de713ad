/*
 * Turns each reported event into a request with capture metadata and queues it on a shared flow. A
 * collector started at construction reads that flow in chunks, drops duplicates and events already
 * delivered in the last successful batch, and posts what remains as one network call on the IO
 * dispatcher. The `_sentEvents` set is the state shared between the filter and the post step. A
 * failed post is reported as an EVENT diagnostic instead of being thrown.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.coroutine.chunk
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.impl.repository.mapper.DomainMapper
import com.raltetia.network.RoktNetworkDataSource
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RoktEventRepositoryImpl(
    roktCoroutineApplicationScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val roktDiagnosticRepository: RoktDiagnosticRepository,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore,
) : RoktEventRepository {
    /**
     * Has no replay or extra buffer, so `emit` hands each event straight to the collector started
     * in `init`.
     */
    private val _eventsQueue = MutableSharedFlow<EventRequestModel>()

    // Events from the most recently delivered batch, so a repeated emission is not posted twice
    private val _sentEvents = mutableSetOf<EventRequestModel>()

    /**
     * The collector runs in the application scope, so batching lasts as long as that scope and not
     * for a single `postEvent` call.
     */
    init {
        roktCoroutineApplicationScope.launch {
            _eventsQueue.chunk(
                25L,
                20,
            ).collect { value ->
                listOf(value)
                    .mapNotNull {
                        // Duplicates inside a chunk are removed first, then anything equal to an
                        // event from the last delivered batch; a chunk left empty makes no network
                        // call.
                        it.distinct()
                            .filterSentEvents()
                            .takeIf { list -> list.isNotEmpty() }
                    }.forEach { events -> processEventQueue(events) }
            }
        }
    }

    override suspend fun postEvent(
        event: EventTypeModel,
        sessionId: String,
        parentGuid: String,
        token: String,
        timeStamp: Long?,
        pageInstanceGuid: String,
        objectDataModel: ObjectDataModel?,
        extraMetadata: List<EventNameValueModel>,
        attributes: List<EventNameValueModel>,
    ) {
        // The client timestamp is the caller's epoch millis when given, otherwise the current
        // time, formatted with the shared date format; caller metadata is appended after the two
        // fixed entries.
        val eventRequest =
            EventRequestModel(
                sessionId = sessionId,
                eventType = event,
                token = token,
                parentGuid = parentGuid,
                pageInstanceGuid = pageInstanceGuid,
                instanceGuid = UUID.randomUUID().toString(),
                objectDataModel = objectDataModel,
                attributes = attributes,
                metadata =
                    listOf(
                        EventNameValueModel("captureMethod", "ClientProvided"),
                        EventNameValueModel(
                            "clientTimeStamp",
                            Utils.getRoktDateFormat().format(
                                timeStamp?.let { Date(it) } ?: Date(),
                            ),
                        ),
                    ) + extraMetadata,
            )
        // Suspends until the event is handed over, so callers are paced by the collector.
        _eventsQueue.emit(eventRequest)
    }

    /**
     * Compares by equality with the previous successful batch only, not with every event ever
     * sent.
     */
    private fun List<EventRequestModel>.filterSentEvents(): List<EventRequestModel> {
        return filter { it !in _sentEvents }
    }

    private suspend fun processEventQueue(events: List<EventRequestModel>) {
        withContext(ioDispatcher) {
            // Any failure in mapping or posting is caught here, so the collector keeps running for
            // later chunks.
            runCatching {
                events
                    .map { domainMapper.getNetworkEventRequest(it) }
                    .let {
                        datasource.postEvents(
                            it,
                            sessionStore.getSavedSession(),
                        )
                        // The set is replaced only after `postEvents` returns; on failure it keeps
                        // the earlier batch, so the failed events are not marked as sent.
                        _sentEvents.clear()
                        _sentEvents.addAll(events)
                    }
            }.onFailure { exception ->
                roktDiagnosticRepository.postDiagnostics(
                    DiagnosticErrorTypeModel.EVENT,
                    with(Utils) { exception.toDiagnosticsString() },
                    sessionId = events.firstOrNull()?.sessionId,
                )
            }
        }
    }

    companion object
}
