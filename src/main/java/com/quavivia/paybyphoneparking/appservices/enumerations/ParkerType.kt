/*
 * Pairs each parker constant with a readable label in parkerType, covering on-street and
 * off-street parking and payment methods, e.g. PBP_Parker_GooglePay carries "Google Pay Parker".
 */
package com.quavivia.paybyphoneparking.appservices.enumerations

@Suppress("EnumEntryName")
enum class ParkerType(val parkerType: String) {

    PBP_Parker_OffStreet("OffStreet Parker"),
    PBP_Parker_OnStreet("OnStreet Parker"),
    PBP_Parker_PaidWithVisa("Visa Parker"),
    PBP_Parker_PaidWithDiscover("Discover Parker"),
    PBP_Parker_PaidWithMastercard("Mastercard Parker"),
    PBP_Parker_PaidWithAmex("American Express Parker"),
    PBP_Parker_PaidWithDebit("Debit Parker"),
    PBP_Parker_GooglePay("Google Pay Parker")
}
