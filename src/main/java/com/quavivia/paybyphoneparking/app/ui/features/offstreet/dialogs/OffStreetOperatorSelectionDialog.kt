/*
 * Shows a list of off-street operators from the activity-scoped OffStreetViewModel and reports the
 * user's choice, or the dialog's dismissal, to the host. onAttach requires the host context to
 * implement OnEligibleOffStreetOperatorSelected and stores it as listener before any view exists.
 * onViewCreated collects the view model's flow and rebuilds the list on each emission. Tapping an
 * operator forwards it and then dismisses the dialog, and every dismissal ends in
 * onOperatorSelectionDismissed, so a selection yields both callbacks, in that order.
 */
package com.quavivia.paybyphoneparking.app.ui.features.offstreet.dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.parking.appservices.extensions.debug
import com.quavivia.parking.appservices.extensions.toException
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetOperatorDTO
import com.quavivia.paybyphoneparking.app.ui.composables.decorations.StandardDividerItemDecoration
import com.quavivia.paybyphoneparking.app.ui.extensions.showError
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.adapters.OffStreetOperatorsAdapter
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class OffStreetOperatorSelectionDialog : DialogFragment() {

    /**
     * Contract the hosting activity must implement to receive the selected operator and the
     * dismissal notice.
     */
    interface OnEligibleOffStreetOperatorSelected {
        fun onOperatorSelected(operator: OffStreetOperatorDTO)
        fun onOperatorSelectionDismissed()
    }

    private lateinit var listAdapter: OffStreetOperatorsAdapter
    private lateinit var listView: RecyclerView

    /**
     * Assigned in onAttach, which runs before the click handler or onDismiss can read it.
     */
    private lateinit var listener: OnEligibleOffStreetOperatorSelected
    /**
     * activityViewModels returns the instance scoped to the host activity, so this dialog reads
     * the same operator state the activity holds.
     */
    private val offStreetViewModel: OffStreetViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_modal_off_street_operator_selection_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listView = view.requireViewById(R.id.listview)
        listView.addItemDecoration(StandardDividerItemDecoration(requireContext()))

        // This scope is cancelled when the view is destroyed; flowWithLifecycle pauses collection
        // below STARTED and restarts it on return, which re-subscribes the upstream flow.
        viewLifecycleOwner.lifecycleScope.launch {
            offStreetViewModel.operatorsAndVehicleAccessStatuses()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .catch { showError(it.toException()) }
                .collect { operatorsAndVehicleAccessStatuses ->

                    debug("result - operators - size: ${operatorsAndVehicleAccessStatuses.operators.size}", LogTag.OFF_STREET)
                    debug("result - vehicleAccessStatuses - size: ${operatorsAndVehicleAccessStatuses.vehicleAccessStatuses.size}", LogTag.OFF_STREET)

                    // Each emission builds a fresh adapter from the operators only; the vehicle
                    // access statuses are just logged above.
                    listAdapter = OffStreetOperatorsAdapter(operatorsAndVehicleAccessStatuses.operators) { offStreetOperatorDTO ->
                        debug("onOperatorSelected - offStreetOperatorDTO: $offStreetOperatorDTO", LogTag.OFF_STREET)
                        listener.onOperatorSelected(offStreetOperatorDTO)
                        // Dismissing here triggers onDismiss, which then sends
                        // onOperatorSelectionDismissed after the selection callback.
                        dialog?.dismiss()
                    }
                    listView.adapter = listAdapter
                }
        }
    }

    /**
     * Checks the hosting activity again and reassigns listener, throwing ClassCastException if it
     * does not implement the callback interface.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {activity ->
            if (activity is OnEligibleOffStreetOperatorSelected) {
                listener = activity
            } else {
                throw ClassCastException("$activity must implement OnEligibleOffStreetVehicleSelected.")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if( context is OnEligibleOffStreetOperatorSelected) {
            listener = context
        } else{
            throw ClassCastException("$context must implement OnEligibleOffStreetOperatorSelected.")
        }
    }

    /**
     * Runs for every dismissal, including the one that follows a selection.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener.onOperatorSelectionDismissed()
    }

    companion object
}
