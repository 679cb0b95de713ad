package com.quavivia.parking.appservices.enumerations

/** How the user reached the home screen; [value] is the word analytics events carry. */
enum class HomeScreenSourceEnum(val value: String) {
    HomeScreenSource_Login("login"),
    HomeScreenSource_Guest("guest"),
    HomeScreenSource_Parking_Paid("parking paid"),
}
