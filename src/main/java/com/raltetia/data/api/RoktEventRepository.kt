/*
 * Suspending contract for posting an event with a session, parent guid and token; timestamp and
 * object data default to null, the page instance guid to an empty string, and both lists to empty.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel

interface RoktEventRepository {
    suspend fun postEvent(
        event: EventTypeModel,
        sessionId: String,
        parentGuid: String,
        token: String,
        timeStamp: Long? = null,
        pageInstanceGuid: String = "",
        objectDataModel: ObjectDataModel? = null,
        extraMetadata: List<EventNameValueModel> = emptyList(),
        attributes: List<EventNameValueModel> = emptyList(),
    )
}
