package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.IParkingService
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.IPromotionService

/** Written from the component, its only caller: the services a user-data screen reads through. */
class UserDataViewModel(
    private val userAccountService: IUserAccountService,
    private val paymentService: IPaymentService,
    private val parkingService: IParkingService,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val promotionService: IPromotionService
) : ViewModel() {
    /** Brings the member's current sessions from the server into the app (after sign-in, on each return home), then [done] on the main thread. */
    fun syncParkingSessions(done: () -> Unit) = viewModelScope.launch(Dispatchers.IO) {
        runCatching { parkingService.syncCurrentParkingSessions() }
        withContext(Dispatchers.Main) { done() }
    }
}
