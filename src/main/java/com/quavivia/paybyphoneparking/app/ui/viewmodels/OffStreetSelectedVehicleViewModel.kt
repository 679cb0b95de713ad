/*
 * Tracks the off-street vehicles the user has selected, mutating one list in place and re-setting
 * it on the LiveData after each change so observers are notified.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavivia.paybyphoneparking.appservices.dto.app.EligibleOffStreetVehicleDTO

class OffStreetSelectedVehicleViewModel : ViewModel() {
    /**
     * Public and mutable, so outside code can also replace the list directly.
     */
    val vehicles: MutableLiveData<ArrayList<EligibleOffStreetVehicleDTO>> = MutableLiveData()

    private fun getCurrentVehicles() : ArrayList<EligibleOffStreetVehicleDTO> {
        if(vehicles.value == null)
            vehicles.value = arrayListOf()
        return vehicles.value!!
    }

    fun addSelectedVehicle(vehicle: EligibleOffStreetVehicleDTO) {
        // There is no duplicate check, so the same vehicle can appear twice, and remove drops only
        // the first equal entry.
        getCurrentVehicles().add(vehicle)
        vehicles.value = getCurrentVehicles()
    }

    fun removeSelectedVehicle(vehicle: EligibleOffStreetVehicleDTO) {
        getCurrentVehicles().remove(vehicle)
        vehicles.value = getCurrentVehicles()
    }

    fun getItemCount() : Int {
        return getCurrentVehicles().size
    }

    fun reset(){
        getCurrentVehicles().clear()
        vehicles.value = getCurrentVehicles()
    }
}
