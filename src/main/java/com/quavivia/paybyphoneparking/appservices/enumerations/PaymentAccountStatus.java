/*
 * Lists four payment account states: no card, expired card, a default card not supported at the
 * lot, and a valid card.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum PaymentAccountStatus
{
    PaymentAccountStatus_NoCard,
    PaymentAccountStatus_CardExpired,
    PaymentAccountStatus_DefaultCardNotSupportedAtLot,
    PaymentAccountStatus_ValidCard
}
