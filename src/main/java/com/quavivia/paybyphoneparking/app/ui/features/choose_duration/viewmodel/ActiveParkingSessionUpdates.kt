/*
 * Turns Room table invalidations into a flow of the logged-in account's active parking sessions,
 * and lets ChooseDurationViewModel react when the session it extends leaves that list.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel

import androidx.room.InvalidationTracker
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.services.IUserAccountService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

/** The logged-in account's active parking sessions, given now and again each time the stored sessions change. */
internal class ActiveParkingSessionUpdates(private val userAccountService: IUserAccountService) {
    /**
     * callbackFlow gives each collector its own observer, added on start and removed when
     * collection ends.
     */
    val updates: Flow<List<ParkingSession>> = callbackFlow {
        suspend fun sendActive() {
            // Without a logged-in account nothing is sent, so the flow emits no list at all.
            userAccountService.getLoggedInUserAccount(kotlinx.coroutines.Dispatchers.IO)?.let { send(it.activeParkingSessionsSuspending()) }
        }
        val observer = object : InvalidationTracker.Observer(arrayOf("ParkingSession", "ParkingSessionIncrement")) {
            override fun onInvalidated(tables: Set<String>) {
                // The callback is not a suspend function, so sending is launched in the flow's
                // producer scope.
                launch { sendActive() }
            }
        }
        // Sends the current list before any table change arrives.
        sendActive()
        val tracker = AndroidClientContext.database.invalidationTracker
        tracker.addObserver(observer)
        // Keeps the producer open until the collector cancels, then unregisters the observer.
        awaitClose { tracker.removeObserver(observer) }
    }
}

/**
 * Builds a new instance on each read, so every access yields a separate flow.
 */
internal val ChooseDurationViewModel.parkingSessionsService: ActiveParkingSessionUpdates
    get() = ActiveParkingSessionUpdates(userAccountService)

/** The session being extended is no longer active: it expired or was stopped, so the user is told. */
internal fun ChooseDurationViewModel.handleActiveParkingSessionUpdates(activeParkingSessions: List<ParkingSession>) {
    // For example, extending session 42 while the list holds 41 and 43 reports expiry; outside
    // extend or renew nothing happens.
    if (isExtendOrRenewFlow && activeParkingSessions.none { it.parkingSessionId == parkingSessionIdToExtend }) {
        sendParkingSessionExpired()
    }
}
