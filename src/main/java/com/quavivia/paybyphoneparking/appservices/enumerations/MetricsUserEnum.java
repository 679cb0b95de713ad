/*
 * Lists user-property keys as constants without fields or methods, so toString() returns each
 * declared name. After the MetricUser_Amplitude_ prefix, the names run in alphabetical order,
 * which values() keeps; inserting a key in order shifts every later ordinal.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum MetricsUserEnum {
    /**
     * Ordinal 0; MetricUser_Amplitude_Vehicle_Prompt_State, last of the 25, is ordinal 24.
     */
    MetricUser_Amplitude_App_Install_Date,
    MetricUser_Amplitude_Auto_Payment_Opt_In,
    MetricUser_Amplitude_Automatic_Country_Detection_Status,
    MetricUser_Amplitude_City,
    MetricUser_Amplitude_Country_Selected,
    MetricUser_Amplitude_Dark_Mode,
    MetricUser_Amplitude_Eligibility_Status,
    MetricUser_Amplitude_Email_Receipts,
    MetricUser_Amplitude_Favourite_Locations_Count,
    MetricUser_Amplitude_First_Parking_Session_Date,
    MetricUser_Amplitude_Is_Corporate_Account_user,
    MetricUser_Amplitude_Is_Guest,
    MetricUser_Amplitude_Local_Time_Zone,
    MetricUser_Amplitude_Location_Service_Permission,
    MetricUser_Amplitude_Login_Method,
    MetricUser_Amplitude_Notifications_Permission,
    MetricUser_Amplitude_Promotions_Notification,
    MetricUser_Amplitude_Registration_Date,
    MetricUser_Amplitude_Registration_Method,
    MetricUser_Amplitude_Service_Notification,
    MetricUser_Amplitude_Sms_Receipts,
    MetricUser_Amplitude_Sms_Reminders,
    MetricUser_Amplitude_Total_Parking_Sessions,
    MetricUser_Amplitude_Total_Transactions,
    MetricUser_Amplitude_Vehicle_Prompt_State
}
