package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quavivia.databinding.FragmentLocationServicesBinding
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.parking.appservices.enumerations.ScreenNameEnum
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.appservices.utilities.ResourceUtils
import com.quavivia.paybyphoneparking.app.ui.extensions.closeDialog
import com.quavivia.paybyphoneparking.app.ui.extensions.showCountrySelectionDialogFragment
import com.quavivia.paybyphoneparking.app.ui.fragments.dialogs.CountrySelectionDialog
import com.quavivia.paybyphoneparking.app.ui.utilities.AndroidDrawable
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationUpdateViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Lets the user choose between location services and picking a parking country by hand; the
 * country picker is disabled and dimmed while the switch is on.
 */
@AndroidEntryPoint
class LocationServicesFragment : Hilt_LocationServicesFragment() {

    companion object {
        private val TAG: String = LocationServicesFragment::class.java.simpleName
        /**
         * The switch result is posted to the activity's supportFragmentManager under this key, so
         * a listener for it has to be registered there, not on this fragment's manager.
         */
        val REQUEST_KEY = TAG
    }

    lateinit var analyticsService: IAnalyticsService
    private var _binding: FragmentLocationServicesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    internal val binding get() = _binding!!
    private val locationUpdateViewModel: LocationUpdateViewModel by activityViewModels()

    lateinit var locationService: ILocationService

    private var countrySelectionDialog: CountrySelectionDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // CountrySelectionDialog
        val countrySelectionDialogOnResultListener = FragmentResultListener { _, bundle ->
            val selectedCountryCode = bundle.getString("KEY_COUNTRY_CODE")
            debug("selected country code: $selectedCountryCode", TAG)
            updateUserInterface()
        }
        // Bound to this fragment's lifecycle, so results arrive only while it is at least STARTED.
        // The country code is only logged; the UI rereads the stored selection.
        parentFragmentManager.setFragmentResultListener(
            "CountrySelectionDialog",
            this,
            countrySelectionDialogOnResultListener
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLocationServicesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUserInterface()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Changing isChecked from code runs the listener set in setupUserInterface, but
                // only when the value actually changes.
                locationUpdateViewModel.userConfirmedToUseLocationService.collect { confirmedToUseLocationService ->
                    binding.locationServicesSwitch.isChecked = confirmedToUseLocationService
                    updateUserInterface()
                }
            }
        }
        locationUpdateViewModel.locationUpdateLiveData.observe(viewLifecycleOwner) { locationUpdate ->
            if (locationUpdate != null && locationUpdate.isCountryOrRegionOrCityChanged) {
                updateUserInterface()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, including returns from the country dialog.
        analyticsService.sendScreenTrackingEvent(ScreenNameEnum.Select_Your_Parking_Country_Screen)
    }

    private fun setupUserInterface() {
        binding.run {
            locationServicesHintTextview.visibility = View.GONE
            locationServicesSwitch.setOnCheckedChangeListener(switchOnCheckedListener())
            locationServicesChooseParkingRegionLayout.setOnClickListener {
                showCountrySelectionDialog()
            }
        }
        // Starts undimmed; the first flag emission corrects this.
        toggleSpinnerAppearance(false)
    }

    private fun switchOnCheckedListener(): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { _, checked ->
            toggleSpinnerAppearance(checked)
            // Manual region choice is allowed only while location services are off.
            binding.locationServicesChooseParkingRegionLayout.isEnabled = !checked
            if (checked) {
                val bundle = Bundle()
                bundle.putBoolean(
                    "KEY_RESOLVE_LOCATION_SERVICE_OR_START",
                    true
                )
                // Resolving permission or starting updates is left to whoever listens on the
                // activity's manager; no preference is stored here.
                requireActivity().supportFragmentManager.setFragmentResult(REQUEST_KEY, bundle)
            } else {
                // Turning the switch off stores the choice and opens the picker right away, so a
                // region can be set.
                locationUpdateViewModel.storeUserWantsToUseLocationServices(false)
                showCountrySelectionDialog()
            }
        }
    }

    private fun toggleSpinnerAppearance(isLocationServicesSelected: Boolean) {
        binding.run {
            if (isLocationServicesSelected) {
                chooseRegionImageviewFlag.alpha = 0.3f
                chooseRegionTextviewCountryname.alpha = 0.3f
                chooseRegionImageviewDropdown.alpha = 0.3f
            } else {
                chooseRegionImageviewFlag.alpha = 1f
                chooseRegionTextviewCountryname.alpha = 1f
                chooseRegionImageviewDropdown.alpha = 1f
            }
        }
    }

    internal fun updateUserInterface() {
        binding.run {
            // Without permission the switch stays off and the hint is hidden. With permission, the
            // hint shows only when the user has not confirmed.
            if (locationService.isPreciseOrApproximatePermissionGranted()) {
                if (locationUpdateViewModel.userConfirmedToUseLocationService.value) {
                    locationServicesSwitch.isChecked = true
                    locationServicesChooseParkingRegionLayout.isEnabled = false
                    locationServicesHintTextview.visibility = View.GONE
                } else {
                    locationServicesSwitch.isChecked = false
                    locationServicesChooseParkingRegionLayout.isEnabled = true
                    locationServicesHintTextview.visibility = View.VISIBLE
                }
            } else {
                locationServicesSwitch.isChecked = false
                locationServicesChooseParkingRegionLayout.isEnabled = true
                locationServicesHintTextview.visibility = View.GONE
            }
        }
        setInitialParkingRegionSelection()
        // Dimming follows the stored flag, not the switch state set above.
        toggleSpinnerAppearance(locationUpdateViewModel.userConfirmedToUseLocationService.value)
    }

    private fun setInitialParkingRegionSelection() {
        val dto = SupportedCountryDTO.currentParkingRegionSelection()
        if (dto == null) {
            QuaviViaLogger.debugLog("Warning - setInitialParkingRegionSelection - dto is null")
            return
        }
        val context = requireContext()
        val strId: Int = ResourceUtils.getResStringId(context, dto.countryLocalizedName)
        val resId: Int = ResourceUtils.getResDrawableId(context, dto.countryIcon)
        // A 0 id means the name did not resolve; both must resolve, or the current text and flag
        // are left as they are.
        if (resId != 0 && strId != 0) {
            binding.run {
                chooseRegionTextviewCountryname.text = resources.getString(strId)
                chooseRegionImageviewFlag.setImageDrawable(AndroidDrawable.getDrawable(context, resId))
            }
        } else {
            QuaviViaLogger.debugLog("Warning - setInitialParkingRegionSelection - strId: $strId, resId: $resId")
        }
    }

    private fun showCountrySelectionDialog() {
        // Any earlier dialog is closed first, so only one instance is tracked.
        if (countrySelectionDialog != null) {
            closeDialog(countrySelectionDialog!!, true)
            countrySelectionDialog = null
        }
        val activity: FragmentActivity = requireActivity()
        countrySelectionDialog = showCountrySelectionDialogFragment(activity)
    }
}
