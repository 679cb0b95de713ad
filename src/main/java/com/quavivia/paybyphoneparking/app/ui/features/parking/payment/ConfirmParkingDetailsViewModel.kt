package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import android.content.Context
import com.quavivia.parking.appservices.context.isCurrentLifecycleOwner
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.enumerations.LocalNotificationsEnum
import com.quavivia.parking.appservices.services.scheduleParkingNotStartedReminder
import kotlinx.coroutines.delay

/**
 * Schedules the reminder for leaving the confirm screen before payment completes, using the view
 * model's services.
 */
private suspend fun scheduleParkingNotStartedReminderAfterDelay(
    context: Context,
    viewModel: ConfirmParkingDetailsViewModel,
    parkingSession: ParkingSession,
    paymentAccountId: String,
) {
    // Waits 2 s before checking; `delay` is cancellable, so cancelling the calling scope during
    // the wait means no reminder is scheduled.
    delay(2000)

    // Only remind if the user is still on the same screen after the delay
    if (context.isCurrentLifecycleOwner()) {
        viewModel.localNotificationsService.scheduleParkingNotStartedReminder(
            notificationsEnum = LocalNotificationsEnum.LeftConfirmParkingDetailsView_BeforePaymentComplete,
            resources = context.resources,
            userAccountService = viewModel.userAccountService,
            userDefaultsRepository = viewModel.userDefaultsRepository,
            parkingSession = parkingSession,
            paymentAccountId = paymentAccountId,
        )
    }
}
