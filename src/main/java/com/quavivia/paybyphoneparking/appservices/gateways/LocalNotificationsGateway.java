/*
 * Forwards local-notification requests to an ILocalNotificationsPort: scheduling, clearing pending
 * ones, cancelling for a parking session, and handling app exit, install or upgrade. It adds no
 * logic beyond null checks. Each method does nothing when the port is null, so a gateway built
 * without a port turns every call into a no-op.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.ports.ILocalNotificationsPort;

import java.util.Date;
import java.util.List;

public class LocalNotificationsGateway implements ILocalNotificationsGateway {

    /**
     * Set only in the constructor and may be null, so each method checks it before use.
     */
    private ILocalNotificationsPort localNotificationsPort;

    public LocalNotificationsGateway(ILocalNotificationsPort localNotificationsPort)
    {
        this.localNotificationsPort = localNotificationsPort;
    }

    @Override
    public void scheduleNotification(LocalNotificationsEnum localNotificationsEnum, Date notificationDate, GenericParkingLocalNotificationDTO notificationDTO)
    {
        // Scheduling is skipped silently unless the port, the date and the DTO are all non-null.
        // The enum itself is not checked and is passed through as given.
        if(this.localNotificationsPort != null && notificationDate != null && notificationDTO != null) {
            this.localNotificationsPort.scheduleNotification(localNotificationsEnum, notificationDate, notificationDTO);
        }
    }

    @Override
    public void clearPendingNotifications(LocalNotificationsEnum localNotificationsEnum)
    {
        // Returning early keeps a gateway built with a null port from throwing. The same guard
        // appears in each method below.
        if(this.localNotificationsPort == null) {
            return;
        }

        this.localNotificationsPort.clearPendingNotifications(localNotificationsEnum);
    }

    @Override
    public void handleApplicationExit()
    {
        if(this.localNotificationsPort == null) {
            return;
        }

        this.localNotificationsPort.handleApplicationExit();
    }

    @Override
    public void CancelScheduledNotification(ParkingSession parkingSession)
    {
        if(this.localNotificationsPort == null) {
            return;
        }

        this.localNotificationsPort.CancelScheduledNotification(parkingSession);
    }

    @Override
    public void handleApplicationInstallOrUpgrade(List<ParkingSession> openParkingSessions)
    {
        if(this.localNotificationsPort == null) {
            return;
        }

        this.localNotificationsPort.handleApplicationInstallOrUpgrade(openParkingSessions);
    }

    @Override
    public void reschedulePendingLocalNotifications()
    {
        if(this.localNotificationsPort == null) {
            return;
        }

        this.localNotificationsPort.reschedulePendingLocalNotifications();
    }
}
