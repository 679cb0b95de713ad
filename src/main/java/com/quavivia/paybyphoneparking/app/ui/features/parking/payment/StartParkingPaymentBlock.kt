/*
 * Starts a new parking session or extends or renews the existing one, depending on isExtend, then
 * marks the returned session pending. A null result from the service is returned as null, without
 * setPendingState.
 */
package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.setPendingState
import com.quavivia.parking.appservices.services.parking.dtos.ParkingTransactionArguments

internal suspend fun ParkingPaymentViewModel.startParkingPaymentBlock(
    arguments: ParkingTransactionArguments
): ParkingSession? = (when (arguments.isExtend) {
    false -> parkingService.startParkingSession(arguments)
    true -> parkingService.extendOrRenewParkingSession(arguments)
})?.setPendingState(arguments.isExtend)
