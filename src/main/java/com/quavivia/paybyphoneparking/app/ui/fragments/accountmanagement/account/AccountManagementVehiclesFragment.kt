/*
 * loadVehicles is the one path that fills the list: it resolves the signed-in account through the
 * host activity, takes the first emission of profileService.vehicles, and rebuilds a plain
 * ArrayAdapter of licence plates. The loaded list is kept in vehicles, and click positions index
 * into it, so the list and the adapter are always replaced together. Completion and cancel events
 * from the activity-scoped AddEditDeleteVehicleViewModel close the form and reload the list. A
 * long-press delete also reloads, whether it worked or not.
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
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.app.ui.activities.PbpBaseActivity
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import androidx.fragment.app.activityViewModels
import com.quavivia.paybyphoneparking.app.ui.extensions.dismissAddVehicleFragment
import com.quavivia.paybyphoneparking.app.ui.extensions.showAddVehicleFragment
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AddEditDeleteVehicleViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AddEditDeleteVehicleViewModel.UiEvent
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Written from its injector and host: the member's vehicles as the server lists them; a long press
 * deletes a vehicle and the list is read again. Add and a tap open the add and edit form over it.
 */
@AndroidEntryPoint
class AccountManagementVehiclesFragment : Hilt_AccountManagementVehiclesFragment() {

    @Inject lateinit var supportedCountryService: ISupportedCountryService
    @Inject lateinit var currentLocationService: ILocationService
    @Inject lateinit var userDefaultsRepository: IUserDefaultsRepository

    /**
     * Same order as the adapter rows, since the adapter is built from vehicles.map, so a row
     * position picks its vehicle.
     */
    private var vehicles: List<Vehicle> = emptyList()
    /**
     * Activity scope lets other fragments of the activity share this instance and its events.
     */
    private val addEditDeleteVehicleViewModel: AddEditDeleteVehicleViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_management_vehicles, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ListView>(R.id.vehicles_list)!!.setOnItemLongClickListener { _, _, position, _ ->
            deleteVehicle(vehicles[position])
            // Returning true consumes the long press so no item click follows.
            true
        }
        // The add and edit form opens over the list; when it is done the list is read again.
        view.findViewById<View>(R.id.vehicles_add_button)!!.setOnClickListener { requireActivity().showAddVehicleFragment(android.R.id.content, null, true) }
        view.findViewById<ListView>(R.id.vehicles_list)!!.setOnItemClickListener { _, _, position, _ ->
            requireActivity().showAddVehicleFragment(android.R.id.content, vehicles[position], true)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected for the whole life of the view, including while the fragment is stopped;
            // other event types are ignored.
            addEditDeleteVehicleViewModel.uiEventFlow.collect { event ->
                if (event is UiEvent.OnVehicleAddCompleted || event is UiEvent.OnVehicleEditCompleted ||
                    event is UiEvent.OnVehicleDeleteCompleted || event is UiEvent.OnVehicleAddCancelled) {
                    requireActivity().dismissAddVehicleFragment()
                    loadVehicles()
                }
            }
        }
        loadVehicles()
    }

    private val host get() = requireActivity() as PbpBaseActivity

    fun loadVehicles() {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = runCatching {
                // A null account becomes an IllegalStateException, which runCatching turns into a
                // failure.
                val account = host.userAccountService.getLoggedInUserAccount(host.ioDispatcher)
                    ?: error("no signed-in account")
                // first() takes only the first emission and then stops collecting.
                host.profileService.vehicles(account.userAccountId).first()
            }
            // The view may be gone by the time the result arrives; in that case nothing is
            // updated.
            val view = view ?: return@launch
            val status = view.findViewById<TextView>(R.id.vehicles_status_textview)!!
            vehicles = result.getOrDefault(emptyList())
            view.findViewById<ListView>(R.id.vehicles_list)!!.adapter =
                ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, vehicles.map { it.licensePlate })
            status.visibility = if (vehicles.isEmpty()) View.VISIBLE else View.GONE
            // A failure gives an empty list and the error text, and a success with no vehicles
            // gives the empty text. Two vehicles hide the status.
            status.setText(if (result.isFailure) R.string.pbp_generic_error_message else R.string.pbp_vehicles_empty)
        }
    }

    private fun deleteVehicle(vehicle: Vehicle) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The modal shows the exception's message, and the list is reloaded after success or
            // failure alike.
            runCatching { host.profileService.deleteVehicle(vehicle.vehicleId).first() }
                .onFailure { host.showErrorModal(it.message) }
            loadVehicles()
        }
    }
}
