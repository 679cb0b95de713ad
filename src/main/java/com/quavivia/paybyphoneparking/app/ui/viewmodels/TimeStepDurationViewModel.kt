package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.model.timesteps.TimeStep

/** The time step picked in the duration steps dialog, shared by the choose duration screens. */
class TimeStepDurationViewModel : ViewModel() {
    private val _selectedTimeStep = MutableLiveData<TimeStep?>()
    val selectedTimeStep: LiveData<TimeStep?> = _selectedTimeStep

    fun selectTimeStep(timeStep: TimeStep) {
        _selectedTimeStep.value = timeStep
    }

    fun resetSelectedTimeStep() {
        _selectedTimeStep.value = null
    }
}
