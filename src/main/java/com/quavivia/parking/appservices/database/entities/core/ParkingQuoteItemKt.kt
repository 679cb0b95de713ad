@file:JvmName("ParkingQuoteItemKt")

package com.quavivia.parking.appservices.database.entities.core

import com.quavivia.parking.appservices.enumerations.QuoteItemType

// A quote item's kind is its itemType (a QuoteItemType value). The parts of an itemized
// convenience fee are convenience-fee items told apart by their name: the transaction fee, the
// SMS reminder fee and the SMS receipt fee.

fun ParkingQuoteItem.isParkingFee(): Boolean = QuoteItemType.fromString(itemType) == QuoteItemType.PARKING

fun ParkingQuoteItem.isConvenienceFee(): Boolean = QuoteItemType.fromString(itemType) == QuoteItemType.CONVENIENCE_FEE

fun ParkingQuoteItem.isPromotion(): Boolean = QuoteItemType.fromString(itemType) == QuoteItemType.PROMOTION

fun ParkingQuoteItem.isTransactionFee(): Boolean = isConvenienceFee() && name.orEmpty().contains("Transaction", ignoreCase = true)

fun ParkingQuoteItem.isReminderFee(): Boolean = isConvenienceFee() && name.orEmpty().contains("Reminder", ignoreCase = true)

fun ParkingQuoteItem.isReceiptFee(): Boolean = isConvenienceFee() && name.orEmpty().contains("Receipt", ignoreCase = true)

fun ParkingQuoteItem.isPositiveAmount(): Boolean = itemAmount > 0.0

val ParkingQuoteItem.hasCost: Boolean
    get() = itemAmount != 0.0

/** The first convenience-fee item, or null. */
val List<ParkingQuoteItem>.convenienceFee: ParkingQuoteItem?
    get() = firstOrNull { it.isConvenienceFee() }

/** The first promotion item, or null. */
val List<ParkingQuoteItem>.promotion: ParkingQuoteItem?
    get() = firstOrNull { it.isPromotion() }

/** Whether the convenience fee comes as its parts (transaction, reminder, receipt fees). */
val List<ParkingQuoteItem>.containsItemizedConvenienceFees: Boolean
    get() = any { it.isTransactionFee() || it.isReminderFee() || it.isReceiptFee() }

fun List<ParkingQuoteItem>.filterParkingQuoteItemsByType(type: QuoteItemType): List<ParkingQuoteItem> =
    filter { QuoteItemType.fromString(it.itemType) == type }

/** Leaves out the reminder fee and the receipt fee that the user did not consent to. */
fun List<ParkingQuoteItem>.filterParkingQuoteItemsByConsents(
    isConsentedToSmsReminders: Boolean,
    isConsentedToSmsReceipts: Boolean
): List<ParkingQuoteItem> =
    filterNot { (it.isReminderFee() && !isConsentedToSmsReminders) || (it.isReceiptFee() && !isConsentedToSmsReceipts) }
