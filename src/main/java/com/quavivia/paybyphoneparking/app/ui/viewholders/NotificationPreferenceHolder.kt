/*
 * Binds one notification preference, picked by index from a list, into a row by copying its title
 * and description into text views and its checked flag into the checkbox, which stays public while
 * the text views are private.
 */
package com.quavivia.paybyphoneparking.app.ui.viewholders

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavivia.paybyphoneparking.R
import com.quavivia.paybyphoneparking.appservices.model.entities.ExpandablePreference
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

class NotificationPreferenceHolder(layout: View): RecyclerView.ViewHolder(layout) {

    /**
     * The !! on each lookup throws NullPointerException when the layout lacks that view ID.
     */
    private val title: TextView = layout.findViewById(R.id.optionTitleTextView)!!
    private val description: TextView = layout.findViewById(R.id.optionDescriptionTextView)!!
    val checkbox: CheckBox = layout.findViewById(R.id.option_checkbox)!!

    /**
     * Throws IndexOutOfBoundsException when i is outside items.
     */
    fun onBind(items:  List<ExpandablePreference.Preference>, i: Int) {
        val item = items[i]

        title.text = item.title
        description.text = item.description

        QuaviViaLogger.debugLog("Is Checked: "+ item.isChecked)

        checkbox.isChecked = item.isChecked
        checkbox.invalidate()
    }
}
