/*
 * Fetches the allowed licence-plate characters for a country and optional jurisdiction, and
 * republishes them as UI states on a shared flow. Each call launches a collector on ioDispatcher.
 * Every non-null value becomes RetrieveSuccess, echoing the given length and jurisdiction, and an
 * upstream failure becomes RetrieveError.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.services.IVehicleLicensePlateService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/** The characters a licence plate may hold for the chosen country and jurisdiction. */
class VehicleLicensePlateViewModel(
    private val vehicleLicensePlateService: IVehicleLicensePlateService,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    sealed class RetrieveValidCharactersUiState {
        data class RetrieveSuccess(val characters: String, val licensePlateLength: Int, val jurisdiction: String?) : RetrieveValidCharactersUiState()
        data class RetrieveError(val exception: Throwable) : RetrieveValidCharactersUiState()
    }

    /**
     * replay = 1 hands the latest state to a collector that subscribes after it was emitted.
     */
    private val _validCharactersFlow = MutableSharedFlow<RetrieveValidCharactersUiState>(replay = 1)
    val validCharactersFlow: SharedFlow<RetrieveValidCharactersUiState> = _validCharactersFlow.asSharedFlow()

    /**
     * licensePlateLength plays no part in the lookup; it is only passed into RetrieveSuccess, and
     * is 0 when omitted.
     */
    fun getOrFetchValidLicensePlateCharacters(country: String, jurisdiction: String? = null, licensePlateLength: Int = 0) {
        viewModelScope.launch(ioDispatcher) {
            vehicleLicensePlateService.getOrFetchValidCharactersByCountryAndJurisdiction(country, jurisdiction)
                .catch { _validCharactersFlow.emit(RetrieveValidCharactersUiState.RetrieveError(it)) }
                .collect { characters ->
                    characters?.let { _validCharactersFlow.emit(RetrieveValidCharactersUiState.RetrieveSuccess(it, licensePlateLength, jurisdiction)) }
                }
        }
    }
}
