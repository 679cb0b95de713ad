@file:JvmName("PaymentDisplayDTOKt")

package com.quavivia.parking.appservices.dto.app

import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.isGooglePay as isGooglePayAccount
import com.quavivia.parking.appservices.database.entities.core.isMelrivel as isMelrivelAccount
import com.quavivia.parking.appservices.database.entities.core.isPayPal as isPayPalAccount
import com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO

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
