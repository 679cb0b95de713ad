/*
 * Holds the current session id with a sliding expiry: each active read or update moves expiry to
 * now plus the configured timeout. With a 30000 ms timeout, an update at 1000 expires at 31000,
 * and a read at 20000 extends it to 50000.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.TimeProvider

class SessionStore(
    private val timeProvider: TimeProvider,
    private val sdkConfig: RoktSdkConfig,
) {
    private var currentSession: String? = null
    /**
     * Long.MIN_VALUE keeps the session inactive until the first updateSession.
     */
    private var sessionExpirationTime: Long = Long.MIN_VALUE

    /**
     * Returns the stored id even after expiry, unlike getValidSession, which returns null then.
     */
    fun getSavedSession(): String? {
        if (isSessionActive()) {
            updateLastSeen()
        }
        return currentSession
    }

    fun getValidSession(): String? {
        return if (isSessionActive()) {
            updateLastSeen()
            currentSession
        } else {
            null
        }
    }

    private fun isSessionActive() = timeProvider.getCurrentTimeMillis() < sessionExpirationTime

    fun updateSession(session: String) {
        currentSession = session
        updateLastSeen()
    }

    private fun updateLastSeen() {
        sessionExpirationTime =
            timeProvider.getCurrentTimeMillis() + sdkConfig.clientSessionTimeoutMilliseconds
    }
}
