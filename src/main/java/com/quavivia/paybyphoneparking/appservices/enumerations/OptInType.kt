/*
 * Pairs each opt-in constant with a readable label in optInType, e.g. PBP_OptIn_Client_Notice
 * carries "Client Notice Opt-In".
 */
package com.quavivia.paybyphoneparking.appservices.enumerations

@Suppress("EnumEntryName")
enum class OptInType(val optInType: String) {

    PBP_OptIn_Service("Service Opt-In"),
    PBP_OptIn_Promotions("Promotions Opt-In"),
    PBP_OptIn_Feedback("Feedback Opt-In"),
    PBP_OptIn_Client_Notice("Client Notice Opt-In"),
    PBP_OptIn_New_Services("New Services Opt-In")
}
