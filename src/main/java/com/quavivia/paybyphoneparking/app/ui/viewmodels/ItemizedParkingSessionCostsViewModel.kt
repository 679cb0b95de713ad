/*
 * Loads a stored parking quote by id on an IO dispatcher and publishes its cost breakdown as UI
 * state. A caller starts the work with getParkingCostDetails and watches the read-only StateFlow
 * for the result. The quote's items, total amount and currency become a ParkingCosts state. When
 * the quote holds itemized convenience fees, the items are first narrowed by type and by the
 * user's SMS consents. Any failure becomes an Error state.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.ParkingQuoteItem
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.parking.appservices.services.consents.IConsentService
import com.quavivia.parking.appservices.database.entities.core.containsItemizedConvenienceFees
import com.quavivia.parking.appservices.database.entities.core.filterParkingQuoteItemsByConsents
import com.quavivia.parking.appservices.database.entities.core.filterParkingQuoteItemsByType
import com.quavivia.parking.appservices.database.entities.core.parkingQuoteItems
import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.isConsentedTo
import com.quavivia.parking.appservices.enumerations.QuoteItemType
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.parking.appservices.logging.LogTag
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ItemizedParkingSessionCostsViewModel(
    private val consentService: IConsentService,
    private val database: QuaviViaDatabase,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Starts at Init and is written only inside getParkingCostDetails; the public flow below is a
     * read-only view of it.
     */
    private val _parkingCostsUiState = MutableStateFlow<UiState>(UiState.Init)
    val parkingCostsUiState: StateFlow<UiState> = _parkingCostsUiState.asStateFlow()

    companion object {
        private val TAG = javaClass.simpleName
    }

    /**
     * Returns the launched Job so a caller can cancel or join it. A null id or a quote not found
     * in the database ends the coroutine without emitting, so the state stays at whatever it was.
     */
    fun getParkingCostDetails(parkingQuoteId: String?): Job = viewModelScope.launch(ioDispatcher) {
        try {
            if (parkingQuoteId == null) return@launch

            val parkingQuote =
                database.parkingQuoteDao().findByParkingQuoteIdSuspending(parkingQuoteId)
                    ?: return@launch

            val totalCost = parkingQuote.amount
            val currencyEnum = CurrencyEnum.fromISO4217Code(parkingQuote.currencyCode)

            // Both consent flags are read on every call, but they are used only in the
            // itemized-fee branch.
            val isConsentedToSmsReminders =
                ConsentPurposeEnum.SmsReminders.isConsentedTo(consentService)
            val isConsentedToSmsReceipts =
                ConsentPurposeEnum.SmsReceipts.isConsentedTo(consentService)

            val quoteItems = parkingQuote.parkingQuoteItems

            // The total cost is emitted unchanged in both branches; only the item list differs.
            if (quoteItems.containsItemizedConvenienceFees) {
                val allItems = quoteItems.filterParkingQuoteItemsByType(QuoteItemType.CONVENIENCE_FEE)
                val filtered = allItems.filterParkingQuoteItemsByConsents(isConsentedToSmsReminders, isConsentedToSmsReceipts)
                _parkingCostsUiState.emit(
                    UiState.ParkingCosts(
                        parkingQuoteItems = filtered,
                        totalCost = totalCost,
                        currency = currencyEnum
                    )
                )
            } else {
                // Include all items
                _parkingCostsUiState.emit(
                    UiState.ParkingCosts(
                        parkingQuoteItems = quoteItems,
                        totalCost = totalCost,
                        currency = currencyEnum
                    )
                )
            }
        } catch (e: Exception) {
            // catch (Exception) also catches CancellationException, so this rethrows when the
            // coroutine was cancelled, keeping cancellation from being logged and published as an
            // Error.
            ensureActive()
            "${LogTag.PARKING} - getParkingCostDetails - exception: ${e.toQuaviViaException().message}".debug(TAG)
            _parkingCostsUiState.emit(UiState.Error(e.toQuaviViaException()))
        }
    }

    /**
     * Init means no result yet, ParkingCosts carries a loaded quote, and Error carries the failure
     * converted by toQuaviViaException.
     */
    sealed interface UiState {
        data object Init : UiState
        data class ParkingCosts(
            val parkingQuoteItems: List<ParkingQuoteItem>,
            val totalCost: Double,
            val currency: CurrencyEnum
        ) : UiState
        data class Error(val exception: Exception) : UiState
    }
}
