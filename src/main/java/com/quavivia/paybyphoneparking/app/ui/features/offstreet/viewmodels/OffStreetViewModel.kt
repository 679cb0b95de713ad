/*
 * Exposes off-street auto-pay data and two auto-pay actions to a screen.
 * operatorsAndVehicleAccessStatuses pairs each operators emission with an access-media emission,
 * records whether any operators exist and reports an analytics property. ApplyForAccess and
 * DeleteAccess each launch their service call on the IO dispatcher in viewModelScope. Each signals
 * completion through its own flow only when the call returns without throwing, and only logs
 * failures.
 */
package com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.getLogTag
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider
import com.quavivia.parking.appservices.services.offstreet.IOffStreetService
import com.quavivia.parking.appservices.services.offstreet.poa.IOffStreetAutoPayService
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetOperatorDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleAccessStatusDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.containsAnyActiveStatus
import com.quavivia.parking.appservices.services.offstreet.poa.dto.filterOptedInPhase
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleOptInDTO
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.launch

class OffStreetViewModel(
    offStreetService: IOffStreetService,
    reCaptchaTokenStateProvider: ReCaptchaTokenStateProvider,
) : ViewModel() {
    /**
     * Result of one zip step: the full operator list and the vehicle statuses already narrowed by
     * filterOptedInPhase.
     */
    data class OperatorsAndVehicleAccessStatuses(
        val operators: List<OffStreetOperatorDTO>,
        val vehicleAccessStatuses: List<OffStreetVehicleAccessStatusDTO>,
    )

    private val autoPayService = offStreetService.autoPayService

    /**
     * Both actions launch in viewModelScope, so requests still running are cancelled when the view
     * model is cleared.
     */
    val applyForAccess = ApplyForAccess(viewModelScope, autoPayService)
    val deleteAccess = DeleteAccess(viewModelScope, autoPayService)

    /**
     * Set only inside the zip transform, so it is false until the returned flow has been collected
     * and reflects the most recent pair.
     */
    var hasOperators = false
        private set

    fun operatorsAndVehicleAccessStatuses(): Flow<OperatorsAndVehicleAccessStatuses> {
        val operatorsFlow = autoPayService.operators
        val accessMediaFlow = autoPayService.optInAccessMedia

        // zip pairs the n-th emission of each source, so a new operators list waits for a new
        // access-media list, and the result ends when either source ends.
        return operatorsFlow.zip(accessMediaFlow) { operators, vehicleAccessStatuses ->
            hasOperators = operators.isNotEmpty()
            // The analytics property uses the unfiltered list, so an active status that
            // filterOptedInPhase drops is still counted.
            AnalyticsUtils.sendAutoPaymentUserProperty(vehicleAccessStatuses.containsAnyActiveStatus())
            OperatorsAndVehicleAccessStatuses(
                operators,
                vehicleAccessStatuses.filterOptedInPhase()
            )
        }
    }

    class ApplyForAccess(
        private val coroutineScope: CoroutineScope,
        private val offStreetService: IOffStreetAutoPayService,
    ) {
        // one Unit for each completed request, kept until the screen takes it
        private val completions = Channel<Unit>(Channel.CONFLATED)

        /**
         * receiveAsFlow reads one shared channel, so with several collectors each completion
         * reaches only one of them.
         */
        val stateFlow: Flow<Unit>
            get() = completions.receiveAsFlow()

        fun execute(vehicleOptIns: List<OffStreetVehicleOptInDTO>) {
            coroutineScope.launch(Dispatchers.IO) {
                // Local helper that fixes the log tag for the messages below.
                fun debug(s: String) = debug(s, getLogTag())

                vehicleOptIns.forEach {
                    debug("execute - it: $it")
                }
                // If this call throws, the send below is skipped and no completion is told.
                try {
                    offStreetService.applyForAccess(vehicleOptIns)
                    completions.send(Unit)
                } catch (e: Exception) {
                    debug("execute - failed: $e")
                }
            }
        }
    }

    class DeleteAccess(
        private val coroutineScope: CoroutineScope,
        private val offStreetService: IOffStreetAutoPayService,
    ) {
        // null until the first completed deletion
        private val mutableStateFlow = MutableStateFlow<String?>(null)

        /**
         * Hands out the mutable flow under its read-only type, so only execute can change it.
         */
        val stateFlow: StateFlow<String?>
            get() = mutableStateFlow

        fun execute(accessMediaId: String, operatorId: String) {
            // Logged on the caller's thread, before the coroutine starts.
            debug("execute - accessMediaId: $accessMediaId, operatorId: $operatorId", getLogTag())

            coroutineScope.launch(Dispatchers.IO) {
                try {
                    offStreetService.delete(accessMediaId, operatorId)
                    // Because StateFlow drops a value equal to the current one, deleting the same
                    // id twice in a row produces no new emission.
                    mutableStateFlow.emit(accessMediaId)
                } catch (e: Exception) {
                    debug("execute - failed: $e", getLogTag())
                }
            }
        }
    }
}
