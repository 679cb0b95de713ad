/*
 * Splits incoming signal events into two paths: non-diagnostic ones become network events sent in
 * one batch, and diagnostic ones are logged once per distinct stacktrace. A diagnostic event whose
 * stacktrace reports an unmatched target element also triggers an unload.
 */
package com.raltetia.roktsdk

import diagnostics.DiagnosticOrigin
import diagnostics.DiagnosticSeverity
import eventmodel.SignalEvent
import eventmodel.SignalType
import networkmodel.NetworkAttribute
import networkmodel.NetworkEvent
import java.util.UUID

internal suspend fun RoktViewModel.handlePlatformEvents(events: List<SignalEvent>) {
    val networkEvents = events.filter { it.type != SignalType.SignalSdkDiagnostic }
        .map {
            NetworkEvent(
                id = it.name,
                parent = it.type.toNetworkEventType(),
                instanceGuid = it.instanceGuid,
                token = tokenMap[it.instanceGuid].orEmpty(),
                sessionId = it.sessionId,
                eventID = UUID.randomUUID().toString(),
                attributes = it.metadata?.map {
                    NetworkAttribute(
                        name = it.key,
                        value = it.value,
                    )
                }.orEmpty(),
                identities = it.attributes.map {
                    NetworkAttribute(
                        name = it.key,
                        value = it.value,
                    )
                },
            )
        }

    // Skips the repository call when every event was diagnostic or the list was empty.
    if (networkEvents.isNotEmpty()) {
        eventRepository.sendEvents(networkEvents)
    }

    val diagnosticEvents = events.filter { event ->
        event.type == SignalType.SignalSdkDiagnostic
    }
    diagnosticEvents.forEach { event ->
        val stacktrace = event.metadata?.get("stacktrace")
        // Unload when the plugin's target element could not be matched
        if (stacktrace?.contains("Plugin targetElementSelector does not match the location") == true) {
            // Runs for every matching event, including repeats whose stacktrace was already
            // logged.
            sendUnload(Rokt.UnloadReasons.UNKNOWN_PLACEHOLDER)
        }

        // Each distinct stacktrace is reported only once
        if (sentDiagnosticsMessages.contains(stacktrace).not()) {
            // A null stacktrace is stored like any other value, so only the first diagnostic
            // without one is logged, with an empty message.
            sentDiagnosticsMessages.add(stacktrace)
            roktDiagnosticRepository.logDiagnostic(
                origin = DiagnosticOrigin.VIEW,
                message = stacktrace.orEmpty(),
                severity = DiagnosticSeverity.WARNING,
                description = event.name,
            )
        }
    }
}
