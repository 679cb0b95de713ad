/*
 * Declares how local notifications are scheduled for a fire date, cancelled for one parking
 * session, cleared by type, and handled on app exit, install or upgrade.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;

import java.util.Date;
import java.util.List;

public interface ILocalNotificationsGateway {
    /**
     * Takes the notification type, the Date when it fires, and a
     * GenericParkingLocalNotificationDTO.
     */
    void scheduleNotification(
        LocalNotificationsEnum localNotificationType,
        Date firedDate,
        GenericParkingLocalNotificationDTO genericParkingLocalNotificationDTO
    );

    void CancelScheduledNotification(ParkingSession activeSession);
    void reschedulePendingLocalNotifications();
    void handleApplicationExit();
    /**
     * Receives the list of active parking sessions.
     */
    void handleApplicationInstallOrUpgrade(List<ParkingSession> activeSession);
    void clearPendingNotifications(LocalNotificationsEnum localNotificationsEnum);
}
