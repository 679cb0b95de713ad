/*
 * Lists the kinds of entity the app services deal with, from device preferences and tokens through
 * vehicles, payment accounts, parking session histories and Fps items to off-street operators and
 * access media. It has no fields or methods, so code tells entities apart only by constant
 * identity, name or ordinal, and inserting a constant mid-list shifts the ordinals of every
 * constant after it.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum  PbpEntityTypeEnum {

    PbpEntityType_DevicePreferences,
    PbpEntityType_QuaviViaToken,
    PbpEntityType_ParkingQuote,
    PbpEntityType_Locations,
    PbpEntityType_Location,
    PbpEntityType_RateOptions,
    PbpEntityType_ParkingSessions,
    PbpEntityType_PaymentAccount,
    PbpEntityType_ParkingPreferences,
    PbpEntityType_FeedItems,
    PbpEntityType_UserAccount,
    PbpEntityType_ParkingAccount,
    PbpEntityType_Vehicle,
    PbpEntityType_Vehicles,
    PbpEntityType_ExternalVehicles,
    PbpEntityType_Events_Vehicle,
    PbpEntityType_Events_PaymentAccount,
    PbpEntityType_Events_ParkingSession,
    PbpEntityType_Events_ParkingPreferences,
    PbpEntityType_Events_PaymentCommitted,
    PbpEntityType_PaymentAccounts,
    PbpEntityType_ParkingSessionHistory,
    PbpEntityType_ParkingSessionHistories,
    PbpEntityType_OffStreetParkingSessionHistories,
    PbpEntityType_Fps_City,
    PbpEntityType_Fps_Fine,
    PbpEntityType_Fps_Payment,
    PbpEntityType_Fps_Payments,
    PbpEntityType_Fps_Status,
    PbpEntityType_Eligibilities,
    PbpEntityType_OffStreet_Operators,
    PbpEntityType_OffStreet_Access_Media
};
