@file:JvmName("PaymentDisplayDTOKt")

package com.quavivia.parking.appservices.dto.app

import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.isGooglePay as isGooglePayAccount
import com.quavivia.parking.appservices.database.entities.core.isMelrivel as isMelrivelAccount
import com.quavivia.parking.appservices.database.entities.core.isPayPal as isPayPalAccount
import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum

/** A card of a business (Allstar) profile: its parking sends no email receipts. */
fun PaymentDisplayDTO?.isAllstar(): Boolean = (this?.createdFrom as? PaymentAccount)?.isBusinessPaymentAccount == true

/** A phone-bill entry whose phone-bill account has expired, so the number must be verified again. */
fun PaymentDisplayDTO?.isMnoExpired(): Boolean = this?.mnoPaymentAccount?.isExpired == true

/** The same entry paying with [mnoPaymentAccount]. */
fun PaymentDisplayDTO.copy(mnoPaymentAccount: MnoPaymentAccount? = this.mnoPaymentAccount): PaymentDisplayDTO =
    PaymentDisplayDTO(createdFrom, cardType, isSupportedAtLocation, isExpiredCard, mnoPaymentAccount)

/** An entry paying by phone bill. */
fun PaymentDisplayDTO?.isMno(): Boolean = this?.createdFrom is MnoPaymentAccount

fun PaymentDisplayDTO.isGooglePay(): Boolean = createdFrom?.isGooglePayAccount() == true

fun PaymentDisplayDTO.isPayPal(): Boolean = createdFrom?.isPayPalAccount() == true

fun PaymentDisplayDTO.isMelrivel(): Boolean = createdFrom?.isMelrivelAccount() == true

/** The add-new row of a list: no known card type behind it. */
fun PaymentDisplayDTO.isPlaceholder(): Boolean =
    cardType == null || cardType == CreditCardTypeEnum.CreditCardType_Unknown

/** A card of a card brand (or a debit or fuel card), not a wallet, PayPal, Melrivel or cash. */
fun CreditCardTypeEnum?.isRegularCard(): Boolean = when (this) {
    CreditCardTypeEnum.CreditCardType_Visa, CreditCardTypeEnum.CreditCardType_Mastercard,
    CreditCardTypeEnum.CreditCardType_Amex, CreditCardTypeEnum.CreditCardType_Discover,
    CreditCardTypeEnum.CreditCardType_JCB, CreditCardTypeEnum.CreditCardType_DinersClub,
    CreditCardTypeEnum.CreditCardType_DebitCard, CreditCardTypeEnum.CreditCardType_Allstar -> true
    else -> false
}

/** An entry paying with a regular card that is neither Google Pay nor a phone bill. */
fun PaymentDisplayDTO.isRegularCard(): Boolean = !isGooglePay() && !isMno() && cardType.isRegularCard()

/** The entry may pay at the current location. */
val PaymentDisplayDTO.canBeUsed: Boolean get() = isSupportedAtLocation
