/*
 * Gives constants for registered and guest users, each constructed with a readable label.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations

@Suppress("EnumEntryName")
enum class UserType(s: String) {

    PBP_User_Registered("Registered User"),
    PBP_User_Guest("Guest User")
}
