/*
 * Hosts the off-street fragments in one container. The access list goes in on first creation, and
 * the request fragment replaces it on the back stack when the list asks. Fragments call back
 * through the listener methods, and the activity reaches the request fragment through
 * requestFragment to pass it the chosen operator and vehicles and refresh its button. Requests and
 * deletions go to OffStreetViewModel, and each value from applyForAccess's state pops the back
 * stack to return to the list.
 */
package com.quavivia.paybyphoneparking.app.ui.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetOperatorDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleOptInDTO
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.adapters.OffStreetVehicleSelectionAdapter
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.dialogs.OffStreetOperatorSelectionDialog
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.fragments.OffStreetAccessRequestFragment
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.fragments.OffStreetAccessStatusListFragment
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Written from the off-street fragments: the host of the access list and the access request. It
 * opens the operator picker and a picker of the account's vehicles, sends the request and the
 * deletions through OffStreetViewModel, and returns to the list once a request is sent.
 */
@AndroidEntryPoint
class OffStreetParkingActivity : Hilt_OffStreetParkingActivity(),
    OffStreetAccessStatusListFragment.OnFragmentInteractionListener,
    OffStreetOperatorSelectionDialog.OnEligibleOffStreetOperatorSelected {

    private val offStreetViewModel: OffStreetViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_off_street_parking)
        // Only on a fresh start: after recreation the fragment manager restores the shown
        // fragment, and replacing it again would discard the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.off_street_container, OffStreetAccessStatusListFragment()).commit()
        }
        lifecycleScope.launch {
            // Each collected value pops one entry. With the back stack empty the pop does nothing,
            // so only a showing request fragment is removed.
            offStreetViewModel.applyForAccess.stateFlow.collect { supportFragmentManager.popBackStack() }
        }
    }

    /**
     * Null while the list is showing, so the callbacks below that use it do nothing then.
     */
    private val requestFragment: OffStreetAccessRequestFragment?
        get() = supportFragmentManager.findFragmentById(R.id.off_street_container) as? OffStreetAccessRequestFragment

    override fun showRequestAccessFragment() {
        // Added to the back stack, so Back or the pop after a sent request returns to the list.
        supportFragmentManager.beginTransaction()
            .replace(R.id.off_street_container, OffStreetAccessRequestFragment()).addToBackStack(null).commit()
    }

    override fun promptUserForOperatorSelection() {
        OffStreetOperatorSelectionDialog().show(supportFragmentManager, TAG_OPERATOR_SELECTION)
    }

    override fun onOperatorSelected(operator: OffStreetOperatorDTO) {
        requestFragment?.updateSelectedOperator(operator)
    }

    /**
     * A dismissed picker clears the fragment's operator by passing null.
     */
    override fun onOperatorSelectionDismissed() {
        requestFragment?.updateSelectedOperator(null)
    }

    /** The account's vehicles, those already chosen marked, with their access status for the operator. */
    override fun promptUserForVehicleSelection() {
        val fragment = requestFragment ?: return
        lifecycleScope.launch {
            // The cached account and its vehicles are read on the IO dispatcher, off the main
            // thread.
            val vehicles = withContext(Dispatchers.IO) {
                val account = userAccountService.getUserAccount_fromLocalCache()
                AndroidClientContext.database.vehicleDao().vehicles(account?.userAccountId)
            }
            // Takes only the first emission; any thrown exception leaves the statuses empty, so
            // the picker still opens.
            val statuses = runCatching { offStreetViewModel.operatorsAndVehicleAccessStatuses().first().vehicleAccessStatuses }
                .getOrDefault(emptyList())
            // Keyed by vehicleId; when there is no adapter yet, the map is empty.
            val alreadySelected = fragment.selectedVehiclesAdapter?.selectedVehicles.orEmpty().associateBy { it.vehicleId }
            val list = RecyclerView(this@OffStreetParkingActivity).apply { layoutManager = LinearLayoutManager(context) }
            // Built before the adapter so the pick callback below can dismiss it.
            val dialog = AlertDialog.Builder(this@OffStreetParkingActivity)
                .setTitle(R.string.pbp_offstreet_select_vehicle_title)
                .setView(list)
                .setNegativeButton(R.string.pbp_cancel_button_title_text, null)
                .create()
            // Picking a vehicle adds it to the request, refreshes the send button and closes the
            // dialog.
            list.adapter = OffStreetVehicleSelectionAdapter(vehicles, alreadySelected, fragment.selectedOperator, statuses, this@OffStreetParkingActivity) {
                fragment.addVehicle(it)
                fragment.updateButtonState()
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    override fun applyForVehicleAccess(vehicles: List<OffStreetVehicleOptInDTO>) {
        offStreetViewModel.applyForAccess.execute(vehicles)
    }

    override fun removeVehicleFromSelectionList(vehicle: Vehicle) {
        // Does nothing unless the request fragment is showing.
        requestFragment?.let {
            it.selectedVehiclesAdapter?.remove(vehicle)
            it.updateButtonState()
        }
    }

    override fun deleteVehicleAccess(accessMediaId: String, operatorId: String) {
        offStreetViewModel.deleteAccess.execute(accessMediaId, operatorId)
    }

    private companion object {
        const val TAG_OPERATOR_SELECTION = "TAG_OFF_STREET_OPERATOR_SELECTION"
    }
}
