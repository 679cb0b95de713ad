/*
 * Renders the header of the choose-duration screen (location, vehicle or permit, and vehicle
 * eligibility) from a ChooseDurationViewModel shared with the host activity. onViewCreated binds
 * every view into lateinit fields first and only then starts collecting uiStateFlow, so each
 * render finds its views set. render routes each state: a full UIState redraws the location text,
 * the purchase-mode layouts and eligibility, then vehicle visibility and details. SelectVehicle
 * redraws only the vehicle details, and the enable and disable states toggle the vehicle card.
 * Several methods set visibility on the same layouts, so within one UIState the call that runs
 * last decides what is shown.
 */
package com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.parking.appservices.extensions.isTrue
import com.quavivia.paybyphoneparking.app.ui.extensions.loadVehicleImage
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationUIStates
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
import com.quavivia.paybyphoneparking.app.ui.utilities.UiUtils

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch

/**
 * The layout id passed to the constructor is inflated by the Fragment base class, so the view
 * handed to onViewCreated already holds every id looked up below.
 */
@AndroidEntryPoint
class ChooseDurationHeaderFragment : Hilt_ChooseDurationHeaderFragment(R.layout.fragment_choose_duration_header) {

    /**
     * Scoped to the host activity, so every fragment of that activity reads the same instance and
     * the same uiStateFlow.
     */
    private val viewModel: ChooseDurationViewModel by activityViewModels() // Shared VM

    // Location UI Components
    private lateinit var locationLayout: ConstraintLayout
    private lateinit var locationIconImageView: ImageView
    private lateinit var chooseDurationLocationStallTextView: TextView
    private lateinit var chooseDurationAddressTextView: TextView
    private lateinit var chooseDurationVendorTextView: TextView

    /**
     * Extend/renew counterparts of the vehicle views, shown in place of vehicleLayout when a
     * state's isExtendOrRenewFlow is true.
     */
    private lateinit var extendVehicleLayout: ConstraintLayout
    private lateinit var extendVehicleSpacer: View
    private lateinit var extendEligibilityLayout: ConstraintLayout
    private lateinit var eligibilityIconImageView: ImageView
    private lateinit var eligibilityMessageTextView: TextView
    private lateinit var extendVehicleSubLayout: ConstraintLayout
    private lateinit var extendVehicleTypeIconImageView: ImageView
    private lateinit var extendVehiclePicImageView: ImageView
    private lateinit var extendVehiclePlateTextView: TextView
    private lateinit var extendVehicleStateTextView: TextView
    private lateinit var extendVehicleDescriptionTextView: TextView

    /**
     * ConstraintLayout Group whose visibility is applied to all the views it references;
     * toggleVehicleVisibility drives it from whether the location is plate based.
     */
    private lateinit var vehicleGroup: Group

    // Permit Parking Layout Components
    private lateinit var permitParkingLayout: ConstraintLayout
    private lateinit var permitParkingIconImageView: ImageView
    private lateinit var permitParkingPermitNameTextView: TextView

    // Vehicle UI Components
    private lateinit var vehicleLayout: ConstraintLayout
    private lateinit var vehicleTypeIconImageView: ImageView
    private lateinit var vehiclePicImageView: ImageView
    private lateinit var vehicleDropdownIconImageView: ImageView
    private lateinit var vehiclePlateTextView: TextView
    private lateinit var vehicleStateTextView: TextView
    private lateinit var vehicleDescriptionTextView: TextView

    // Vehicle Not Eligible UI Components
    private lateinit var vehicleNotEligibleLayout: ConstraintLayout
    private lateinit var vehicleNotEligibleIconImageView: ImageView
    private lateinit var vehicleNotEligibleTitleTextView: TextView
    private lateinit var vehicleNotEligibleMessageTextView: TextView

