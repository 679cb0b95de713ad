package com.quavivia.paybyphoneparking.app.ui.features.offstreet.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavivia.R
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetOperatorDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.firstLocalizedNameOrEmpty
import com.quavivia.paybyphoneparking.app.ui.extensions.inflate

/**
 * This is the view controller for the list view of operators
 */
class OffStreetOperatorsAdapter(
    private val operators: List<OffStreetOperatorDTO>,
    private val onOperatorSelected: (OffStreetOperatorDTO) -> Unit
) : RecyclerView.Adapter<OffStreetOperatorsAdapter.ViewHolder>() {

    /**
     * The view type is unused because every row shares one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.list_view_cell_offstreet_eligible_operator, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The listener is set again on each bind, so a recycled row reports the operator it now
        // shows.
        holder.bind(operators[position], onOperatorSelected)
    }

    override fun getItemCount(): Int {
        return operators.size;
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: TextView = itemView.requireViewById(R.id.title_textview)

        /**
         * Bind an operator to this row
         */
        fun bind(item: OffStreetOperatorDTO, onOperatorSelected: (OffStreetOperatorDTO) -> Unit) = with(itemView) {
            titleTextView.text = getLocalizedOperatorName(item)
            // Click on a row
            setOnClickListener{ onOperatorSelected(item) }

        }

        /**
         * Get the localized name of a given [OffStreetOperatorDTO]
         *
         * @return the first localized name of the operator, or an empty string
         */
        private fun getLocalizedOperatorName(operator: OffStreetOperatorDTO): String {
            // Gives an empty string when the operator has no localized name.
            return operator.operatorLocaleNames.firstLocalizedNameOrEmpty()
        }

    }
}
