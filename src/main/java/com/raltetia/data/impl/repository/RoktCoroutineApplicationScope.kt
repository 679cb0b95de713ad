package com.raltetia.data.impl.repository

import com.raltetia.common.api.DestroyLifecycleHandler
import com.raltetia.common.api.RoktLifeCycleObserver
import com.raltetia.core.model.diagnostic.DiagnosticErrorTypeModel
import com.raltetia.core.utilities.Utils
import com.raltetia.data.api.RoktDiagnosticRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The scope of the SDK's background work for the life of the process. An uncaught failure is
 * reported as a diagnostic; the scope ends when the process lifecycle is destroyed.
 */
internal class RoktCoroutineApplicationScope(
    mainDispatcher: CoroutineDispatcher,
    private val diagnosticRepository: RoktDiagnosticRepository,
    private val diagnosticScope: CoroutineScope,
    lifeCycleObserver: RoktLifeCycleObserver,
) : CoroutineScope, DestroyLifecycleHandler {
    private val handler = CoroutineExceptionHandler { _, exception ->
        diagnosticScope.launch {
            diagnosticRepository.postDiagnostics(
                DiagnosticErrorTypeModel.ERROR,
                with(Utils) { exception.toDiagnosticsString() },
            )
        }
    }

    override val coroutineContext: CoroutineContext = SupervisorJob() + mainDispatcher + handler

    init {
        lifeCycleObserver.registerDestroyHandler(this)
    }

    override fun destroy() {
        cancel()
    }
}
