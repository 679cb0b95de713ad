/*
 * Shared constants for the parking app's services: token expiry grace, SMS validation result and
 * retry limit, fine id length, API version numbers, notification delay and identifiers, and length
 * bounds for phone, zip code and password input. Several bounds are defined by referring to other
 * constants, so their values follow those constants.
 */
package com.quavivia.paybyphoneparking.appservices.constants;

public class QuaviViaConstants {

    /**
     * The expression yields -300 seconds, held as a Long.
     */
    public static final Long PBPTokenExpiryGracePeriod_InSecs = -5 * 60L; //5 minutes
    public static final Integer PBP_SmsValidation_Success = -1;
    public static final Integer PBP_SmsValidation_MaxRetries = 4;
    public static final Integer PBP_FPS_FineId_Length = 26;
    public static final Integer PBP_ApiVersionNumber_1 = 1;
    public static final Integer PBP_ApiVersionNumber_2 = 2;

    /**
     * How many times the SMS reminder offer is shown at most.
     */
    public static final Integer SHOW_SMS_REMINDER_LIMIT = 3;

    /**
     * 3000 milliseconds, that is three seconds.
     */
    public static final Long PBP_Notification_Delay_Millisecs = 3000L;
    public static String PBP_Blank_String = "";
    public static String PBP_Notification_Parking_Reminder_id = "PBP_Notification_Parking_Reminder_id";
    public static String PBP_Notification_Parking_Reminder_Notification = "com.quavivia.paybyphoneparking.ParkingReminderNotification";
    public static String PBP_Notification_NoParking_Reminder_id = "PBP_Notification_NoParking_Reminder_id";
    public static String PBP_Notification_NoParking_Reminder_Notification = "com.quavivia.paybyphoneparking.NoParkingReminderNotification";

    public static final Integer PBPPhoneNumberMinimumLength_Login = PBP_ApiVersionNumber_1; //TODO: is this correct here?
    public static final Integer PBPPhoneNumberMaximumLength_Login = 50;

    public static final Integer PBPZipCodeMinimumLength = PBP_ApiVersionNumber_2;
    public static final Integer PBPZipCodeMaximumLength = 7;

    public static final Integer PBPPasswordMinimumLength_Registration = 6;
    public static final Integer PBPPasswordMaximumLength_Registration = 20;

    public static final Integer PBPPasswordMinimumLength_Login = PBP_SmsValidation_MaxRetries;
    /**
     * Reuses the registration maximum, so both password maximums are 20 and change together.
     */
    public static final Integer PBPPasswordMaximumLength_Login = PBPPasswordMaximumLength_Registration;
}
