/*
 * Loads the payment accounts once the view exists, on the view's lifecycle scope, and fills a
 * two-line list with them. A failed load is shown as an empty list with an error text in the
 * status line. Tapping a row saves that account as the last used one and turns the status line
 * into a confirmation.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.IPaymentAccount
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.profile.INewProfileService
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Written from its injector: the member's payment cards as the server lists them; the card tapped
 * becomes the one used next.
 */
@AndroidEntryPoint
class AccountManagementMultiplePaymentCardsFragment : Hilt_AccountManagementMultiplePaymentCardsFragment() {

    /**
     * Set by the generated base during attach, so they are ready before onCreateView runs.
     */
    @Inject lateinit var supportedCountryService: ISupportedCountryService
    @Inject lateinit var locationService: ILocationService
    @Inject lateinit var analyticsService: IAnalyticsService
    @Inject lateinit var paymentService: IPaymentService
    @Inject lateinit var userAccountService: IUserAccountService
    @Inject lateinit var profileService: INewProfileService

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_management_multiple_payment_cards, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both views must exist in the inflated layout, since a missing one throws here.
        val list = view.findViewById<ListView>(R.id.payment_cards_list)!!
        val status = view.findViewById<TextView>(R.id.payment_cards_status_textview)!!
        // Tied to the view, so the load stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = runCatching { paymentService.fetchAllPaymentAccounts() }
            (result.exceptionOrNull() as? CancellationException)?.let { throw it }
            // On failure the list is empty, and result.isFailure still tells the status line which
            // text to show.
            val cards: List<IPaymentAccount> = result.getOrDefault(emptyList())
            // With text1 given as the text view, ArrayAdapter first writes each item's toString
            // there, and getView then overwrites it.
            list.adapter = object : ArrayAdapter<IPaymentAccount>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, cards) {
                // A card reads as in the payment chooser: its ending, and its expiry below.
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = super.getView(position, convertView, parent).also { row ->
                    val ending = row.findViewById<TextView>(android.R.id.text1)!!
                    (cards[position] as? PaymentAccount)?.let {
                        // A PaymentAccount gets its ending and its expiry or profile name from
                        // UiUtils. Any other account shows only its expiry, in text1.
                        UiUtils.setPaymentCardEnding(ending, it)
                        UiUtils.setPaymentAccountExpiryOrProfileName(context, row.findViewById(android.R.id.text2)!!, it)
                    } ?: ending.setText(getString(R.string.pbp_payment_card_expiry, cards[position].expiryMonthAsString(), cards[position].expiryYearAsString()))
                }
            }
            // The saved id comes from the same cards list that the adapter shows, so the position
            // matches the tapped row.
            list.setOnItemClickListener { _, _, position, _ ->
                paymentService.saveAsLastUsedPaymentAccount(cards[position].paymentAccountId)
                status.visibility = View.VISIBLE
                status.setText(R.string.pbp_payment_card_selected)
            }
            // For example, a failure shows the generic error, zero cards on success show the empty
            // text, and three cards hide the status line.
            status.visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
            status.setText(if (result.isFailure) R.string.pbp_generic_error_message else R.string.pbp_payment_cards_empty)
        }
    }
}
