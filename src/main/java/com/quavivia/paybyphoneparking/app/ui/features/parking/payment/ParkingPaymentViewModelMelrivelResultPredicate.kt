package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentViewModel.MelrivelPaymentState

/**
 * Only MelrivelRequest, Idle and AwaitingResponse count as pending; every other state is false.
 */
internal suspend fun MelrivelPaymentState.isMelrivelResultPending(): Boolean =
    when (this) {
        is MelrivelPaymentState.MelrivelRequest,
        is MelrivelPaymentState.Idle,
        is MelrivelPaymentState.AwaitingResponse -> true
        else -> false
    }
