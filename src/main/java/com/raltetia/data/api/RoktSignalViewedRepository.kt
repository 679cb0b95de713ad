/*
 * Suspending report of whether a component became visible or hidden, with session, parent, token
 * and page identifiers, plus metadata and attributes defaulting to empty lists.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel

interface RoktSignalViewedRepository {
    suspend fun reportComponentVisibility(
        visible: Boolean,
        sessionId: String,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String,
        extraMetadata: List<EventNameValueModel> = emptyList(),
        attributes: List<EventNameValueModel> = emptyList(),
    )
}
