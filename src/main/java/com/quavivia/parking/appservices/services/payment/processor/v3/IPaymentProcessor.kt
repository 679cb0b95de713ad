/*
 * Defines the contract for running a parking payment. One call drives the whole flow and reports
 * its outcome through callbacks, while order lookups and state clearing are keyed by order id.
 */
package com.quavivia.parking.appservices.services.payment.processor.v3

import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.PaymentOrder
import com.quavivia.parking.appservices.dto.parking.PaymentMethodDTO
import com.quavivia.parking.appservices.dto.payment.processor.v3.PaymentOrderResponseDTO
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments

import kotlinx.coroutines.CoroutineScope

interface IPaymentProcessor {
    /**
     * Reports its outcome through onSca, onSuccess or onError instead of returning a value.
     */
    suspend fun startPaymentProcessor(
        intendedParkingSession: ParkingSession,
        parkingTransactionArguments: ParkingTransactionArguments,
        location: Location,
        paymentMethod: PaymentMethodDTO?,
        observeCoroutineScope: CoroutineScope,
        onSca: (hiddenIframe: PaymentOrder) -> Unit,
        onSuccess: () -> Unit,
        onError: (Throwable) -> Unit
    )

    /**
     * The pollingType value is a PaymentProcessorUtil.PollingType, the same type that
     * repeatPolling takes to pick its retry rule.
     */
    @Throws(QuaviViaException::class)
    suspend fun getPaymentOrderById(
        orderId: String,
        pollingType: PaymentProcessorUtil.PollingType
    ): PaymentOrderResponseDTO

    fun clearPaymentOrderState(orderId: String)
}
