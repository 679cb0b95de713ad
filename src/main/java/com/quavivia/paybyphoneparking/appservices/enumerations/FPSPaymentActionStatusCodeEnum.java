/*
 * Parses a payment action status code string into a constant, falling back to Unknown for null or
 * unrecognized text. Each check compares the input with a constant's toString(), which this enum
 * does not override, so the accepted strings are exactly the constant names, and renaming a
 * constant changes which input maps to it. Two of the statuses also write a debug log entry when
 * parsed.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

public enum FPSPaymentActionStatusCodeEnum
{
    Offline,
    PaymentActionNotProcessed,
    ValidationError,
    InvalidPaymentMethodPayload,
    NoResult,
    Success,
    ManualReview,
    IssuerDeclined,
    TimedOut,
    InvalidVendorId,
    InvalidVendorCurrency,
    InvalidVendorPaymentMethod,
    ChallengeRequired,
    Declined,
    Unknown;

    /**
     * Behaves like valueOf but never throws: "Success" gives Success, while "success", "SUCCESS"
     * or "Approved" give Unknown because compareTo is case-sensitive. The text "Unknown" also
     * gives Unknown, through the final fallback. Since all names differ, the order of the checks
     * does not change the result.
     */
    public static FPSPaymentActionStatusCodeEnum fromString(String paymentActionStatusCode)
    {
        if(paymentActionStatusCode == null)
        {
            return Unknown;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.Offline.toString()) == 0)
        {
            return Offline;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.PaymentActionNotProcessed.toString()) == 0)
        {
            return PaymentActionNotProcessed;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.ValidationError.toString()) == 0)
        {
            return ValidationError;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.InvalidPaymentMethodPayload.toString()) == 0)
        {
            return InvalidPaymentMethodPayload;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.NoResult.toString()) == 0)
        {
            return NoResult;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.Success.toString()) == 0)
        {
            return Success;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.ManualReview.toString()) == 0)
        {
            return ManualReview;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.IssuerDeclined.toString()) == 0)
        {
            return IssuerDeclined;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.TimedOut.toString()) == 0)
        {
            return TimedOut;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.InvalidVendorId.toString()) == 0)
        {
            return InvalidVendorId;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.InvalidVendorCurrency.toString()) == 0)
        {
            return InvalidVendorCurrency;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.InvalidVendorPaymentMethod.toString()) == 0)
        {
            return InvalidVendorPaymentMethod;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.ChallengeRequired.toString()) == 0)
        {
            // ChallengeRequired and Declined log their constant name under the "SCA" tag before
            // returning; the other matches log nothing.
            QuaviViaLogger.debugLog("SCA", FPSPaymentActionStatusCodeEnum.ChallengeRequired.name());
            return ChallengeRequired;
        }
        if(paymentActionStatusCode.compareTo(FPSPaymentActionStatusCodeEnum.Declined.toString()) == 0)
        {
            QuaviViaLogger.debugLog("SCA", FPSPaymentActionStatusCodeEnum.Declined.name());
            return Declined;
        }
        return Unknown;
    }
}
