/*
 * Records when time on site starts for an instance, with session, token and page data, and when it
 * ends, noting whether the user set the end.
 */
package com.raltetia.data.api

interface RoktSignalTimeOnSiteRepository {
    fun recordTimeOnSiteStartTime(
        sessionId: String,
        instanceGuid: String,
        token: String,
        pageInstanceGuid: String,
        isOpenOnNewTab: Boolean,
    )

    fun recordTimeOnSiteEndTime(instanceGuid: String, isEndTimeSetByUser: Boolean)
}
