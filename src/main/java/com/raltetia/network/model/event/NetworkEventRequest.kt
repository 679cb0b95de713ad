/*
 * Body of one event sent over the network: the session, event type and token; the parent, page and
 * instance ids; optional object data; and required attribute and metadata lists of name-value
 * pairs.
 */
package com.raltetia.network.model.event

import kotlinx.serialization.Serializable

@Serializable
data class NetworkEventRequest(
    val sessionId: String,
    val eventType: NetworkEventType,
    val token: String,
    val parentGuid: String,
    val pageInstanceGuid: String,
    val instanceGuid: String,
    val objectData: NetworkObjectData? = null,
    val attributes: List<NetworkEventNameValue>,
    val metadata: List<NetworkEventNameValue>,
)
