package com.quavivia.paybyphoneparking.app.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.quavivia.parking.appservices.dto.app.getCountryLocalizedNameOrEmptyFromResources
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.utilities.ResourceUtils

/** One row per supported country: its flag and its name in the user's language. */
class RegionSelectionArrayAdapter(
    countries: List<SupportedCountryDTO>,
    context: Context
) : ArrayAdapter<SupportedCountryDTO>(context, android.R.layout.simple_list_item_1, countries) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = super.getView(position, convertView, parent) as TextView
        val country = getItem(position) ?: return row
        row.text = country.getCountryLocalizedNameOrEmptyFromResources(context).ifEmpty { country.countryDisplayName }
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceUtils.getResDrawableId(context, country.countryIcon), 0, 0, 0)
        return row
    }
}
