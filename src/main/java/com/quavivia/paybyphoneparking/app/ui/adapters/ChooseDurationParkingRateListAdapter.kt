/*
 * Feeds a list of rate options to an Android spinner, labelling each by its eligibility name.
 * ArrayAdapter inflates or reuses the row from resource and first writes the item's toString();
 * label then overwrites that text for both the closed spinner and its drop-down rows.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.quavivia.parking.appservices.database.entities.core.RateOption
import kotlinx.coroutines.CoroutineScope

/** The rate options of a location, each shown by its eligibility name. */
class ChooseDurationParkingRateListAdapter(
    context: Context,
    resource: Int,
    rateOptions: List<RateOption>,
    @Suppress("UNUSED_PARAMETER") scope: CoroutineScope
) : ArrayAdapter<RateOption>(context, resource, rateOptions) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position)

    /**
     * A row that is not a TextView is returned unchanged; a null item or name sets null text,
     * which a TextView shows as empty.
     */
    private fun label(view: View, position: Int): View {
        (view as? TextView)?.text = getItem(position)?.eligibilityName
        return view
    }
}
