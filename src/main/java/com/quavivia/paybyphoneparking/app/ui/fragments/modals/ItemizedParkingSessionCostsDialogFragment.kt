/*
 * Shows a modal dialog that breaks one parking quote into fee lines and a total. showDialog builds
 * the fragment with the quote id in its arguments. onViewCreated starts collecting the view
 * model's UI state and then asks the view model to load the cost details for that id. Each
 * ParkingCosts state fills the fee rows, the total and the OK button. An Error state is passed to
 * showError, and Init leaves the views as they are.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.databinding.FragmentModalItemizedParkingSessionCostsBinding
import com.quavivia.parking.appservices.database.entities.core.ParkingQuoteItem
import com.quavivia.parking.appservices.database.entities.core.isConvenienceFee
import com.quavivia.parking.appservices.database.entities.core.isParkingFee
import com.quavivia.parking.appservices.database.entities.core.isPositiveAmount
import com.quavivia.parking.appservices.database.entities.core.isPromotion
import com.quavivia.parking.appservices.database.entities.core.isReceiptFee
import com.quavivia.parking.appservices.database.entities.core.isReminderFee
import com.quavivia.parking.appservices.database.entities.core.isTransactionFee
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.parking.appservices.extensions.orZero
import com.quavivia.paybyphoneparking.appservices.utilities.CurrencyUtilities
import com.quavivia.paybyphoneparking.app.ui.extensions.showDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ItemizedParkingSessionCostsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Hilt injects this fragment. The view model comes from viewModels(), so it is scoped to this
 * fragment and outlives view recreation.
 */
