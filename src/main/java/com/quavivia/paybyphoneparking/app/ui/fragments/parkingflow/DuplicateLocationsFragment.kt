/*
 * Shows parking locations that match the same search and lets the user pick one, passing the
 * choice to the hosting activity through OnFragmentInteractionListener. onAttach requires the host
 * to implement that listener. onViewCreated then binds the views and sets up the change-country
 * panel, the "only close locations" switch and its panel, and the RecyclerView and adapter, each
 * based on whether location services are wanted and permission is granted. The switch swaps the
 * adapter between close and all locations from the activity-scoped DuplicateLocationsViewModel.
 * onResume re-syncs the switch, and onLocationResultNotFound replaces the list with a not-found
 * screen.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.quavivia.databinding.FragmentDuplicateLocationsBinding
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.enumerations.AnalyticsLocationLookupTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.LocationSearchUserSelectionTypeEnum
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.paybyphoneparking.appservices.services.ILocationService
import com.quavivia.paybyphoneparking.appservices.presenters.input_fields.LocationInputFields
import com.quavivia.paybyphoneparking.app.ui.adapters.DuplicateLocationsRecyclerViewAdapter
import com.quavivia.paybyphoneparking.app.ui.composables.decorations.StandardDividerItemDecoration
import com.quavivia.paybyphoneparking.appservices.utilities.AnalyticsUtils
import com.quavivia.paybyphoneparking.appservices.utilities.SpannableStringUtility
import com.quavivia.paybyphoneparking.app.ui.viewmodels.DuplicateLocationsViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LocationServicePermissionViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DuplicateLocationsFragment : Hilt_DuplicateLocationsFragment(), DuplicateLocationsRecyclerViewAdapter.OnItemClickListener {

    /**
     * Callbacks the host activity must provide. onAttach throws if the host does not implement
     * them.
     */
    interface OnFragmentInteractionListener {
        fun chooseLocation(location: Location, userSelectionTypeEnum: LocationSearchUserSelectionTypeEnum,
                           analyticsLocationLookupTypeEnum: AnalyticsLocationLookupTypeEnum?)
        fun doResolveLocationServiceOrStart(showAskToTurnOnLocationServiceDialog: Boolean)
        fun transitionToAccountSettingsActivityLocationTab()
        fun clearSearchFocus()
    }

    /**
     * Set in onCreateView. setupUserInterface returns early while it is null.
     */
    private var binding: FragmentDuplicateLocationsBinding? = null
    /**
     * Scoped to the activity, so the location lists read here are the ones held by the activity's
     * shared instance.
     */
    private val duplicateLocationsViewModel: DuplicateLocationsViewModel by activityViewModels()
    private val locationServicePermissionViewModel: LocationServicePermissionViewModel by activityViewModels()
    @Inject
    lateinit var currentLocationService: ILocationService
    @Inject
    lateinit var supportedCountryService: ISupportedCountryService

    /**
     * Set in onAttach and cleared in onDetach. Every call goes through ?., so events after detach
     * are dropped.
     */
    private var fragmentInteractionListener: OnFragmentInteractionListener? = null
    /**
     * These view references are cached in setupUserInterface. Before that they are null, and
     * methods using them do nothing.
     */
    private var locationsRecyclerView: RecyclerView? = null
    private var locationsListViews: ConstraintLayout? = null
    private var locationNotFoundScreen: LinearLayout? = null
    private var showOnlyCloseLocationsViews: ConstraintLayout? = null
    private var showOnlyCloseLocationsSwitch: SwitchMaterial? = null
    private var changeCountryViews: Group? = null
    private var changeCountryDescription: TextView? = null
    private var changeCountryButton: Button? = null

    private var duplicateLocationsRecyclerViewAdapter: DuplicateLocationsRecyclerViewAdapter? = null

    /**
     * True only when both hold. For example, a granted approximate permission with the user's
     * preference turned off gives false.
     */
    private fun areLocationServiceAndPermissionEnabled(): Boolean {
        return currentLocationService.userWantsToUseLocationServices &&
                currentLocationService.isPreciseOrApproximatePermissionGranted()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a listener fails immediately, not at the first callback.
        if (context is OnFragmentInteractionListener) {
            fragmentInteractionListener = context
        } else {
            throw RuntimeException(
                "$context must implement DuplicateLocationsFragment.OnFragmentInteractionListener"
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDuplicateLocationsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setupUserInterface()
    }

    override fun onResume() {
        super.onResume()
        this.setSwitchState()
    }

    override fun onDetach() {
        super.onDetach()
        fragmentInteractionListener = null
    }

    /**
     * The position is ignored. No analytics lookup type is passed for a pick from this list.
     */
    override fun onLocationClicked(location: Location, position: Int) {
        fragmentInteractionListener?.chooseLocation(
            location,
            LocationSearchUserSelectionTypeEnum.LocationSearch_LocationFound,
            null
        )
    }

    /**
     * setSwitchState runs before the adapter exists. Because it detaches the listener, it cannot
     * push a list yet. The first list comes from filterDuplicateLocations in
     * setupRecyclerViewAdapter, not from the switch state.
     */
    private fun setupUserInterface() {
        val binding = this.binding ?: return

        changeCountryViews = binding.groupChangeCountry
        changeCountryDescription = binding.textviewChangeCountryDescription
        changeCountryButton = binding.buttonChangeCountry.apply {
            setOnClickListener {
                fragmentInteractionListener?.transitionToAccountSettingsActivityLocationTab()
            }
        }
        locationsListViews = binding.layoutLocationList
        locationsRecyclerView = binding.recyclerviewDuplicateLocationsList
        showOnlyCloseLocationsViews = binding.layoutShowOnlyCloseLocationsAndSwitch
        // The listener is attached here and reattached by every setSwitchState call.
        showOnlyCloseLocationsSwitch = binding.switchmaterialDisplayOnlyCloseLocations.apply {
            setOnCheckedChangeListener(onSwitchStateChangeListener)
        }
        locationNotFoundScreen = binding.linearlayoutLocationNotFound

        configureChangeCountryViewsVisibility()
        setSwitchState()
        configureShowOnlyCloseLocationsViewsVisibility()
        setupRecyclerView()
        setupRecyclerViewAdapter()
    }

    /**
     * Turning the switch on without location access flags the view model that the request came
     * from this screen. It then asks the host to resolve access, showing the dialog, and leaves
     * the list unchanged. The checked state stays until setSwitchState resets it to the access
     * state, for example on resume. Turning it off, or on with access, refilters the list.
     */
    private val onSwitchStateChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        if (isChecked && !areLocationServiceAndPermissionEnabled()) {
            locationServicePermissionViewModel.setFromDuplicateLocations(true)
            fragmentInteractionListener?.doResolveLocationServiceOrStart(true)
        } else {
            updateAdapterList(getLocationsBasedOnSwitchState())
        }
    }

    /**
     * The panel is shown only when access is missing. Its text is built from the supported-country
     * settings for the current location's country code.
     */
    private fun configureChangeCountryViewsVisibility() {
        if (areLocationServiceAndPermissionEnabled()) {
            changeCountryViews?.visibility = View.GONE
        } else {
            changeCountryViews?.visibility = View.VISIBLE
            val currentDetails = currentLocationService.currentLocationDetails
            val supportedCountrySettings = supportedCountryService.getSettingsFor(currentDetails.countryCode)
            changeCountryDescription?.text = SpannableStringUtility.buildChangeCountrySpanString(
                requireContext(),
                supportedCountrySettings
            )
        }
    }

    private fun configureShowOnlyCloseLocationsViewsVisibility() {
        val hasCloseAndFarLocations = duplicateLocationsViewModel.hasCloseAndFarLocations()
        val userWantsToUseLocationServiceAndPermission = areLocationServiceAndPermissionEnabled()

        // Hidden only when access is on and the locations are not a mix of close and far. Access
        // on with every location close gives hidden. Access off gives visible whatever the
        // locations are.
        showOnlyCloseLocationsViews?.visibility =
            if (userWantsToUseLocationServiceAndPermission && !hasCloseAndFarLocations) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    private fun updateAdapterList(locations: List<Location>) {
        duplicateLocationsRecyclerViewAdapter?.updateAdapterList(locations)
    }

    private fun getLocationsBasedOnSwitchState(): List<Location> {
        // A null switch makes this comparison false, so all locations are returned.
        return if (showOnlyCloseLocationsSwitch?.isChecked == true) {
            duplicateLocationsViewModel.getOnlyCloseLocations()
        } else {
            duplicateLocationsViewModel.getAllLocations()
        }
    }

    private fun setupRecyclerView() {
        val recyclerView = locationsRecyclerView ?: return
        // The touch listener clears the search field's focus before passing the touch on.
        // performClick's result is returned as the listener's result.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.addItemDecoration(StandardDividerItemDecoration(recyclerView.context))
        recyclerView.setOnTouchListener { _, _ ->
            fragmentInteractionListener?.clearSearchFocus()
            recyclerView.performClick()
        }
    }

    private fun setupRecyclerViewAdapter() {
        // The adapter is also told the access state, so its rows can depend on it.
        val listOfLocations = duplicateLocationsViewModel.filterDuplicateLocations()
        duplicateLocationsRecyclerViewAdapter = DuplicateLocationsRecyclerViewAdapter(listOfLocations, this)
            .apply {
                setUserWantsToUseLocationServiceAndPermission(areLocationServiceAndPermissionEnabled())
            }
        locationsRecyclerView?.adapter = duplicateLocationsRecyclerViewAdapter
    }

    // Syncs the switch with the location service state without triggering the change listener
    fun setSwitchState() {
        showOnlyCloseLocationsSwitch?.setOnCheckedChangeListener(null)
        // Checked equals the access state. A switch turned on while access was still missing
        // therefore falls back to off on the next call.
        showOnlyCloseLocationsSwitch?.isChecked = areLocationServiceAndPermissionEnabled()
        showOnlyCloseLocationsSwitch?.setOnCheckedChangeListener(onSwitchStateChangeListener)
    }

    /**
     * Called by the host when a lookup finds nothing. Nothing in this class makes the list visible
     * again afterwards.
     */
    fun onLocationResultNotFound(
        locationInputFields: LocationInputFields?,
        analyticsLocationLookupTypeEnum: AnalyticsLocationLookupTypeEnum?
    ) {
        locationNotFoundScreen?.visibility = View.VISIBLE
        locationsRecyclerView?.visibility = View.GONE
        locationsListViews?.visibility = View.GONE
        // analyticsLocationLookupTypeEnum must not be null here, since !! throws a
        // NullPointerException before the event is sent.
        AnalyticsUtils.sendLocationNotFoundRestrictionEvent(
            locationInputFields,
            analyticsLocationLookupTypeEnum!!
        )
    }

}
