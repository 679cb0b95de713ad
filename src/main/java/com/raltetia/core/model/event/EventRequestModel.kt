/*
 * One event report for a session, linked by GUIDs to its parent and instance; pageInstanceGuid,
 * objectDataModel, attributes and metadata default to empty or null.
 */
package com.raltetia.core.model.event

data class EventRequestModel(
    val sessionId: String,
    val eventType: EventTypeModel,
    val token: String,
    val parentGuid: String,
    val pageInstanceGuid: String = "",
    val instanceGuid: String,
    val objectDataModel: ObjectDataModel? = null,
    val attributes: List<EventNameValueModel> = emptyList(),
    val metadata: List<EventNameValueModel> = emptyList(),
)
