/*
 * Forwards local notification calls to an injected gateway, and each call does nothing when that
 * gateway is null. Only scheduling adds a country check. It reads the country code from the
 * AndroidClientContext singleton rather than from anything injected, and skips the gateway when
 * the code is "GB".
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum;
import com.quavivia.paybyphoneparking.appservices.gateways.ILocalNotificationsGateway;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;

import java.util.Date;
import java.util.List;

public class LocalNotificationsService implements ILocalNotificationsService {

    /**
     * Not null-checked in the constructor; a null gateway is the case every method guards against.
     */
    private ILocalNotificationsGateway localNotificationsGateway;

    public LocalNotificationsService(ILocalNotificationsGateway localNotificationsGateway) {
        this.localNotificationsGateway = localNotificationsGateway;
    }

    @Override
    public void scheduleNotification(LocalNotificationsEnum localNotificationsEnum, Date time, GenericParkingLocalNotificationDTO notificationDTO) {
        if (this.localNotificationsGateway == null)
            return;

        // Putting the constant first means a null country code does not throw on the comparison.
        // Null, or a code such as "US", schedules the notification, while "GB" does not.
        if (!"GB".equals(AndroidClientContext.INSTANCE.getCurrentLocationService().getCurrentLocationDetails().getCountryCode()))
            this.localNotificationsGateway.scheduleNotification(localNotificationsEnum, time, notificationDTO);
    }

    @Override
    public void clearPendingNotifications(LocalNotificationsEnum localNotificationsEnum) {
        if (this.localNotificationsGateway == null)
            return;

        // Clearing, cancelling and rescheduling have no country check, so they still reach the
        // gateway for "GB".
        this.localNotificationsGateway.clearPendingNotifications(localNotificationsEnum);
    }

    @Override
    public void handleApplicationExit() {
        if (this.localNotificationsGateway == null)
            return;

        this.localNotificationsGateway.handleApplicationExit();
    }

    @Override
    public void handleApplicationInstallOrUpgrade(List<ParkingSession> activeAndSuspendedSessions) {
        if (this.localNotificationsGateway == null)
            return;

        // The session list is passed on unchanged.
        this.localNotificationsGateway.handleApplicationInstallOrUpgrade(activeAndSuspendedSessions);
    }

    @Override
    public void CancelScheduledNotification(ParkingSession intendedParkingSession) {
        if (this.localNotificationsGateway == null)
            return;

        this.localNotificationsGateway.CancelScheduledNotification(intendedParkingSession);
    }

    @Override
    public void reschedulePendingLocalNotifications() {
        if (this.localNotificationsGateway == null)
            return;

        this.localNotificationsGateway.reschedulePendingLocalNotifications();
    }
}
