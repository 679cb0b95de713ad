/*
 * Gathers the repositories, base URL, header and an application-wide coroutine scope behind one
 * interface, which LocalDataProvider hands to composables so they read shared dependencies from
 * one object.
 */
package com.raltetia.data.api

import kotlinx.coroutines.CoroutineScope

interface DataProvider {
    val fontRepository: RoktFontRepository
    val eventRepository: RoktEventRepository
    val initRepository: RoktInitRepository
    val layoutRepository: RoktLayoutRepository
    val timingsRepository: RoktTimingsRepository
    val diagnosticRepository: RoktDiagnosticRepository
    val roktSignalViewedRepository: RoktSignalViewedRepository
    val roktSignalTimeOnSiteRepository: RoktSignalTimeOnSiteRepository
    val baseUrl: String
    val roktCoroutineApplicationScope: CoroutineScope
    val header: String
}
