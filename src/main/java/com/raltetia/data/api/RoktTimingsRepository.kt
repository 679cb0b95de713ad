/*
 * Pairs start and end setters for init, experience requests and selection with setters for page
 * init, interactive time and attributes, beside suspending postTimings and resetPageTimings.
 */
package com.raltetia.data.api

interface RoktTimingsRepository {
    suspend fun postTimings()

    fun setExperiencesRequestStartTime()

    fun setExperiencesRequestEndTime()

    fun setInitStartTime()

    fun setInitEndTime()

    fun setSelectionStartTime()

    fun setSelectionEndTime()

    fun setPageInitTime(pageInit: Long)

    fun setPlacementInteractiveTime()

    fun setSessionAttributes(sessionId: String?, pageId: String?, pageInstanceGuid: String?)

    fun setPluginAttributes(id: String, name: String)

    fun resetPageTimings()
}
