/*
 * Feeds a list of time units to an Android spinner, labelling each by its long readable name.
 * ArrayAdapter inflates or reuses the row and writes the item's toString(); label then overwrites
 * that text for the closed spinner and its drop-down rows alike.
 */
package com.quavivia.paybyphoneparking.app.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum

/** The time units a rate option accepts, each shown by its long readable name. */
class DurationUnitsAdapter(context: Context?, resource: Int, units: List<TimeUnitEnum>) :
    ArrayAdapter<TimeUnitEnum>(context!!, resource, units) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getView(position, convertView, parent), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        label(super.getDropDownView(position, convertView, parent), position)

    /**
     * The name comes from the adapter context's resources, so it follows that context's language;
     * a row that is not a TextView is left unchanged.
     */
    private fun label(view: View, position: Int): View {
        (view as? TextView)?.text = getItem(position)?.toLongReadableString(context.resources)
        return view
    }
}
