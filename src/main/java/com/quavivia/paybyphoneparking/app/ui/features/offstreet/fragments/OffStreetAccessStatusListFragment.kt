/*
 * Shows the user's off-street access requests as a list, or an empty-state guide with description
 * lines when there are none. Once the view exists, setupUserInterface binds the views and wires
 * the link and the request button. It then collects the view model's operators-and-statuses flow,
 * and each emission builds a new adapter, installs it and switches between the list and the guide.
 * User actions go to the hosting activity through OnFragmentInteractionListener, which is set on
 * attach and cleared on detach.
 */
package com.quavivia.paybyphoneparking.app.ui.features.offstreet.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.javaClassSimpleName
import com.quavivia.parking.appservices.extensions.toQuaviViaException
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleOptInDTO
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.adapters.OffStreetAccessRequestsAdapter
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class OffStreetAccessStatusListFragment : Fragment() {
    /**
     * Replaced on every flow emission and null until the first one, so until then the guide and
     * all description lines are shown.
     */
    var accessRequestRecyclerViewAdapter: OffStreetAccessRequestsAdapter? = null
    private var emptyListGuideContainer: ConstraintLayout? = null
    private lateinit var requestAccessButton: Button
    /**
     * Null when the activity does not implement the interface; the ?. calls then do nothing. It is
     * also handed to each new adapter.
     */
    internal var fragmentInteractionListener: OnFragmentInteractionListener? = null
    internal lateinit var recyclerView: RecyclerView

    /**
     * Scoped to the host activity, so this fragment shares the instance with anything else in that
     * activity.
     */
    private val offStreetViewModel: OffStreetViewModel by activityViewModels()

    private lateinit var offstreetButtonLayout: FrameLayout
    private lateinit var offStreetEmptystate: ImageView
    private lateinit var errorStateMessage: TextView
    private lateinit var line2ViewAList: TextView
    private lateinit var line3ToGetStarted: TextView
    private lateinit var line4ParkingWillBe: TextView

    companion object

    /**
     * Implemented by the host activity, which carries out the navigation, prompts and access
     * changes requested from this list.
     */
    interface OnFragmentInteractionListener {
        fun showRequestAccessFragment()
        fun promptUserForVehicleSelection()
        fun promptUserForOperatorSelection()
        fun applyForVehicleAccess(vehicles: List<OffStreetVehicleOptInDTO>)
        fun removeVehicleFromSelectionList(vehicle: Vehicle)
        fun deleteVehicleAccess(accessMediaId: String, operatorId: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The as? cast yields null instead of throwing when the activity does not implement the
        // listener.
        this.fragmentInteractionListener = activity as? OnFragmentInteractionListener
    }

    init {
        "${this.javaClassSimpleName}".debug(LogTag.OFF_STREET)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        QuaviViaLogger.debugLog("AccountManagementOffStreetAccessFragment", "onCreateView")

        val statusLayout =
            inflater.inflate(R.layout.fragment_account_management_offstreet_access, container, false)
        return statusLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupUserInterface(view)
    }

    override fun onActivityCreated(savedBundle: Bundle?) {
        super.onActivityCreated(savedBundle)
        // Re-reads the same listener already taken in onAttach, with the same result.
        fragmentInteractionListener = activity as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        // Dropped so the fragment keeps no reference to the activity once detached.
        fragmentInteractionListener = null
    }

    /**
     * Must run after inflation, because it assigns the lateinit views that setDescriptionLines
     * reads; calling that earlier throws UninitializedPropertyAccessException.
     */
    fun setupUserInterface(view: View) {
        // The current location's country code selects the country settings; with no settings, url
        // stays null.
        val currentLocation =
            AndroidClientContext.currentLocationService.currentLocationDetails.countryCode
        val supportedCountry =
            AndroidClientContext.supportedCountryService.getSettingsFor(currentLocation)
        val url = supportedCountry?.autoPaymentsURL

        offstreetButtonLayout = view.requireViewById(R.id.offstreet_button_layout)
        requestAccessButton = view.requireViewById(R.id.requestAccessButton)
        offStreetEmptystate = view.requireViewById(R.id.off_street_emptystate)
        errorStateMessage = view.requireViewById(R.id.error_state_message)
        line2ViewAList = view.requireViewById(R.id.line_2_view_a_list)
        line3ToGetStarted = view.requireViewById(R.id.line_3_to_get_started)
        line4ParkingWillBe = view.requireViewById(R.id.line_4_parking_will_be)

        // Opens the country's auto-payments page in a browser
        this.line2ViewAList.setOnClickListener {
            // A null url leaves the lambda through return@setOnClickListener, so no browser is
            // opened.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url ?: return@setOnClickListener))
            context?.startActivity(browserIntent)
        }

        requestAccessButton.isEnabled = true
        requestAccessButton.setOnClickListener {
            // Only QuaviViaException is caught here; any other exception still propagates.
            try {
                fragmentInteractionListener?.showRequestAccessFragment()
            } catch (err: QuaviViaException) {
                err.printStackTrace()
            }
        }

        recyclerView = view.requireViewById(R.id.applied_for_access_list)
        recyclerView.layoutManager = LinearLayoutManager(activity)

        // flowWithLifecycle collects only while the view is at least STARTED and restarts on each
        // return to STARTED, rebuilding the adapter. An error is converted and shown, after which
        // this collection ends and the view gets no more updates.
        viewLifecycleOwner.lifecycleScope.launch {
            offStreetViewModel.operatorsAndVehicleAccessStatuses()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .catch { err ->
                    val quaviViaException = err.toQuaviViaException()
                    showError(quaviViaException)
                }.collect {
                // toMutableList gives the adapter its own copy, leaving the emitted list
                // unchanged.
                val alreadyAppliedForAccess = it.vehicleAccessStatuses.toMutableList()
                accessRequestRecyclerViewAdapter =
                    OffStreetAccessRequestsAdapter(
                        it.operators, alreadyAppliedForAccess, fragmentInteractionListener
                    )
                recyclerView.adapter = accessRequestRecyclerViewAdapter
                showEitherListOrEmptyGuide()
            }
        }

        // Uses findViewById, so without this id the field stays null and every visibility change
        // on it is skipped.
        this.emptyListGuideContainer = view.findViewById(R.id.empty_container)

        // The first call runs with no adapter yet, so the else branch shows all description lines.
        setDescriptionLines()
    }

    /**
     * If list is not empty, shows list, and hides guide. If list is empty, shows guide, hides list.
     */
    internal fun showEitherListOrEmptyGuide() {
        // For example, an adapter with 0 items is treated the same as no adapter and shows the
        // guide.
        if (accessRequestRecyclerViewAdapter != null && accessRequestRecyclerViewAdapter!!.itemCount > 0) {
            emptyListGuideContainer?.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.GONE
            emptyListGuideContainer?.visibility = View.VISIBLE
        }
        // While the RecyclerView is in a layout pass the description lines are left as they were
        // until the next call.
        if (!recyclerView.isComputingLayout) {
            setDescriptionLines()
        }
    }
    private fun setDescriptionLines() {
        if (accessRequestRecyclerViewAdapter?.hasFooter() == true) {
            line2ViewAList.visibility = View.GONE
            line3ToGetStarted.visibility = View.GONE
            line4ParkingWillBe.visibility = View.INVISIBLE
        } else {
            line2ViewAList.visibility = View.VISIBLE
            line2ViewAList.gravity = Gravity.CENTER_HORIZONTAL
            line3ToGetStarted.visibility = View.VISIBLE
            line4ParkingWillBe.visibility = View.VISIBLE
        }
    }

    /**
     * Does nothing before the first emission, and only affects the adapter installed at the time
     * of the call.
     */
    fun removeAccessMediaAdapter(accessMediaId: String) {
        this.accessRequestRecyclerViewAdapter?.removeSelectedAccessMedia(accessMediaId)
    }
}
