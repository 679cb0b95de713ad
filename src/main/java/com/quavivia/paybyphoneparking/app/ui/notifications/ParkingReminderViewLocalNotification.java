package com.quavivia.paybyphoneparking.app.ui.notifications;

import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO;

import java.util.Date;

/**
 * The reminder that a parking session is about to expire (or that none was started), posted by alarm.
 */
public class ParkingReminderViewLocalNotification extends LocalNotificationFactory {

    public ParkingReminderViewLocalNotification(Date dateToNotify, GenericParkingLocalNotificationDTO dto) {
        super(dateToNotify, dto);
    }
}
