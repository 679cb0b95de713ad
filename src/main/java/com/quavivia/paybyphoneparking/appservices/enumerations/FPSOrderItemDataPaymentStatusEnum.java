/*
 * Maps payment status text from order item data onto four enum values through fromString.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum FPSOrderItemDataPaymentStatusEnum
{
    PaymentStatus_Pending,
    PaymentStatus_Paid,
    PaymentStatus_Overpaid,
    PaymentStatus_Unknown;

    /**
     * Matching is exact and case-sensitive: PENDING, PAID and OVERPAID map to their values, while
     * null, lowercase "paid" or any other text gives PaymentStatus_Unknown, so the result is never
     * null.
     */
    public static FPSOrderItemDataPaymentStatusEnum fromString(String inputString)
    {
        if (inputString == null)
        {
            return PaymentStatus_Unknown;
        }

        if (inputString.compareTo("PENDING") == 0)
        {
            return PaymentStatus_Pending;
        }

        if (inputString.compareTo("PAID") == 0)
        {
            return PaymentStatus_Paid;
        }

        if (inputString.compareTo("OVERPAID") == 0)
        {
            return PaymentStatus_Overpaid;
        }

        return PaymentStatus_Unknown;
    }
}
