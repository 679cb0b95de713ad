/*
 * Flattens a payment account DTO into CorpSharedPaymentAccount, passing the ids through and
 * turning each null text field into an empty string, including a missing billing address.
 */
package com.quavivia.parking.appservices.services.corporate.dto

import com.quavivia.parking.appservices.services.corporate.model.CorpSharedPaymentAccount

fun CorpPaymentAccountDTO.toCorpSharedPaymentAccount(): CorpSharedPaymentAccount =
    CorpSharedPaymentAccount(
        this.id,
        this.description ?: "",
        this.corporateClientId,
        this.paymentCardType ?: "",
        this.billingAddress?.zipCode ?: ""
    )
