package com.quavivia.paybyphoneparking.app.ui.notifications;

import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO;

import java.util.Date;

/**
 * The notice that the user left the payment screen before paying, posted at once.
 */
public class LeftPaymentViewLocalNotification extends LocalNotificationFactory {

    public LeftPaymentViewLocalNotification(Date dateToNotify, GenericParkingLocalNotificationDTO dto) {
        super(dateToNotify, dto);
    }
}
