package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService

/** Built by the view model component with the services it is given; no screen calls a member. */
class CreateOrUpdateIntendedParkingSessionViewModel(
    private val parkingService: IParkingService,
    private val userAccountService: IUserAccountService,
    private val analyticsService: IAnalyticsService,
) : ViewModel()
