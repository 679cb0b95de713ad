/*
 * Lets the member search for a fine by plate and legal id, then go on to pay it. The buttons and
 * the state collector share the activity-scoped FpsViewModel. The search button feeds it, and the
 * collector mirrors its state into the status text, the fine field and the pay button. The payment
 * screen opened by the pay button reads the same view model.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.parking.appservices.dto.fps.FpsFineDTO
import com.quavivia.parking.appservices.services.PaymentService
import com.quavivia.paybyphoneparking.app.ui.activities.AccountManagementActivity
import com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

/** The price the payment charges: the reduced one until the fine's reducedDatetime, else the full one. */
internal val FpsFineDTO.priceDue: FpsFineDTO.PriceDTO
    get() = reducedFinePrice?.takeIf { reducedDatetime?.let(DateRfc3339::utcDateForRfc3339)?.before(Date()) == false } ?: finePrice

/**
 * Written from the component and its injector: the fine (FPS) screen. The member types the plate
 * and the fine's legal id, sees the amount due, and goes on to pay it.
 */
@AndroidEntryPoint
class AccountManagementFpsPayFineFragment : Hilt_AccountManagementFpsPayFineFragment() {

    @Inject lateinit var paymentService: PaymentService

    /**
     * Shared with the activity, so the payment screen opened from here sees the FineFound state
     * this search produced.
     */
    private val fpsViewModel: FpsViewModel by activityViewModels()

    /**
     * Mirrors the latest state: non-null only while that state is FineFound. The pay button reads
     * it.
     */
    private var fine: FpsFineDTO? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_management_fps_pay_fine, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val plate = view.findViewById<EditText>(R.id.fps_license_plate_edittext)!!
        val legalId = view.findViewById<EditText>(R.id.fps_fine_legal_id_edittext)!!
        val status = view.findViewById<TextView>(R.id.fps_status_textview)!!
        val payButton = view.findViewById<Button>(R.id.fps_pay_button)!!

        view.findViewById<Button>(R.id.fps_search_button)!!.setOnClickListener {
            // The raw text of both fields is sent untrimmed and possibly empty.
            fpsViewModel.searchFine(plate.text.toString(), legalId.text.toString())
        }
        payButton.setOnClickListener {
            // A tap while no fine is held, for example before any search, does nothing.
            fine ?: return@setOnClickListener
            // The fine found is paid on the payment screen, with the card the member taps there.
            (requireActivity() as AccountManagementActivity).replaceFragment(AccountManagementFpsPaymentFragment(), true)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                fpsViewModel.uiState.collect { state ->
                    fine = (state as? FpsViewModel.UiState.FineFound)?.fine
                    // Every state other than FineFound clears fine. So Loading during a new
                    // search, or Paid, disables the pay button again.
                    payButton.isEnabled = fine != null
                    // For FineFound, the amount shown is priceDue. If reducedFinePrice is set and
                    // reducedDatetime is still in the future, the reduced price is shown. Once
                    // that time has passed, or if it is missing or yields no date, the full
                    // finePrice is shown.
                    status.text = when (state) {
                        FpsViewModel.UiState.Idle, FpsViewModel.UiState.Loading -> ""
                        is FpsViewModel.UiState.FineFound -> getString(R.string.pbp_fps_fine_found, state.fine.priceDue.amount, state.fine.priceDue.currency.iso4217Code)
                        FpsViewModel.UiState.FineNotFound -> getString(R.string.pbp_fps_fine_not_found)
                        is FpsViewModel.UiState.Paid -> getString(R.string.pbp_fps_fine_paid)
                        is FpsViewModel.UiState.Error -> getString(R.string.pbp_generic_error_message)
                    }
                }
            }
        }
    }
}
