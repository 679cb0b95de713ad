package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.services.location.ILocationService

/** The About screen's view model; the component gives it the location service. */
class AboutViewModel(
    private val locationService: ILocationService
) : ViewModel()
