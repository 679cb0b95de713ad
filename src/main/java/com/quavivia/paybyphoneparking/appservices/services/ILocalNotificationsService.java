package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;

import java.util.Date;
import java.util.List;

/**
 * Schedules, reconciles and cancels the device's local parking notifications across install,
 * upgrade and exit.
 */
public interface ILocalNotificationsService {
	/** initiates a reconciliation with notifications scheduled on the platform local device for a given application install */
	void reschedulePendingLocalNotifications();
	
	/** clears any pending unsent notifications (e.g. skips them)*/
	void clearPendingNotifications(LocalNotificationsEnum localNotificationsType);

	/** Instructs the service that this is the first time we've been installed or updated */
	void handleApplicationInstallOrUpgrade(List<ParkingSession> allParkingSessions);

	/** Instructs the service the application is finishing up shutdown */
	void handleApplicationExit();
	
	/**
	 * schedules the given notification to occur at `fireDate`
	 */
	void scheduleNotification(LocalNotificationsEnum localNotificationsType, Date fireDate, GenericParkingLocalNotificationDTO notification);
	
	/** cancels all notifications pertaining to parking session (e.g. because they got stopped before end of session) */
	void CancelScheduledNotification(ParkingSession parkingSession);
}
