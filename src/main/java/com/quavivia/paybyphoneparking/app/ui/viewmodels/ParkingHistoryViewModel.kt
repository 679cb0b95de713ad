package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IUserAccountService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Written from the component and the history screen: the member's past parking sessions, read a
 * page at a time and appended to what is already shown.
 */
class ParkingHistoryViewModel(
    private val parkingService: IParkingService,
    private val userAccountService: IUserAccountService,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    sealed interface UiState {
        data object Init : UiState
        data object Loading : UiState
        data class Success(val history: List<ParkingSessionHistory>, val isLastPage: Boolean) : UiState
        data class Error(val exception: Exception) : UiState
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.Init)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val loaded = mutableListOf<ParkingSessionHistory>()

    /** Reads the next page; nothing happens while a page is loading or after the last one. */
    fun loadNextPage() {
        val state = _uiState.value
        if (state is UiState.Loading || (state is UiState.Success && state.isLastPage)) return
        _uiState.value = UiState.Loading
        viewModelScope.launch(ioDispatcher) {
            _uiState.value = try {
                userAccountService.getUserAccount_fromLocalCache() ?: throw IllegalStateException("no signed-in account")
                val page = parkingService.getParkingSessionHistory(offset = loaded.size, limit = PAGE_SIZE)
                loaded += page
                UiState.Success(loaded.toList(), isLastPage = page.size < PAGE_SIZE)
            } catch (e: Exception) {
                UiState.Error(e)
            }
        }
    }

    /** Starts again from the first page. */
    fun refresh() {
        if (_uiState.value is UiState.Loading) return
        loaded.clear()
        _uiState.value = UiState.Init
        loadNextPage()
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
