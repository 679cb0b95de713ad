package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel

/** Remembers which screen asked for location access, so the answer can go back to it. */
class LocationServicePermissionViewModel : ViewModel() {
    private var _fromDuplicateLocations = false
    val fromDuplicateLocations: Boolean get() = _fromDuplicateLocations

    fun setFromDuplicateLocations(fromDuplicateLocations: Boolean) {
        _fromDuplicateLocations = fromDuplicateLocations
    }
}
