@file:JvmName("PaymentAccounts")

package com.quavivia.parking.appservices.database.entities.core

import com.google.gson.Gson
import com.quavivia.parking.appservices.dto.payment.PaymentCardDto
import com.quavivia.parking.appservices.network.provideGson
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardExpiryStatusEnum

/** The Gson of the app services, for what the entities and the payment processor write as JSON. */
val gson: Gson by lazy { provideGson() }

/** The stored form of a card the server answered with. */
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