    private lateinit var greyLineView: View
    /**
     * Card that opens the vehicle chooser on click; its enabled flag is driven only by the enable
     * and disable states.
     */
    private lateinit var vehicleInfoCardView: CardView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observeChooseDurationStates; rendering reads lateinit fields, which
        // throw if they are read before assignment.
        setupUserInterface(view)
        observeChooseDurationStates()
    }

    /**
     * Every lookup uses !!, so a layout missing any of these ids fails here with an exception
     * instead of later during rendering.
     */
    private fun setupUserInterface(view: View) {

        // Initialize UI components
        greyLineView = view.findViewById(R.id.grey_line)!!
        locationLayout = view.findViewById(R.id.layout_location_info)!!
        locationIconImageView = view.findViewById(R.id.location_icon_imageview)!!
        chooseDurationLocationStallTextView = view.findViewById(R.id.textview_choose_duration_location_stall)!!
        chooseDurationAddressTextView = view.findViewById(R.id.textview_choose_duration_address)!!
        chooseDurationVendorTextView = view.findViewById(R.id.textview_choose_duration_vendor)!!

        extendVehicleLayout = view.findViewById(R.id.extend_vehicle_layout)!!
        extendVehicleSpacer = view.findViewById(R.id.extend_vehicle_spacer)!!

        extendEligibilityLayout = view.findViewById(R.id.extend_eligibilty_layout)!!
        eligibilityIconImageView = view.findViewById(R.id.eligibililty_icon_imageview)!!
        eligibilityMessageTextView = view.findViewById(R.id.eligibililty_message_textview)!!
        extendVehicleSubLayout = view.findViewById(R.id.extend_vehicle_sub_layout)!!
        extendVehicleTypeIconImageView = view.findViewById(R.id.extend_vehicle_type_icon_imageview)!!
        extendVehiclePicImageView = view.findViewById(R.id.extend_vehicle_pic_imageview)!!
        extendVehiclePlateTextView = view.findViewById(R.id.extend_textview_choose_duration_vehicle_plate)!!
        extendVehicleStateTextView = view.findViewById(R.id.extend_textview_choose_duration_vehicle_state)!!
        extendVehicleDescriptionTextView = view.findViewById(R.id.extend_textview_choose_duration_vehicle_description)!!

        vehicleGroup = view.findViewById(R.id.vehicle_group)!!

        vehicleInfoCardView = view.findViewById(R.id.vehicle_info)!!

        // Initialize Permit Parking Layout Components
        permitParkingLayout = view.findViewById(R.id.permit_parking_layout)!!
        permitParkingIconImageView = view.findViewById(R.id.permit_parking_icon_imageview)!!
        permitParkingPermitNameTextView = view.findViewById(R.id.permit_parking_textview_choose_duration_permit_name)!!

        vehicleLayout = view.findViewById(R.id.vehicle_layout)!!
        // These six are searched inside vehicleLayout, so their ids must be descendants of that
        // layout, not just anywhere in the fragment view.
        vehicleTypeIconImageView = vehicleLayout.findViewById(R.id.vehicle_type_icon_imageview)!!
        vehiclePicImageView = vehicleLayout.findViewById(R.id.vehicle_pic_imageview)!!
        vehicleDropdownIconImageView = vehicleLayout.findViewById(R.id.dropdown_icon)!!
        vehiclePlateTextView = vehicleLayout.findViewById(R.id.textview_choose_duration_vehicle_plate)!!
        vehicleStateTextView = vehicleLayout.findViewById(R.id.textview_choose_duration_vehicle_state)!!
        vehicleDescriptionTextView = vehicleLayout.findViewById(R.id.textview_choose_duration_vehicle_description)!!

        vehicleNotEligibleLayout = view.findViewById(R.id.not_eligible_vehicle_layout)!!
        vehicleNotEligibleIconImageView = view.findViewById(R.id.choose_duration_no_eligibility_image)!!
        vehicleNotEligibleTitleTextView = view.findViewById(R.id.vehicle_not_elegible_title_textview)!!
        vehicleNotEligibleMessageTextView = view.findViewById(R.id.vehicle_not_elegible_message_textview)!!

    }

    private fun observeChooseDurationStates() {
        // Observe the shared UI state from the ViewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // CREATED keeps collecting while the view is stopped but still exists; collection is
            // cancelled with the view lifecycle and restarted if the view is recreated.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // dropWhile discards only the leading UIStates that have no location. Once any
                // other state arrives, including a non-UIState, later UIStates with a null
                // location are rendered too, and renderUIState then just skips the location text.
                viewModel.uiStateFlow
                    .dropWhile { it is ChooseDurationUIStates.UIState && it.selectedLocation == null }
                    .collect { uiState ->
                        render(uiState)
                    }
            }
        }
    }

    private fun render(uiState: ChooseDurationUIStates) {
        // InputStates and ResetAllViews, plus any state not listed here, leave the views
        // untouched.
        when (uiState) {
            is ChooseDurationUIStates.InputStates,
            ChooseDurationUIStates.ResetAllViews -> {
                // Ignore
            }
            is ChooseDurationUIStates.UIState -> {
                renderUIState(uiState)
            }
            is ChooseDurationUIStates.SelectVehicle -> {
                updateVehicleInfo(uiState)
            }
            is ChooseDurationUIStates.EnableAllControlsState -> {
                enableControls(true)
            }
            is ChooseDurationUIStates.DisableAllControlsState -> {
                enableControls(false)
            }
            else -> {
                // Ignore
            }
        }
    }

    /**
     * Both null-vehicle and Permit mode return before any view is changed, so the vehicle views
     * keep whatever the previous render put in them.
     */
    private fun updateVehicleInfoFromState(
        selectedVehicle: Vehicle?,
        isExtendOrRenewFlow: Boolean,
        parkingPurchaseMode: ParkingPurchaseModeEnum
    ) {
        if (selectedVehicle == null) return

        if (parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
            // Don't show vehicle info when a permit is selected
            return
        }

        val layoutToShow = if (isExtendOrRenewFlow) extendVehicleLayout else vehicleLayout
        val typeIconImageView = if (isExtendOrRenewFlow) extendVehicleTypeIconImageView else vehicleTypeIconImageView
        // Looked up inside the chosen layout, so the result is nullable and the image load below
        // is skipped if the id is not found there.
        val picImageView = layoutToShow.findViewById<ImageView>(
            if (isExtendOrRenewFlow) R.id.extend_vehicle_pic_imageview else R.id.vehicle_pic_imageview
        )

        if (isExtendOrRenewFlow) {
            extendVehicleLayout.visibility = View.VISIBLE
            vehicleLayout.visibility = View.GONE

            // Only set vehicle type icon and image when in Normal mode
            if (parkingPurchaseMode == ParkingPurchaseModeEnum.Normal) {
                // Any text or visibility this call sets on the description view is overwritten by
                // the description assignments further down, which run after it.
                UiUtils.setVehicleTypeIcon(typeIconImageView, extendVehicleDescriptionTextView, selectedVehicle)

                picImageView?.loadVehicleImage(
                    viewLifecycleOwner.lifecycleScope,
                    vehicle = selectedVehicle
                )
            }

            extendVehiclePlateTextView.text = selectedVehicle.licensePlate
            // The state text is written only when the province maps to a value other than
            // NoneSelected; otherwise the view keeps its earlier text.
            if (ProvinceStatesEnum.fromString(selectedVehicle.province ?: "") != ProvinceStatesEnum.NoneSelected) {
                extendVehicleStateTextView.text = selectedVehicle.province
            }
            extendVehicleDescriptionTextView.text = selectedVehicle.vehicleDescription
            // A missing description keeps the view visible; only an empty one hides it
            extendVehicleDescriptionTextView.visibility =
                if (selectedVehicle.vehicleDescription?.trim()?.isEmpty().isTrue()) View.GONE else View.VISIBLE
        } else {
            // Same steps as the extend branch, applied to the normal vehicle views.
            extendVehicleLayout.visibility = View.GONE
            vehicleLayout.visibility = View.VISIBLE

            // Only set vehicle type icon and image when in Normal mode
            if (parkingPurchaseMode == ParkingPurchaseModeEnum.Normal) {
                UiUtils.setVehicleTypeIcon(typeIconImageView, vehicleDescriptionTextView, selectedVehicle)

                picImageView?.loadVehicleImage(
                    viewLifecycleOwner.lifecycleScope,
                    vehicle = selectedVehicle
                )
            }

            vehiclePlateTextView.text = selectedVehicle.licensePlate
            if (ProvinceStatesEnum.fromString(selectedVehicle.province ?: "") != ProvinceStatesEnum.NoneSelected) {
                vehicleStateTextView.text = selectedVehicle.province
            }
            vehicleDescriptionTextView.text = selectedVehicle.vehicleDescription
            // Follows the same description-visibility rule as the extend branch.
            vehicleDescriptionTextView.visibility =
                if (selectedVehicle.vehicleDescription?.trim()?.isEmpty().isTrue()) View.GONE else View.VISIBLE
        }
    }

    /**
     * SelectVehicle and UIState carry the same three fields, so both reach one shared method;
     * other states do nothing.
     */
    private fun updateVehicleInfo(uiState: ChooseDurationUIStates) {
        when (uiState) {
            is ChooseDurationUIStates.SelectVehicle -> {
                updateVehicleInfoFromState(uiState.selectedVehicle, uiState.isExtendOrRenewFlow, uiState.parkingPurchaseMode)
            }
            is ChooseDurationUIStates.UIState -> {
                updateVehicleInfoFromState(uiState.selectedVehicle, uiState.isExtendOrRenewFlow, uiState.parkingPurchaseMode)
            }
            else -> {
            }
        }
    }

    private fun renderUIState(uiState: ChooseDurationUIStates.UIState) {
        // Re-set on each UIState, so the listener always checks the latest purchase mode; in
        // Permit mode a tap does nothing.
        vehicleInfoCardView.setOnClickListener {
            if (uiState.parkingPurchaseMode != ParkingPurchaseModeEnum.Permit) {
                viewModel.onShowVehicleChooser()
            }
        }

        // Normal mode only hides the permit layout; vehicleGroup and the vehicle layouts are left
        // for setVehicleControlState to decide.
        when(uiState.parkingPurchaseMode) {
            ParkingPurchaseModeEnum.Normal -> {
                // Hide permit parking layout for Normal mode
                permitParkingLayout.visibility = View.GONE
            }
            ParkingPurchaseModeEnum.Permit -> {
                // Show permit parking layout for Permit mode
                vehicleGroup.visibility = View.VISIBLE
                vehicleLayout.visibility = View.GONE
                extendVehicleLayout.visibility = View.GONE
                permitParkingLayout.visibility = View.VISIBLE

                // Set permit name
                val permitKey = uiState.selectedEligibilityKey
                // With a null key or an empty eligibilityType, the permit name view keeps its
                // previous text.
                if (permitKey != null && permitKey.eligibilityType?.isNotEmpty() == true) {
                    permitParkingPermitNameTextView.text = permitKey.eligibilityType
                }
            }
            else -> {
                // Any mode other than Normal and Permit gets the Permit layout without a permit
                // name.
                vehicleGroup.visibility = View.VISIBLE
                vehicleLayout.visibility = View.GONE
                extendVehicleLayout.visibility = View.GONE
                permitParkingLayout.visibility = View.VISIBLE
            }
        }

        // Checks run in order: a reverse stall lookup wins over stall based, which wins over
        // Permit mode, and anything else falls back to the location number.
        uiState.selectedLocation?.let { location ->
            if (location.isReverseStallLookup) {
                // Reverse stall lookup - show the stall as is
                chooseDurationLocationStallTextView.text = location.stall
            } else if (location.isStallBased) {
                // Forward Stall Lookup - Show "Stall #X"
                val stallNumber = String.format(
                    "%s #%s",
                    getString(R.string.pbp_duration_location_space_text),
                    location.stall
                )
                // For example, if the space string reads "Space" and the stall is "12", this shows
                // "Space #12".
                chooseDurationLocationStallTextView.text = stallNumber
            } else if (uiState.parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
                uiState.rateOptions
                val resources = AndroidClientContext.appContext.resources
                val zone = uiState.zoneName
                // The zone name is put into the pbp_permits_zone format string, read through the
                // application context's resources.
                val zoneText = resources.getString(R.string.pbp_permits_zone, zone)
                chooseDurationLocationStallTextView.text = zoneText
            } else {
                chooseDurationLocationStallTextView.text = location.locationNumber
            }

            chooseDurationAddressTextView.text = location.name
            chooseDurationVendorTextView.text = location.vendorName
        }

        // Both branches show the grey line; only the not-eligible layout differs between them.
        if (uiState.vehicleIsEligible) {
            setVehicleEligibleViewState()
        } else {
            setVehicleIneligibleViewState()
        }

        // Runs after the mode branch above, so its visibility calls override the vehicleGroup and
        // extendVehicleLayout values set there.
        setVehicleControlState(uiState)
    }

    /**
     * The order matters: toggleVehicleVisibility hides extendVehicleLayout first, and
     * updateVehicleInfo can then show it again. For example, in Normal mode with a plate-based
     * location, extend flow and a vehicle, the group ends up visible with extendVehicleLayout
     * shown and vehicleLayout hidden.
     */
    private fun setVehicleControlState(uiState: ChooseDurationUIStates.UIState) {
        // A null location counts as not plate based, which hides vehicleGroup.
        val isPlateBasedLazy = uiState.selectedLocation?.isPlateBased ?: false
        toggleVehicleVisibility(isPlateBasedLazy, uiState.parkingPurchaseMode, uiState.isExtendOrRenewFlow)

        updateVehicleInfo(uiState)
    }

    private fun setVehicleEligibleViewState() {
        vehicleNotEligibleLayout.visibility = View.GONE
        greyLineView.visibility = View.VISIBLE
    }

    private fun setVehicleIneligibleViewState() {
        vehicleNotEligibleLayout.visibility = View.VISIBLE
        greyLineView.visibility = View.VISIBLE
    }

    private fun toggleVehicleVisibility(
        visible: Boolean,
        parkingPurchaseMode: ParkingPurchaseModeEnum,
        isExtendOrRenewFlow: Boolean
    ) {
        // In Permit mode, a location that is not plate based hides vehicleGroup even though
        // renderUIState set it visible just before.
        if (parkingPurchaseMode == ParkingPurchaseModeEnum.Permit) {
            extendVehicleLayout.visibility = View.GONE
            extendEligibilityLayout.visibility = if (visible) View.VISIBLE else View.GONE
            vehicleGroup.visibility = if (visible) View.VISIBLE else View.GONE
        } else {
            vehicleGroup.visibility = if (visible) View.VISIBLE else View.GONE
            extendVehicleLayout.visibility = View.GONE
        }
    }

    private fun enableControls(enabled: Boolean) {
        // Only the card is affected; because the click listener is on this card, disabling it
        // blocks opening the vehicle chooser.
        vehicleInfoCardView.isEnabled = enabled
    }
}
