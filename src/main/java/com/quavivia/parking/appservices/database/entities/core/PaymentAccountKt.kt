@file:JvmName("PaymentAccountKt")

package com.quavivia.parking.appservices.database.entities.core

import com.quavivia.parking.appservices.dto.payment.PaymentCardDto
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardExpiryStatusEnum

// A wallet is a PaymentAccount whose card type names it.

fun IPaymentAccount.isGooglePay(): Boolean = (this as? PaymentAccount)?.paymentCardType.equals("GooglePay", ignoreCase = true)

fun IPaymentAccount.isPayPal(): Boolean = (this as? PaymentAccount)?.paymentCardType.equals("PayPal", ignoreCase = true)

fun IPaymentAccount.isMelrivel(): Boolean = (this as? PaymentAccount)?.paymentCardType.equals("Melrivel", ignoreCase = true)

/** The card's description (business cards have one), or "". */
fun IPaymentAccount.descriptionIfAvailable(): String = (this as? PaymentAccount)?.description.orEmpty()

/** The card's billing zip code, or null when it has none. */
fun IPaymentAccount.zipcodeIfAvailable(): String? = (this as? PaymentAccount)?.zipCode?.takeIf { it.isNotEmpty() }

/** The card as the local PaymentAccount of [userAccountId]. */
fun PaymentCardDto.asPaymentAccount(userAccountId: String) = PaymentAccount(
    paymentAccountId = paymentAccountId,
    userAccountId = userAccountId,
    maskedCardNumber = maskedCardNumber,
    paymentCardType = cardType,
    expiryMonth = expiryMonth,
    expiryYear = expiryYear.toString(),
    expiryStatus = CreditCardExpiryStatusEnum.CreditCardExpiryStatus_NotExpired,
    startMonth = startMonth,
    startYear = startYear,
    issueNumber = issueNumber,
    profileId = corporateClientId ?: "",
    consentType = consent?.consentType ?: "",
    consentGivenDate = consent?.consentGivenDate ?: "",
    scope = paymentScope,
    zipCode = billingAddress?.zipCode ?: ""
)

/** A card of a business profile. */
fun IPaymentAccount.isBusinessPaymentAccount(): Boolean = (this as? PaymentAccount)?.isBusinessPaymentAccount == true

/** A card a business shares with its members (its scope says so). */
fun IPaymentAccount.isSharedPaymentAccount(): Boolean = (this as? PaymentAccount)?.scope.equals("Shared", ignoreCase = true)

/** The card type of a card; a phone-bill account has none. */
val IPaymentAccount.creditCardType: com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
    get() = (this as? PaymentAccount)?.creditCardType ?: com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum.CreditCardType_Unknown
