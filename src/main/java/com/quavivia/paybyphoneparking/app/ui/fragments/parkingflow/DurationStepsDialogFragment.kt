/*
 * A dialog of duration choices. Once the view exists, it waits for the first ready state from the
 * activity's ChooseDurationViewModel and builds the time steps from the selected or first rate
 * option. It shows them in a RecyclerView. A tapped row is passed to the activity's
 * TimeStepDurationViewModel and the dialog closes. Both view models are scoped to the activity, so
 * the selection is seen by whatever else in that activity reads them.
 */
package com.quavivia.paybyphoneparking.app.ui.fragments.parkingflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.databinding.FragmentDialogDurationStepsBinding
import com.quavivia.databinding.LayoutDurationStepsItemBinding
import com.quavivia.parking.appservices.database.entities.core.timeSteps
import com.quavivia.parking.appservices.model.timesteps.QuickParkTimeStep
import com.quavivia.parking.appservices.model.timesteps.RegularTimeStep
import com.quavivia.parking.appservices.model.timesteps.TimeStep
import com.quavivia.paybyphoneparking.app.ui.extensions.getReadableName
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationUIStates
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.viewmodel.ChooseDurationViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.TimeStepDurationViewModel
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Lists the time steps of the chosen rate option; the one tapped becomes the selected time step. */
class DurationStepsDialogFragment : DialogFragment() {

    /**
     * Shared with the activity, so this dialog reads the same rate options as the screen that
     * opened it.
     */
    private val chooseDurationViewModel: ChooseDurationViewModel by activityViewModels()
    private val timeStepDurationViewModel: TimeStepDurationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDialogDurationStepsBinding.inflate(inflater, container, false)
        binding.parkUntilPickerTitleTextview.setText(R.string.pbp_time_step_choose_duration)
        binding.durationRecyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout has no recycler view, no list is built.
        val recyclerView = view.findViewById<RecyclerView>(R.id.duration_recycler_view) ?: return
        // Tied to the view lifecycle, so the wait below is cancelled if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until a UIState is emitted, skipping any other state type.
            val uiState = chooseDurationViewModel.uiStateFlow.filterIsInstance<ChooseDurationUIStates.UIState>().first()
            // The rate's quick-park promotion first, when it has one, then its regular steps.
            val rateOption = uiState.selectedRateOption ?: uiState.rateOptions.firstOrNull()
            // With no rate options at all, the list is empty. Example: a rate option with a
            // promotion and three time steps gives four rows, with the quick-park step at position
            // 0.
            recyclerView.adapter = StepsAdapter(listOfNotNull(rateOption?.availablePromotion?.let { QuickParkTimeStep(it) }) +
                rateOption?.timeSteps().orEmpty().map { RegularTimeStep(it) })
        }
    }

    /**
     * An inner class, so its click handler can reach the fragment's view model and call dismiss.
     */
    private inner class StepsAdapter(private val steps: List<TimeStep>) : RecyclerView.Adapter<StepsAdapter.Holder>() {
        inner class Holder(val binding: LayoutDurationStepsItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutDurationStepsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = steps.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val step = steps[position]
            holder.binding.parkUntilPickerTitleTextview.text = step.getReadableName()
            holder.binding.root.setOnClickListener {
                // The step is selected before the dialog is dismissed.
                timeStepDurationViewModel.selectTimeStep(step)
                dismiss()
            }
        }
    }
}
