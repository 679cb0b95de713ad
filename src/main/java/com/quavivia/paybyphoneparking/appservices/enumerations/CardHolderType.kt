/*
 * Pairs each card-holder constant with a readable label in cardHolderType, e.g.
 * PBP_CardHolder_Amex carries "American Express Card Holder".
 */
package com.quavivia.paybyphoneparking.appservices.enumerations

@Suppress("EnumEntryName")
enum class CardHolderType(val cardHolderType: String) {

    PBP_CardHolder_Visa("Visa Card Holder"),
    PBP_CardHolder_Mastercard("Mastercard Card Holder"),
    PBP_CardHolder_Amex("American Express Card Holder"),
    PBP_CardHolder_Discover("Discover Card Holder"),
    PBP_CardHolder_Debit("Debit Card Holder")
}
