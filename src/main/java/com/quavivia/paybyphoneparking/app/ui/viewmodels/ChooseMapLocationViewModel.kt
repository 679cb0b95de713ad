/*
 * Fetches full details for a map location the user picked and publishes the result or the failure
 * through two LiveData streams. A call records the selection in the public default fields, then
 * queries the parking service by location number and stall on the IO dispatcher. A found location
 * is set on the main thread. Errors are posted from the background thread instead.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.extensions.toQuaviViaException

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChooseMapLocationViewModel: ViewModel(){
    private val _selectedLocationWitInfo = MutableLiveData<Location>()
    val selectedLocationWitInfo : LiveData<Location> = _selectedLocationWitInfo
    private val _selectedLocationExceptionInfo = MutableLiveData<QuaviViaException>()
    val selectedLocationExceptionInfo : LiveData<QuaviViaException> = _selectedLocationExceptionInfo

    /**
     * Overwritten at the start of each fetch, before the lookup, so these hold the last requested
     * selection even when it fails.
     */
    var defaultIsStallSearch: Boolean = false
    var defaultlocation : Location? = null

    fun fetchAdditionalLocationInfoOnSelection(location : Location, isStallSearch: Boolean): Job = viewModelScope.launch {
        withContext(Dispatchers.IO){
            defaultIsStallSearch = isStallSearch
            defaultlocation = location
            try{
                val newLoc = AndroidClientContext.parkingService.getLocationById(location.locationNumber, location.stall)
                // LiveData.value may only be set on the main thread, hence the switch.
                withContext(Dispatchers.Main){
                    newLoc.let {
                        _selectedLocationWitInfo.value = it
                    }
                }
            }catch (e : QuaviViaException){
                _selectedLocationExceptionInfo.postValue(e)
            }catch (ce: CancellationException){
                // Rethrown before the Throwable catch so a cancelled job ends quietly instead of
                // being reported as an error.
                throw ce
            }catch (ex: Throwable){
                // Other failures are converted so observers only ever receive a
                // QuaviViaException.
                _selectedLocationExceptionInfo.postValue(ex.toQuaviViaException())
            }
        }
    }
}
