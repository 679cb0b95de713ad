/*
 * Holds a watchable, mutable list of availability points, which stays null until something posts a
 * value.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quavivia.paybyphoneparking.appservices.availability.AvailabilityPoint

import java.util.ArrayList

class AvailabilityViewModel: ViewModel() {
    val blocks: MutableLiveData<ArrayList<AvailabilityPoint>> = MutableLiveData()
}
