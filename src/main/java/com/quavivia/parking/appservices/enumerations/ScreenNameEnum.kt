/*
 * Entries carry no separate analytics word, unlike the other analytics enums here; each is known
 * only by its constant name.
 */
package com.quavivia.parking.appservices.enumerations

/** Screens named in analytics events. */
enum class ScreenNameEnum {
    Account_Settings_Screen,
    Add_Card_Screen,
    Add_Vehicle_Screen,
    Buy_a_Permit_Screen,
    Choose_Duration_Screen,
    Confirm_Parking_Screen,
    Select_Your_Parking_Country_Screen,
    Vehicle_Details_Screen,
}
