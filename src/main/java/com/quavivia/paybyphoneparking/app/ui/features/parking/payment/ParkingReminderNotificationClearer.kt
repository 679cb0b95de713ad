package com.quavivia.paybyphoneparking.app.ui.features.parking.payment

import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum

/**
 * Both steps suspend in order, so the notification is cleared only after the session call returns.
 */
internal suspend fun clearParkingReminderNotification(activity: ParkingPaymentActivity) {
    // Drop the intended parking session first...
    activity.parkingService.clearIntendedParkingSession();
    // ... then clear the pending "left payment view" notification.
    activity.localNotificationsService.clearPendingNotifications(LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification)
}
