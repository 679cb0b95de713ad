/*
 * Holds the payment, account, off-street, user-defaults, network and database dependencies that
 * this view model is built with, and exposes three read-only SharedFlows for the UI to collect.
 * Each public flow is a read-only view, made with asSharedFlow, of a private MutableSharedFlow.
 * Only this class can emit to them.
 */
package com.quavivia.paybyphoneparking.app.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.dto.app.LocationDTO
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.offstreet.IOffStreetService
import com.quavivia.parking.appservices.services.payment.processor.v3.IPaymentProcessor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class PaymentProcessorV3TestViewModel(
    private val userAccountService: IUserAccountService,
    private val offStreetService: IOffStreetService,
    private val paymentService: IPaymentService,
    private val paymentProcessor: IPaymentProcessor,
    private val userDefaultsRepository: IUserDefaultsRepository,
    private val networkSetup: NetworkSetup,
    private val database: QuaviViaDatabase,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Created with default arguments, so there is no replay and no extra buffer: a collector that
     * subscribes after an emission never receives it, and emit suspends until every current
     * subscriber has taken the value.
     */
    private val _locationDTOFlow = MutableSharedFlow<LocationDTO>()
    val locationDToFlow: SharedFlow<LocationDTO> = _locationDTOFlow.asSharedFlow()

    /**
     * Typed as Any, so collectors of this flow and the next must check or cast each value they
     * receive.
     */
    private val _createPaymentOrdertFlow = MutableSharedFlow<Any>()
    val createPaymentOrdertFlow: SharedFlow<Any> = _createPaymentOrdertFlow.asSharedFlow()

    private val _getPaymentOrdertFlow = MutableSharedFlow<Any>()
    val getPaymentOrdertFlow: SharedFlow<Any> = _getPaymentOrdertFlow.asSharedFlow()


}
