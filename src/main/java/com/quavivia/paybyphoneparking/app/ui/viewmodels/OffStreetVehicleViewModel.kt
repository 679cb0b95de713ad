/*
 * Stores the list of off-street vehicles given by the caller in a private LiveData.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavivia.paybyphoneparking.appservices.dto.app.EligibleOffStreetVehicleDTO

class OffStreetVehicleViewModel : ViewModel() {
    private val vehicles: MutableLiveData<ArrayList<EligibleOffStreetVehicleDTO>> = MutableLiveData()

    fun updateOffStreetVehicles(vehiclesList: List<EligibleOffStreetVehicleDTO>) {
        vehicles.apply {
            // The caller must pass an ArrayList; any other List type makes this cast throw
            // ClassCastException.
            this.value = vehiclesList as ArrayList<EligibleOffStreetVehicleDTO>
        }
    }
}
