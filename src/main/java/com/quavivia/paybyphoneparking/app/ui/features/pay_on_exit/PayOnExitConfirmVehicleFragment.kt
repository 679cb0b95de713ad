/*
 * Shows the parking location and the current vehicle for a pay-on-exit confirmation, redrawing its
 * views from a view model shared with the host activity. Once the view exists, it collects the
 * view model's UI state flow and passes each state to updateViews. updateViews fills the location
 * text, either the vehicle details or the no-vehicle guidance, and the continue button. Taps on
 * the vehicle area and the continue button call back into the same view model. The binding exists
 * only between onCreateView and onDestroyView, so every view update goes through a null-safe
 * binding and does nothing when there is no view.
 */
package com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.quavivia.R
import com.quavivia.databinding.FragmentPayOnExitConfirmVehicleBinding
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitViewModel.PayOnExitUiState
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

@AndroidEntryPoint
class PayOnExitConfirmVehicleFragment : Hilt_PayOnExitConfirmVehicleFragment(
    R.layout.fragment_pay_on_exit_confirm_vehicle
) {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after its
     * view is destroyed.
     */
    private var _binding: FragmentPayOnExitConfirmVehicleBinding? = null
    /**
     * Scoped to the host activity, so other fragments of the same activity get this same instance
     * and its state.
     */
    private val payOnExitViewModel: PayOnExitViewModel by activityViewModels()
    /**
     * Stays nullable, and callers use ?., so a state that arrives when there is no view is
     * skipped.
     */
    private val binding get() = _binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentPayOnExitConfirmVehicleBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection starts only after the view exists, so the first collected state finds a
        // binding.
        observeUiStateChanges()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    private fun observeUiStateChanges() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view lifecycle falls below CREATED, which happens
            // when the view is destroyed. It keeps running while the fragment is merely stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                payOnExitViewModel.uiStateFlow.collect { uiState ->
                    updateViews(uiState)
                }
            }
        }
    }
    /**
     * Only the two location states change the views. Every other state leaves the screen showing
     * what it last showed.
     */
    fun updateViews(uiState: PayOnExitUiState) {
        when (uiState) {
            PayOnExitUiState.Init,
            is PayOnExitUiState.InitializationFailed,
            PayOnExitUiState.UnknownLocation,
            is PayOnExitUiState.NavigateToParkingPayment,
            is PayOnExitUiState.Complete,
            PayOnExitUiState.AwaitingParkingPayment -> {
                // Nothing to update on this screen for these states
            }

            is PayOnExitUiState.LocationAndVehicle -> {
                updateLocationInfo(uiState.location)
                updateVehicleInfo(uiState.vehicle)
                // Continue is offered only when a vehicle is known.
                updateContinueButtonVisibility(true)
            }
            is PayOnExitUiState.LocationWithoutVehicle -> {
                updateLocationInfo(uiState.location)
                updateNoVehicleInfo()
                updateContinueButtonVisibility(false)
            }
        }
    }

    private fun updateLocationInfo(location: Location) {
        binding?.apply {
            layoutLocationInfo.apply {
                textviewChooseDurationLocationStall.text =
                    location.locationNumber

                textviewChooseDurationAddress.text =
                    location.name

                textviewChooseDurationVendor.text =
                    location.vendorName
            }

            // An empty lot message leaves the text view untouched, so a message set by an earlier
            // state stays visible.
            if (location.lotMessage.isNotEmpty()) {
                UiUtils.TextViewUtil.setHtmlText(textviewLotMessage, location.lotMessage)
            }
        }
    }

    private fun updateVehicleInfo(vehicle: Vehicle) {
        binding?.apply {
            // The listener is replaced on every update, and each replacement calls the same view
            // model method.
            vehicleInfo.setOnClickListener {
                payOnExitViewModel.onShowVehicleChooser()
            }
            layoutVehicleInfo.apply {
                groupVehicleInfo.visibility = View.VISIBLE
                textviewConfirmVehicleNoVehicleGuidance.visibility = View.GONE
                setVehicleTypeIconImageView(vehicle)
                textviewChooseDurationVehiclePlate.text = vehicle.licensePlate

                // A null province becomes an empty string before the lookup. The state line is
                // shown only when the lookup gives something other than NoneSelected.
                if (ProvinceStatesEnum.fromString(vehicle.province ?: "") !=
                    ProvinceStatesEnum.NoneSelected) {
                    textviewChooseDurationVehicleState.text = vehicle.province
                    textviewChooseDurationVehicleState.visibility = View.VISIBLE
                } else {
                    textviewChooseDurationVehicleState.visibility = View.GONE
                }

                textviewChooseDurationVehicleDescription.visibility =
                    if (vehicle.vehicleDescription?.trim()?.isEmpty().isTrue()) View.GONE
                    else View.VISIBLE

                textviewChooseDurationVehicleDescription.text =
                    vehicle.vehicleDescription
            }
        }
    }

    private fun updateNoVehicleInfo() {
        binding?.apply {
            vehicleInfo.setOnClickListener {
                payOnExitViewModel.onShowVehicleChooser()
            }

            layoutVehicleInfo.apply {
                // The reverse of updateVehicleInfo: it hides the details group and shows the
                // guidance text.
                groupVehicleInfo.visibility = View.GONE
                textviewConfirmVehicleNoVehicleGuidance.visibility = View.VISIBLE
            }
        }
    }

    private fun updateContinueButtonVisibility(isVisible: Boolean) {
        binding?.apply {
            if (isVisible) {
                continueButton.visibility = View.VISIBLE
                // A tap notifies the view model first and then sends the analytics event.
                continueButton.setOnClickListener {
                    payOnExitViewModel.onContinueButtonClicked()
                    AnalyticsUtils.sendPayOnExitVehicleConfirmed()
                }
            } else {
                // The old listener stays attached, but a GONE button cannot be tapped.
                continueButton.visibility = View.GONE
            }
        }
    }

    /**
     * Lets UiUtils choose the icon for this vehicle, and does nothing when there is no binding.
     */
    private fun setVehicleTypeIconImageView(vehicle: Vehicle) {
        binding?.layoutVehicleInfo?.apply {
            UiUtils.setVehicleTypeIcon(
                vehicleTypeIconImageview,
                null,
                vehicle
            )
        }
    }

    companion object
}
