/*
 * Builds a DiagnosticRequestModel from the error code, call stack, severity and optional campaign
 * id. It then maps the request to the network form and sends it with a session id, all on the IO
 * dispatcher, so the caller suspends until the attempt ends.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.model.diagnostic.DiagnosticRequestModel
import com.raltetia.core.model.diagnostic.SeverityModel
import com.raltetia.data.api.RoktDiagnosticRepository
import com.raltetia.data.impl.repository.mapper.DomainMapper
import com.raltetia.network.RoktNetworkDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Posts one diagnostic to `v1/diagnostics`; a failure to post is dropped, so reporting never
 * raises errors of its own.
 */
internal class RoktDiagnosticRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val datasource: RoktNetworkDataSource,
    private val domainMapper: DomainMapper,
    private val sessionStore: SessionStore,
) : RoktDiagnosticRepository {
    override suspend fun postDiagnostics(
        message: DiagnosticErrorTypeModel,
        callStack: String,
        severity: SeverityModel,
        sessionId: String?,
        campaignId: String?,
    ) {
        withContext(ioDispatcher) {
            // campaignId becomes the only entry of additionalInformation, and null yields an empty
            // map; for example, "c1" gives {campaignId=c1}.
            val request = DiagnosticRequestModel(
                code = message.code,
                stackTrace = callStack,
                severity = severity,
                additionalInformation = campaignId?.let { mapOf("campaignId" to it) }.orEmpty(),
            )
            // runCatching covers the mapper call and the saved-session lookup as well as the send,
            // but building the request above it sits outside. The result is discarded.
            runCatching {
                datasource.postDiagnostics(
                    domainMapper.getNetworkDiagnosticRequest(request),
                    sessionId ?: sessionStore.getSavedSession(),
                )
            }
        }
    }
}
