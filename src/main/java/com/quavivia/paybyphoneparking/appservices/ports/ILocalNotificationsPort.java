/*
 * Contract for local parking notifications: schedule, cancel, clear and reschedule them. It also
 * has hooks for app exit and for install or upgrade, which receive the current parking sessions.
 */
package com.quavivia.paybyphoneparking.appservices.ports;

import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;

import java.util.Date;
import java.util.List;

public interface ILocalNotificationsPort {
    // Methods
    void CancelScheduledNotification(ParkingSession vehicle);
    void clearPendingNotifications(LocalNotificationsEnum localNotificationsEnum);
    void handleApplicationExit();
    void handleApplicationInstallOrUpgrade(List<ParkingSession> parkingSessions);
    void reschedulePendingLocalNotifications();
    /**
     * The notification kind, fire time and payload are passed together for one scheduled
     * notification.
     */
    void scheduleNotification(LocalNotificationsEnum localNotificationsEnum,
                              Date notificationTime,
                              GenericParkingLocalNotificationDTO dataToSend);
}
