/*
 * Gives each local-notification kind a string through a static toString, which returns the
 * declared name for three kinds and Undefined_Notification otherwise.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum LocalNotificationsEnum {
    LeftMakePaymentView_BeforePaymentComplete_Notification,
    ParkingReminderView_ParkingReminder_Notification,
    NoParkingReminderView_ParkingReminder_Notification,
    Undefined_Notification;

    public static String toString(LocalNotificationsEnum lne) {
        // A null lne throws NullPointerException at the switch; Undefined_Notification has no case
        // and reaches the final return, which still yields its own name.
        switch (lne) {
            case LeftMakePaymentView_BeforePaymentComplete_Notification:
                return "LeftMakePaymentView_BeforePaymentComplete_Notification";
            case ParkingReminderView_ParkingReminder_Notification:
                return "ParkingReminderView_ParkingReminder_Notification";
            case NoParkingReminderView_ParkingReminder_Notification:
                return "NoParkingReminderView_ParkingReminder_Notification";
        }
        return "Undefined_Notification";
    }
}
