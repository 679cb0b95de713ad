/*
 * Holds the user's chosen access media in a LiveData list. Each change mutates the one shared list
 * in place, then reassigns it to the LiveData so observers are told. It uses setValue, so calls
 * must run on the main thread.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavivia.paybyphoneparking.appservices.dto.app.AccessMediaDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.AccessMediaDTO.containsId

class OffStreetAccessMediaViewModel : ViewModel() {
    private val _optInMediaTasks = MutableLiveData<ArrayList<AccessMediaDTO>>()
    val optInMediaTasks: LiveData<ArrayList<AccessMediaDTO>>
        get() = _optInMediaTasks


    /**
     * Creates the list on first use, so the first call of any method also emits an empty list to
     * observers.
     */
    private fun getCurrentMediaTasks(): ArrayList<AccessMediaDTO> {
        if (_optInMediaTasks.value == null) {
            _optInMediaTasks.value = arrayListOf()
        }
        return _optInMediaTasks.value!!
    }

    fun addSelected(accessMedia: AccessMediaDTO) {
        if (!containsId(getCurrentMediaTasks(), accessMedia)) {
            getCurrentMediaTasks().add(accessMedia)
        }
        _optInMediaTasks.value = getCurrentMediaTasks()
    }

    fun removeSelected(accessMediaId: String) {
        for (accessMedia in getCurrentMediaTasks()) {
            if (accessMediaId == accessMedia.id) {
                // Only the first matching entry is removed; breaking right after remove stops the
                // loop before it steps over the changed list.
                getCurrentMediaTasks().remove(accessMedia)
                break
            }
        }
        _optInMediaTasks.value = getCurrentMediaTasks()
    }

    fun clear(){
        getCurrentMediaTasks().clear()
        _optInMediaTasks.value = getCurrentMediaTasks()
    }


}
