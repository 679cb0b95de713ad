/*
 * Shows parking session history from an activity-scoped ParkingHistoryViewModel in a RecyclerView
 * and forwards a tapped row to the host activity. The view model's uiState is collected only while
 * the view is at least STARTED. The Init state triggers the first loadNextPage call, and reaching
 * the bottom of the list triggers further calls. Each Success hands its whole history list to
 * HistoryAdapter, which replaces its rows, and the status text shows either the empty message or
 * the error message. The host is reached through OnFragmentInteractionListener, which is set in
 * onAttach and cleared in onDetach.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.accountmanagement.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ParkingHistoryViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import java.text.DateFormat

/**
 * Written from the component: the member's past parking sessions, a page at a time; the next page
 * is read when the list reaches its end, and a tapped session goes to the host.
 */
@AndroidEntryPoint
class AccountManagementParkingHistoryFragment : Hilt_AccountManagementParkingHistoryFragment() {

    /**
     * The host activity implements this to receive taps; a host that does not implement it leaves
     * taps with no effect.
     */
    interface OnFragmentInteractionListener {
        fun onParkingHistorySelected(parkingSessionHistory: ParkingSessionHistory)
    }

    /**
     * Scoped to the activity, so its state outlives this fragment's view and is shared with other
     * fragments of that activity.
     */
    private val parkingHistoryViewModel: ParkingHistoryViewModel by activityViewModels()

    private var listener: OnFragmentInteractionListener? = null

    /**
     * The lambda reads listener at tap time, so a tap after onDetach does nothing. The adapter
     * lives as long as the fragment and keeps its rows when the view is recreated.
     */
    private val adapter = HistoryAdapter { listener?.onParkingHistorySelected(it) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast yields null rather than throwing when the host lacks the interface.
        listener = context as? OnFragmentInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_management_parking_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val status = view.findViewById<TextView>(R.id.parking_history_status_textview)!!
        val list = view.findViewById<RecyclerView>(R.id.parking_history_list)!!
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once nothing lies below. This runs on every
                // scroll event at the end, so loadNextPage may be called several times for one
                // page.
                if (!recyclerView.canScrollVertically(1)) parkingHistoryViewModel.loadNextPage()
            }
        })

        viewLifecycleOwner.lifecycleScope.launch {
            // The collect is cancelled when the view stops and starts again on each return to
            // STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                parkingHistoryViewModel.uiState.collect { state ->
                    when (state) {
                        ParkingHistoryViewModel.UiState.Init -> parkingHistoryViewModel.loadNextPage()
                        // Rows and status stay as they were while loading.
                        ParkingHistoryViewModel.UiState.Loading -> Unit
                        is ParkingHistoryViewModel.UiState.Success -> {
                            adapter.submit(state.history)
                            // For an empty history the status shows the empty message; with three
                            // sessions it is hidden and the three rows show.
                            status.visibility = if (state.history.isEmpty()) View.VISIBLE else View.GONE
                            status.setText(R.string.pbp_parking_history_empty)
                        }
                        is ParkingHistoryViewModel.UiState.Error -> {
                            // Rows from an earlier success stay in the list beside the error.
                            status.visibility = View.VISIBLE
                            status.setText(R.string.pbp_generic_error_message)
                        }
                    }
                }
            }
        }
    }

    private class HistoryAdapter(private val onClick: (ParkingSessionHistory) -> Unit) :
        RecyclerView.Adapter<HistoryAdapter.Row>() {

        private var items: List<ParkingSessionHistory> = emptyList()

        /**
         * Replaces the list wholesale and redraws every row; no diffing is done.
         */
        fun submit(history: List<ParkingSessionHistory>) {
            items = history
            notifyDataSetChanged()
        }

        class Row(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.parking_history_title_textview)!!
            val subtitle: TextView = view.findViewById(R.id.parking_history_subtitle_textview)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row =
            Row(LayoutInflater.from(parent.context).inflate(R.layout.list_view_cell_parking_history, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Row, position: Int) {
            val history = items[position]
            // A missing plate or start time shows as empty text rather than null.
            holder.title.text = history.vehicleLicensePlate.orEmpty()
            holder.subtitle.text = history.startTime?.let { DateFormat.getDateTimeInstance().format(it) }.orEmpty()
            // Set on each bind because rows are reused for other positions.
            holder.itemView.setOnClickListener { onClick(history) }
        }
    }
}
