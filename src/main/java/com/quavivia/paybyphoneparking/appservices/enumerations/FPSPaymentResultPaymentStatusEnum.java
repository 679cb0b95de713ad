/*
 * Parses a fine payment result status and turns it into a localized paid or unpaid label.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

import com.quavivia.R;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;

public enum FPSPaymentResultPaymentStatusEnum
{
    PaymentStatus_Charged,
    PaymentStatus_NotCharged,
    PaymentStatus_Unknown;

    /**
     * Only the exact text "Charged" is recognized; "NotCharged", null or anything else gives
     * PaymentStatus_Unknown, so this parser never returns PaymentStatus_NotCharged.
     */
    public static FPSPaymentResultPaymentStatusEnum fromString(String paymentStatus)
    {
        if(paymentStatus == null)
        {
            return PaymentStatus_Unknown;
        }
        if(paymentStatus.compareTo("Charged") == 0)
        {
            return PaymentStatus_Charged;
        }

        return PaymentStatus_Unknown;
    }

    public String toLocalizedString()
    {
        // Strings are looked up through the shared AndroidClientContext instance;
        // PaymentStatus_Unknown matches no case and returns "".
        IClientContext clientContext = AndroidClientContext.INSTANCE;
        switch (this)
        {
            case PaymentStatus_Charged:
                return clientContext.getClientContext().getString(R.string.pbp_fps_receipt_payment_status_paid);
            case PaymentStatus_NotCharged:
                return clientContext.getClientContext().getString(R.string.pbp_fps_receipt_payment_status_unpaid);
        }

        return "";
    }
}
