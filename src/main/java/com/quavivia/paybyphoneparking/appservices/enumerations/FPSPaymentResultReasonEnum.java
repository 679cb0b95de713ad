/*
 * Maps payment result reason text to Reason_Success or Reason_Unknown.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum FPSPaymentResultReasonEnum
{
    Reason_Success,
    Reason_Unknown;

    /**
     * Only the exact text Success matches; null or anything else gives Reason_Unknown.
     */
    public static FPSPaymentResultReasonEnum fromString(String inputString)
    {
        if (inputString == null)
        {
            return Reason_Unknown;
        }

        if (inputString.compareTo("Success") == 0)
        {
            return Reason_Success;
        }

        return Reason_Unknown;
    }
}