@AndroidEntryPoint
class ItemizedParkingSessionCostsDialogFragment : Hilt_ItemizedParkingSessionCostsDialogFragment() {
    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException, so binding code runs only from onViewCreated onward.
     */
    private lateinit var binding: FragmentModalItemizedParkingSessionCostsBinding
    private val viewModel: ItemizedParkingSessionCostsViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment attaches the returned root view itself.
        binding =
            FragmentModalItemizedParkingSessionCostsBinding.inflate(
                inflater,
                container,
                false,
            )

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Collection is set up before the load is requested, so states produced by the request
        // reach handleUiState.
        collectFromFlows()
        with(viewModel) {
            // If the fragment has no arguments, this is null. If the bundle lacks the key, the
            // given default is used.
            val parkingQuoteId =
                arguments?.getString(
                    KEY_PARKING_QUOTE_ID,
                    "",
                )
            getParkingCostDetails(parkingQuoteId)
        }
    }

    private fun collectFromFlows() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns. Any
            // state delivered again re-runs the binding.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.parkingCostsUiState.collect { uiState ->
                    handleUiState(uiState)
                }
            }
        }
    }

    /**
     * Init renders nothing, so the layout keeps its inflated defaults until costs or an error
     * arrive.
     */
    private fun handleUiState(uiState: ItemizedParkingSessionCostsViewModel.UiState) =
        when (uiState) {
            is ItemizedParkingSessionCostsViewModel.UiState.Init -> {}
            is ItemizedParkingSessionCostsViewModel.UiState.ParkingCosts -> {
                bindParkingCostDetails(
                    with(uiState) {
                        uiState
                    },
                )
            }

            is ItemizedParkingSessionCostsViewModel.UiState.Error -> {
                showError(uiState.exception)
            }
        }

    private fun bindParkingCostDetails(parkingCosts: ItemizedParkingSessionCostsViewModel.UiState.ParkingCosts) =
        with(binding) {
            with(parkingCosts) {
                // Every non-null item is checked in branch order, and items matching no branch are
                // ignored. Convenience and transaction fees share one service-fee row, so if both
                // are present, whichever comes later in the list sets the text.
                for (parkingQuoteItem in parkingQuoteItems) {
                    if (parkingQuoteItem != null) {
                        when {
                            // The parking fee is written straight to its text view without
                            // touching visibility. The other rows are made visible only when an
                            // item for them is bound.
                            parkingQuoteItem.isParkingFee() ->
                                textviewParkingFee.text = parkingQuoteItem.formatCurrencyString(currency)
                            parkingQuoteItem.isConvenienceFee() || parkingQuoteItem.isTransactionFee() ->
                                textviewServiceFee.text =
                                    groupServiceFeeAndDivider.bindParkingQuoteItemToView(
                                        quoteItem = parkingQuoteItem,
                                        currency,
                                    )
                            parkingQuoteItem.isReminderFee() ->
                                textviewReminderFee.text =
                                    groupReminderFeeAndDivider.bindParkingQuoteItemToView(
                                        quoteItem = parkingQuoteItem,
                                        currency,
                                    )
                            parkingQuoteItem.isReceiptFee() ->
                                textviewConfirmationFee.text =
                                    groupConfirmationFeeAndDivider.bindParkingQuoteItemToView(
                                        quoteItem = parkingQuoteItem,
                                        currency,
                                    )
                            parkingQuoteItem.isPromotion() ->
                                textviewPromotionalDiscount.text =
                                    groupPromoDiscountAndDivider.bindParkingQuoteItemToView(
                                        quoteItem = parkingQuoteItem,
                                        currency,
                                    )
                        }
                    }
                }
                // The total is taken from the state's totalCost rather than summed from the listed
                // items.
                textviewTotalCost.text =
                    CurrencyUtilities.getFormattedCurrencyString(
                        totalCost,
                        currency,
                        Locale.getDefault(),
                    )

                // Only the first convenience fee is reported. With none present, or a null amount,
                // orZero sends zero.
                val convenienceFee = parkingQuoteItems.firstOrNull { it != null && it.isConvenienceFee() }
                AnalyticsUtils.sendOrderTotalsViewedEvent(convenienceFee?.itemAmount.orZero())
            }

            // The listener is set again on every binding, replacing the previous one.
            buttonOk.setOnClickListener {
                dismiss()
            }
        }

    /**
     * Sets this group visible as a side effect and returns the row text. A null item returns an
     * empty string and leaves visibility unchanged. For a promotion with a positive amount of 2 in
     * some currency, the result is "+" followed by the formatted 2. Any other amount relies on the
     * formatter for its sign.
     */
    private fun View.bindParkingQuoteItemToView(
        quoteItem: ParkingQuoteItem?,
        currency: CurrencyEnum,
    ) = quoteItem?.let {
        this.visibility = View.VISIBLE
        // Positive promotion amounts are shown with an explicit plus sign
        if (quoteItem.isPromotion() &&
            quoteItem.isPositiveAmount()
        ) {
            "+${quoteItem.formatCurrencyString(currency)}"
        } else {
            quoteItem.formatCurrencyString(currency)
        }
    }.orEmpty()

    /**
     * A null receiver or a null itemAmount is formatted as zero, using the device's default
     * locale.
     */
    private fun ParkingQuoteItem?.formatCurrencyString(currency: CurrencyEnum) =
        CurrencyUtilities.getFormattedCurrencyString(
            this?.itemAmount.orZero(),
            currency,
            Locale.getDefault(),
        )

    companion object {
        // Used both to write the id in createDialog and to read it back in onViewCreated.
        private const val KEY_PARKING_QUOTE_ID = "KEY_PARKING_QUOTE_ID"

        // Returns the fragment so the caller can keep a reference to the shown dialog.
        fun showDialog(
            fragmentActivity: FragmentActivity,
            parkingQuoteId: String,
        ): ItemizedParkingSessionCostsDialogFragment {
            val dialogFragment = createDialog(parkingQuoteId = parkingQuoteId)
            fragmentActivity.showDialog(dialogFragment)

            return dialogFragment
        }

        // The id goes into fragment arguments rather than a field, so the system restores it when
        // it recreates the fragment.
        private fun createDialog(parkingQuoteId: String) =
            ItemizedParkingSessionCostsDialogFragment().apply {
                val args = Bundle()
                args.putString(KEY_PARKING_QUOTE_ID, parkingQuoteId)
                this.arguments = args
            }
    }
}
