/*
 * Lists TimeStep values as tappable rows and forwards a tap to a TimeStepClickListener. Each row
 * is labelled with the step's getReadableName. updateItems copies the given list into the
 * adapter's own list and redraws everything. Later changes to the caller's list therefore do not
 * show until updateItems is called again.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.databinding.LayoutDurationStepsItemBinding
import com.quavivia.parking.appservices.model.timesteps.TimeStep
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.extensions.getReadableName

class DurationStepsAdapter : RecyclerView.Adapter<DurationStepsAdapter.ViewHolder>() {

    companion object

    private val listItems: ArrayList<TimeStep> = arrayListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(listItems: List<TimeStep>) {
        this.listItems.clear()
        this.listItems.addAll(listItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // viewType is always 0 in this log, because getItemViewType is not overridden.
        QuaviViaLogger.debugLog("DurationStepsAdapter", "onCreateViewHolder - viewType: $viewType")

        val binding = LayoutDurationStepsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val durationTimeTitleTextView =
            holder.layoutDurationStepsItemBinding.parkUntilPickerTitleTextview

        val durationTitle: TimeStep = this.listItems[position]
        durationTimeTitleTextView.text = getItemName(durationTitle)

        // The click listener is set again on every bind. When tapped, it reads listItems at the
        // position captured for that bind.
        holder.layoutDurationStepsItemBinding.root.setOnClickListener {
            timeStepClickListener.onTimeStepSelected(listItems[position])
        }
    }

    private fun getItemName(timeStep: TimeStep): String = timeStep.getReadableName()

    override fun getItemCount(): Int = listItems.size

    inner class ViewHolder(val layoutDurationStepsItemBinding: LayoutDurationStepsItemBinding) :
        RecyclerView.ViewHolder(layoutDurationStepsItemBinding.root)

    /**
     * This must be set through setTimeStepSelectedListener before any row is tapped. A tap before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var timeStepClickListener: TimeStepClickListener

    fun setTimeStepSelectedListener(timeStepClickListener: TimeStepClickListener) {
        this.timeStepClickListener = timeStepClickListener
    }

    interface TimeStepClickListener {
        fun onTimeStepSelected(timeStep: TimeStep)
    }
}
