/*
 * Lists symbolic keys, one per remote endpoint call, grouped into identity, parking, payment,
 * events, notifications, eligibility and corporate payment areas. The constants carry no fields or
 * methods, so a key by itself supplies only its name and ordinal. Each name ends with a version
 * suffix. Inserting a constant shifts the ordinal() of every constant after it, which changes any
 * stored or compared ordinal.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum ApiUrlTypesEnum
{
    /**
     * Identity endpoints; every constant in this block ends in _v1.
     */
    ApiUrlType_Identity_User_Accounts_v1,
    ApiUrlType_Identity_User_Accounts_RegisterGuest_v1,
    ApiUrlType_Identity_Token_v1,
    ApiUrlType_Identity_TokenFromCookie_v1,
    ApiUrlType_Identity_Token_Refresh_v1,
    ApiUrlType_Identity_Passcode_Change_v1,
    ApiUrlType_Identity_Passcode_Reset_v1,
    ApiUrlType_Identity_Phone_Validation_v1,
    ApiUrlType_Identity_User_Accounts_Vehicles_v1,
    ApiUrlType_Identity_User_Accounts_VehiclesById_v1,
    ApiUrlType_Identity_User_Accounts_External_Vehicles_v1,

    /**
     * Parking-account endpoints, all v2; this block also holds the
     * Identity_Accounts_Preferences_v2 key.
     */
    ApiUrlType_Parking_Accounts_v2,
    ApiUrlType_Parking_Accounts_Sessions_v2,
    ApiUrlType_Parking_Accounts_SessionsById_v2,
    ApiUrlType_Parking_Accounts_Sessions_ByCurrent_v2,
    ApiUrlType_Parking_Accounts_Sessions_BySinceTimestamp_v2,
    ApiUrlType_Parking_Accounts_Sessions_History_v2,
    ApiUrlType_Parking_Accounts_Sessions_History_OffStreet_v2,
    ApiUrlType_Parking_Accounts_LocationsByLocationSearch_v2,
    ApiUrlType_Parking_Accounts_LocationsByLocationNfcSearch_v2,
    ApiUrlType_Parking_Accounts_LocationsByLocationAndStallSearch_v2,
    ApiUrlType_Parking_Accounts_Preferences_v2,
    ApiUrlType_Identity_Accounts_Preferences_v2,
    ApiUrlType_Parking_Accounts_LocationById_v2,
    ApiUrlType_Parking_Accounts_LocationsByAdvertisedLocationSearch_v2,
    ApiUrlType_Parking_Accounts_LocationsByAdvertisedLocationAndStallSearch_v2,
    ApiUrlType_Parking_Accounts_RateOptionsByLocationAndLicensePlate_v2,
    ApiUrlType_Parking_Accounts_RateOptionsByLocationAndLicensePlateAndCurrentTime_v2,
    ApiUrlType_Parking_Accounts_RateOptionsByByExistingParkingSession_v2,
    /**
     * Quote keys come in pairs: each of the three quote kinds (location, location with stall,
     * extension) has a With_Expiry twin just below.
     */
    ApiUrlType_Parking_Accounts_Quote_For_Location_v2,
    ApiUrlType_Parking_Accounts_Quote_For_Location_AndStall_v2,
    ApiUrlType_Parking_Accounts_Quote_For_Extension_v2,
    ApiUrlType_Parking_Accounts_Quote_For_Location_With_Expiry_v2,
    ApiUrlType_Parking_Accounts_Quote_For_Location_AndStall_With_Expiry_v2,
    ApiUrlType_Parking_Accounts_Quote_For_Extension_With_Expiry_v2,

    ApiUrlType_Payment_Accounts_v2,

    //For Events
    ApiUrlType_EventsByWorkflowId_v2,

    //Notification Devices
    ApiUrlType_Notifications_Devices_v2,
    ApiUrlType_Notifications_DeviceById_v2,
    ApiUrlType_Notifications_FeedItems_v2,

    //PaymentInfo
    ApiUrlType_Payment_Accounts_PaymentAccountById_v2,

    ApiUrlType_Parking_Accounts_Eligibility_Get_List_v2,

    /**
     * Corporate payment keys use the v1 suffix, unlike the v2 payment keys above.
     */
    ApiUrlType_Payment_Corporate_Accounts_IsAlive_v1,
    ApiUrlType_Payment_Corporate_Accounts_Profiles_v1,
    ApiUrlType_Payment_Corporate_Accounts_Vehicles_v1,
    /**
     * The trailing comma after the last constant is legal Java, and no semicolon is needed because
     * the enum has no body.
     */
    ApiUrlType_Payment_Corporate_Accounts_PaymentAccounts_v1,
}
