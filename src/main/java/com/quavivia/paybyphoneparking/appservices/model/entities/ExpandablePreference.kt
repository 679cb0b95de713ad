/*
 * A tagged, checkable group of preference items; the group flag and each item's flag are
 * independent here, and item descriptions default to a blank string.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities

import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants

data class ExpandablePreference (
        val tag: String,
        var expandablePreferencesList: MutableList<Preference>,
        var isChecked: Boolean = false
) {
    data class Preference (val tag: String,
                           val title: String,
                           val description: String = QuaviViaConstants.PBP_Blank_String,
                           var isChecked: Boolean = false
    )
}
