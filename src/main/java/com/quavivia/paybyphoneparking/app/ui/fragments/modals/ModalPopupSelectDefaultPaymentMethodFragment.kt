/*
 * The host passes the purchase context through setArguments and implements
 * OnFragmentInteractionListener, which onAttach picks up from the attaching context. Once the view
 * exists, a coroutine refreshes the accounts and builds display rows off the main thread, then
 * fills the list with them plus one add-card row. onRowClicked routes each tap; with no listener a
 * tap can still save the last used account, send analytics or open the operator screen, but the
 * host hears nothing.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import androidx.lifecycle.lifecycleScope
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.services.PaymentService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.parking.appservices.services.profile.NewProfileService
import com.quavivia.paybyphoneparking.app.ui.adapters.SelectLastUsedPaymentMethodListAdapter
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO
import com.quavivia.parking.appservices.dto.app.isMno
import com.quavivia.parking.appservices.dto.app.isPlaceholder
import com.quavivia.paybyphoneparking.app.ui.features.mno.MobileNetworkOperatorsActivity
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the member's payment methods that can pay at the chosen location, with a last row to add
 * a card. A usable method becomes the last used one and goes to the host; the host closes this. A
 * phone bill without a number opens the choice of its mobile operator.
 */
@AndroidEntryPoint
class ModalPopupSelectDefaultPaymentMethodFragment : Hilt_ModalPopupSelectDefaultPaymentMethodFragment() {

    interface OnFragmentInteractionListener {
        fun onAddNewPaymentCardClicked()
        fun onPaymentMethodChanged(paymentDisplayDTO: PaymentDisplayDTO)
        fun hideDefaultPaymentMethodSelector()
    }

    lateinit var userAccountService: UserAccountService
    lateinit var userDefaultsRepository: AppUserDefaultsRepository
    lateinit var profileService: NewProfileService
    lateinit var paymentService: PaymentService
    lateinit var analyticsService: IAnalyticsService
    lateinit var ioDispatcher: CoroutineDispatcher

    /**
     * Plain fields with defaults, not a Bundle, so a fragment recreated by the system starts from
     * Normal and nulls until setArguments is called again.
     */
    private var purchaseModeEnum: ParkingPurchaseModeEnum = ParkingPurchaseModeEnum.Normal
    private var selectedLocation: Location? = null
    private var selectedVehicle: Vehicle? = null
    private var selectedPaymentMethod: PaymentDisplayDTO? = null
    private var listener: OnFragmentInteractionListener? = null

    /** What the list is for: set before the fragment is added. */
    fun setArguments(
        purchaseModeEnum: ParkingPurchaseModeEnum,
        selectedLocation: Location,
        selectedVehicle: Vehicle?,
        selectedPaymentMethod: PaymentDisplayDTO?
    ) {
        this.purchaseModeEnum = purchaseModeEnum
        this.selectedLocation = selectedLocation
        this.selectedVehicle = selectedVehicle
        this.selectedPaymentMethod = selectedPaymentMethod
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast: an activity that doesn't implement the interface leaves listener null
        // instead of failing the attach.
        listener = context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the detached fragment holds no reference to its activity.
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_modal_select_default_payment_method, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.button_select_payment_method_cancel)?.setOnClickListener { listener?.hideDefaultPaymentMethodSelector() }
        // Cancel is wired before this check, so the user can back out even with no list view.
        val listView = view.findViewById<ListView>(R.id.listview_payment_methods) ?: return
        // Tied to the view's lifecycle, so leaving the screen before loading ends cancels it and
        // no adapter is set on a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            val methods = withContext(ioDispatcher) {
                // The accounts as the server has them now (a phone-bill account follows the phone's operator).
                runCatching { paymentService.fetchAllPaymentAccounts() }
                // A failed fetch is swallowed by runCatching, so the rows are still built;
                // getPaymentDisplayDTOs then works from whatever it already holds.
                paymentService.getPaymentDisplayDTOs(selectedVehicle, selectedLocation)
            }
            // The last row has an unknown card type: the adapter shows it as "add a card".
            val rows = methods + PaymentDisplayDTO(null, CreditCardTypeEnum.CreditCardType_Unknown, true, null, false, false, true)
            listView.adapter = SelectLastUsedPaymentMethodListAdapter(
                requireContext(), R.layout.list_view_cell_payment_card_select_last_used, profileService.memberCache, rows, selectedVehicle
            )
            // position indexes rows, not methods, so the adapter has to show items in the same
            // order: with three methods, position 3 is the add-card row.
            listView.setOnItemClickListener { _, _, position, _ -> onRowClicked(rows[position]) }
        }
    }

    private fun onRowClicked(row: PaymentDisplayDTO) {
        // Branch order matters: the add-card row is tested first, then a phone bill lacking a
        // number, then support and expiry; a row matching none, such as an expired card, is
        // ignored with no feedback.
        when {
            row.isPlaceholder() -> listener?.onAddNewPaymentCardClicked()
            // A phone bill without a number yet: its operator is added first.
            row.isMno() && (row.createdFrom as? MnoPaymentAccount)?.phoneNumber.isNullOrEmpty() -> {
                // Opens the operator screen and closes the selector; no payment method is chosen
                // in this case.
                startActivity(Intent(requireContext(), MobileNetworkOperatorsActivity::class.java))
                listener?.hideDefaultPaymentMethodSelector()
            }
            row.isSupportedAtLocation && !row.isExpiredCard -> {
                // A row without an account id still reaches the listener but isn't saved as last
                // used.
                row.paymentAccountId?.let { paymentService.saveAsLastUsedPaymentAccount(it) }
                analyticsService.sendAnalytics(MetricsEventEnum.MetricsEvent_Payment_CardInOverlayTapped)
                listener?.onPaymentMethodChanged(row)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ModalPopupSelectDefaultPaymentMethodFragment()
    }
}
