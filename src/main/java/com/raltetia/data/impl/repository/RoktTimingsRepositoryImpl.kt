/*
 * Records millisecond timestamps for SDK init, experiences request, selection, page init and
 * placement interactivity, then posts them as one timings request. The setters read the current
 * time from TimeProvider into mutable fields. postTimings reads those fields together with the
 * plugin and session attributes stored separately. resetPageTimings clears the per-page marks
 * between pages and keeps the init marks and attributes.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.model.timings.TimingMetrics
import com.raltetia.network.model.timings.TimingsRequest

import java.util.Date

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RoktTimingsRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val timeProvider: TimeProvider,
    private val roktSdkConfig: RoktSdkConfig,
) : RoktTimingsRepository {
    /**
     * Time fields default to 0; an unset mark is still sent as 0, while the nullable ones are left
     * out of the request until set.
     */
    private var initStart: Long = 0
    private var initEnd: Long = 0
    private var experiencesRequestStart: Long = 0
    private var experiencesRequestEnd: Long = 0
    private var selectionStart: Long = 0
    private var selectionEnd: Long = 0
    private var pageInit: Long? = null
    private var placementInteractive: Long? = null
    private var pageId: String? = null
    private var sessionId: String? = null
    private var pageInstanceGuid: String? = null
    private var pluginId: String? = null
    private var pluginName: String? = null

    override fun setInitStartTime() {
        initStart = timeProvider.getCurrentTimeMillis()
    }

    override fun setInitEndTime() {
        initEnd = timeProvider.getCurrentTimeMillis()
    }

    override fun setExperiencesRequestStartTime() {
        experiencesRequestStart = timeProvider.getCurrentTimeMillis()
    }

    override fun setExperiencesRequestEndTime() {
        experiencesRequestEnd = timeProvider.getCurrentTimeMillis()
    }

    override fun setSelectionStartTime() {
        selectionStart = timeProvider.getCurrentTimeMillis()
    }

    override fun setSelectionEndTime() {
        selectionEnd = timeProvider.getCurrentTimeMillis()
    }

    override fun setPlacementInteractiveTime() {
        placementInteractive = timeProvider.getCurrentTimeMillis()
    }

    /**
     * selectionStart must be set before this call, because the accepted range ends at it.
     */
    override fun setPageInitTime(pageInit: Long) {
        // Must be positive and no later than selectionStart
        if (pageInit in 1..selectionStart) {
            this.pageInit = pageInit
        }
    }

    override suspend fun postTimings() {
        withContext(ioDispatcher) {
            // Posting happens only when this feature flag is on; otherwise nothing is sent and the
            // recorded marks stay unchanged.
            if (roktSdkConfig.isFeatureFlagEnabled("mobile-sdk-use-timings-api")) {
                // Session, page and page instance ids come from setSessionAttributes and may be
                // null if that was never called.
                datasource.postTimings(buildTimingsRequest(), sessionId, pageId, pageInstanceGuid)
            }
        }
    }

    private fun buildTimingsRequest(): TimingsRequest {
        // occurredAt is the time of building the request, not the time of any recorded mark.
        val occurredAt = Utils.getRoktDateFormat().format(Date())

        // Build metrics list
        val metricsList = mutableListOf<TimingMetrics>()

        metricsList.add(TimingMetrics(name = "initStart", timestamp = initStart))
        metricsList.add(TimingMetrics(name = "initEnd", timestamp = initEnd))

        // pageInit and placementInteractive are added only when set, so the list holds six to
        // eight metrics in a fixed order.
        pageInit?.let {
            metricsList.add(TimingMetrics(name = "pageInit", timestamp = it))
        }

        metricsList.add(TimingMetrics(name = "selectionStart", timestamp = selectionStart))
        metricsList.add(TimingMetrics(name = "selectionEnd", timestamp = selectionEnd))

        metricsList.add(TimingMetrics(name = "experiencesRequestStart", timestamp = experiencesRequestStart))
        metricsList.add(TimingMetrics(name = "experiencesRequestEnd", timestamp = experiencesRequestEnd))

        placementInteractive?.let {
            metricsList.add(TimingMetrics(name = "placementInteractive", timestamp = it))
        }

        return TimingsRequest(
            occurredAt = occurredAt,
            pluginId = pluginId,
            pluginName = pluginName,
            metrics = metricsList,
        )
    }

    /**
     * Init times, plugin attributes and session attributes are kept, so init marks recorded once
     * are reported again with every page.
     */
    override fun resetPageTimings() {
        experiencesRequestStart = 0
        experiencesRequestEnd = 0
        selectionStart = 0
        selectionEnd = 0
        pageInit = null
        placementInteractive = null
    }

    override fun setPluginAttributes(
        id: String,
        name: String,
    ) {
        this.pluginId = id
        this.pluginName = name
    }

    override fun setSessionAttributes(
        sessionId: String?,
        pageId: String?,
        pageInstanceGuid: String?,
    ) {
        this.sessionId = sessionId
        this.pageId = pageId
        this.pageInstanceGuid = pageInstanceGuid
    }
}
