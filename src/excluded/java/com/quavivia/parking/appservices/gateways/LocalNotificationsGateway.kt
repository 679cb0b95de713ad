/*
 * Adapts ILocalNotificationsGateway onto the ILocalNotificationsPort given at construction. Every
 * method hands its arguments unchanged to the port method of the same name and returns whatever
 * that method returns. The class keeps no state of its own, so scheduling, cancelling, clearing
 * and rescheduling behave exactly as the port makes them.
 */
package com.quavivia.parking.appservices.gateways

import android.content.Intent
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import com.quavivia.parking.appservices.notifications.INotificationView
import com.quavivia.paybyphoneparking.appservices.ports.ILocalNotificationsPort
import java.util.Date

/**
 * A gateway used to allow communicating with an local notifications system, `ILocalNotificationsPort` implementation.
 */
class LocalNotificationsGateway(private val localNotificationsPort: ILocalNotificationsPort) : ILocalNotificationsGateway {

    /**
     * The Intent comes straight from the port, and a null result is passed on as is, so callers
     * must handle it.
     */
    override fun scheduleNotification(notificationType: LocalNotificationsEnum, fireDate: Date, genericParkingLocalNotificationDTO: GenericParkingLocalNotificationDTO): Intent? =
            localNotificationsPort.scheduleNotification(notificationType, fireDate, genericParkingLocalNotificationDTO)

    override fun clearPendingNotifications(notificationType: LocalNotificationsEnum) = localNotificationsPort.clearPendingNotifications(notificationType)

    override fun cancelScheduledNotification(parkingSession: ParkingSession) =  localNotificationsPort.cancelScheduledNotification(parkingSession)

    /**
     * The list reaches the port without filtering or copying here, so an empty list arrives at the
     * port unchanged.
     */
    override fun handleApplicationInstallOrUpgrade(parkingSessionList: List<ParkingSession>) =  localNotificationsPort.handleApplicationInstallOrUpgrade(parkingSessionList)

    override fun reschedulePendingLocalNotifications() = localNotificationsPort.reschedulePendingLocalNotifications()

    override fun setNotificationDestinations(destinationMap: Map<String, Class<*>>) = localNotificationsPort.setNotificationDestinations(destinationMap)

    override fun addNotificationView(notificationView: INotificationView) = localNotificationsPort.addNotificationView(notificationView)
}
