/*
 * Shows the fine found by the previous screen with a list of the member's cards, and pays it with
 * the card the member taps. It reads the activity-scoped FpsViewModel, so the first state it draws
 * is the FineFound state left by the search. A tap calls payFine, and the Paid state that follows
 * is handed to the host through OnFragmentInteractionListener.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.fps

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.fps.FPSPayment
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Written from its injector and FpsViewModel: the fine found is paid with the card the member
 * taps; the payment goes to the host, which shows its receipt.
 */
@AndroidEntryPoint
class AccountManagementFpsPaymentFragment : Hilt_AccountManagementFpsPaymentFragment() {

    /**
     * The host implements this to be told of a finished payment. A host that does not implement it
     * is never told.
     */
    interface OnFragmentInteractionListener {
        fun onFinePaid(payment: FPSPayment)
    }

    @Inject lateinit var userAccountService: UserAccountService

    private val fpsViewModel: FpsViewModel by activityViewModels()

    private var listener: OnFragmentInteractionListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? gives null for a host without the interface, so Paid is then ignored rather than
        // causing a crash.
        listener = context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the reference to the old host once the fragment leaves it.
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_management_fps_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val status = view.findViewById<TextView>(R.id.fps_payment_status_textview)!!
        val cards = view.findViewById<ListView>(R.id.fps_payment_cards_list)!!

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                fpsViewModel.uiState.collect { state ->
                    when (state) {
                        is FpsViewModel.UiState.FineFound -> {
                            // Read once per FineFound. The adapter rows and the click handler
                            // index the same list, so position N pays accounts[N].
                            val accounts = fpsViewModel.paymentAccounts
                            // With no cards, the list stays empty and only the no-card message
                            // shows.
                            status.text = if (accounts.isEmpty()) getString(R.string.pbp_fps_no_payment_card)
                            else getString(R.string.pbp_fps_fine_found, state.fine.priceDue.amount, state.fine.priceDue.currency.iso4217Code)
                            cards.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1,
                                accounts.map { getString(R.string.pbp_payment_card_expiry, it.expiryMonthAsString(), it.expiryYearAsString()) })
                            cards.setOnItemClickListener { _, _, position, _ ->
                                fpsViewModel.payFine(state.fine, accounts[position].paymentAccountId)
                            }
                        }
                        is FpsViewModel.UiState.Paid -> listener?.onFinePaid(state.payment)
                        is FpsViewModel.UiState.Error -> status.setText(R.string.pbp_generic_error_message)
                        else -> Unit
                    }
                }
            }
        }
    }
}
