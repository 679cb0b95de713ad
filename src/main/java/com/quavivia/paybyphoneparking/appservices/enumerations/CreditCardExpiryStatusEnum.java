/*
 * Expiry states: not expired, or a 30-day, 15-day or expired stage, each split by whether its
 * warning was sent.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum CreditCardExpiryStatusEnum
{
    CreditCardExpiryStatus_NotExpired,
    CreditCardExpiryStatus_30DayWarningSent,
    CreditCardExpiryStatus_30DayWarningNotSent,
    CreditCardExpiryStatus_15DayWarningSent,
    CreditCardExpiryStatus_15DayWarningNotSent,
    CreditCardExpiryStatus_ExpiredWarningSent,
    CreditCardExpiryStatus_ExpiredWarningNotSent
}
