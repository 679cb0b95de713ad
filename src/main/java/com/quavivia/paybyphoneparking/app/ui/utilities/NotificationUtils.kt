package com.quavivia.paybyphoneparking.app.ui.utilities

import android.app.NotificationManager
import android.content.Context
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.paybyphoneparking.app.ui.notifications.LocalNotificationFactory
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.location
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager

/** Push-notification helpers of the parking flow. */
object NotificationUtils {
    /**
     * Tags the device for push with the country where [session] was started, so notifications
     * can target parkers of that country; a session without a location tags nothing.
     */
    @JvmStatic
    fun pushParkerLocation(airshipTagManager: AirshipTagManager, session: ParkingSession) {
        session.location?.country?.takeIf { it.isNotEmpty() }?.let {
            airshipTagManager.addCountryAndCityTag(it, null)
        }
    }

    /**
     * Takes down the posted expiry or renewal reminder when the user opens the session it was
     * scheduled for (the user defaults record that session for the signed-in account). The
     * reminders are posted untagged on the parking reminders channel.
     */
    @JvmStatic
    fun dismissParkingExpiryOrRenewalNotification(context: Context, userDefaultsRepository: IUserDefaultsRepository, parkingSessionId: String) {
        val userAccountId = AndroidClientContext.userAccountService.getUserAccount_fromLocalCache()?.userAccountId ?: return
        if (parkingSessionId.isEmpty() || userDefaultsRepository.getGenericParkingNotificationInfo_ParkingSessionId(userAccountId) != parkingSessionId) return
        val notificationManager = context.getSystemService(NotificationManager::class.java) ?: return
        notificationManager.activeNotifications
            .filter { it.tag == null && it.notification.channelId == LocalNotificationFactory.CHANNEL_ID }
            .forEach { notificationManager.cancel(it.id) }
    }
}
