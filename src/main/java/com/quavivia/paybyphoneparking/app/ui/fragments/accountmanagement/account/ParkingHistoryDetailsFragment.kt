/*
 * Shows one parking session from the fragment arguments and fills in its location once the view
 * model reports it. The session travels as a parcelable from newInstance to onViewCreated.
 * onViewCreated asks the view model for the location and then renders every UI state it collects
 * through show. show rebuilds the binding and the text each time. It also rewires the More menu,
 * so the receipt it opens carries whatever location was last shown.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.R
import com.quavivia.databinding.FragmentAccountManagementParkingHistoryDetailsBinding
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory
import com.quavivia.paybyphoneparking.app.ui.activities.AccountManagementActivity
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryDetailsViewModel
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingHistoryExportTypeEnum
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.text.DateFormat

/**
 * Written from the component: one past parking session with its location, which is read from the
 * server; without the location (timeout or error) the session alone is shown.
 */
@AndroidEntryPoint
class ParkingHistoryDetailsFragment : Hilt_ParkingHistoryDetailsFragment() {

    /**
     * Scoped to this fragment and created through the factory that
     * Hilt_ParkingHistoryDetailsFragment supplies.
     */
    private val detailsViewModel: ParkingHistoryDetailsViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_management_parking_history_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        @Suppress("DEPRECATION")
        val history = requireArguments().getParcelable<ParkingSessionHistory>(ARG_HISTORY)
        detailsViewModel.fetchLocationInfo(history)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts anew on return, so
            // nothing is drawn while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                detailsViewModel.uiState.collect { state ->
                    when (state) {
                        // Init draws from the argument because Init carries no session. The other
                        // three states bring their own copy.
                        ParkingHistoryDetailsViewModel.UiState.Init -> history?.let { show(view, it, null) }
                        is ParkingHistoryDetailsViewModel.UiState.Success -> show(view, state.parkingSessionHistory, state.location)
                        is ParkingHistoryDetailsViewModel.UiState.Timeout -> show(view, state.parkingSessionHistory, null)
                        is ParkingHistoryDetailsViewModel.UiState.Error -> show(view, state.parkingSessionHistory, null)
                    }
                }
            }
        }
    }

    private fun show(view: View, history: ParkingSessionHistory, location: Location?) {
        // Default-locale date and time style, created anew for each render.
        val format = DateFormat.getDateTimeInstance()
        with(FragmentAccountManagementParkingHistoryDetailsBinding.bind(view)) {
            parkingHistoryDetailsLayoutNameTextview.text = location?.name.orEmpty()
            parkingHistoryDetailsLayoutVendorNameTextview.text = location?.vendorName.orEmpty()
            // Falls back to the session's locationId whenever no location is passed, as in the
            // Init, Timeout and Error branches.
            parkingHistoryDetailsLayoutLocationTextview.text = location?.locationNumber ?: history.locationId
            parkingHistoryDetailsLayoutLocationSpaceTextview.text = history.stall.orEmpty()
            parkingHistoryDetailsLayoutLicencePlateTextview.text = history.vehicleLicensePlate.orEmpty()
            parkingHistoryDetailsLayoutStartedTextview.text = history.startTime?.let { format.format(it) }.orEmpty()
            parkingHistoryDetailsLayoutExpiredTextview.text = history.expireTime?.let { format.format(it) }.orEmpty()
            // %.2f rounds to two decimals in the default locale. For example, 3.456 with currency
            // EUR shows as 3.46 EUR, or 3,46 EUR where the comma is the decimal mark.
            parkingHistoryDetailsLayoutAmountPaidTextview.text =
                String.format("%.2f %s", history.totalCostPaidAmount, history.totalCostCurrency)
            // "More" offers the receipt, saved as a PDF or shared, in its preview.
            UiUtils.PopupMenuUtil.setOnClickListener(parkingHistoryDetailsLayoutMoreButton, R.menu.parking_receipt_menu) { id ->
                val exportType = if (id == R.id.parking_history_details_receipt_share) ParkingHistoryExportTypeEnum.Export_To_Share else ParkingHistoryExportTypeEnum.Export_To_Downloads
                (requireActivity() as AccountManagementActivity).replaceFragment(ParkingHistoryReceiptPreviewFragment.createFragmentWithArguments(history, location, exportType), true)
            }
        }
    }

    companion object {
        private const val ARG_HISTORY = "ARG_HISTORY"

        /**
         * The only shown way to supply ARG_HISTORY, which onViewCreated requires.
         */
        fun newInstance(parkingSessionHistory: ParkingSessionHistory) = ParkingHistoryDetailsFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_HISTORY, parkingSessionHistory) }
        }
    }
}
