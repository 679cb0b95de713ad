/*
 * Maps transaction status text to TransactionStatus_Success or TransactionStatus_Unknown.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum FPSPaymentResultTransactionStatusEnum
{
    TransactionStatus_Success,
    TransactionStatus_Unknown;

    /**
     * Only the exact, case-sensitive text Success matches; null or anything else gives
     * TransactionStatus_Unknown.
     */
    public static FPSPaymentResultTransactionStatusEnum fromString(String inputString)
    {
        if (inputString == null)
        {
            return TransactionStatus_Unknown;
        }

        if (inputString.compareTo("Success") == 0)
        {
            return TransactionStatus_Success;
        }

        return TransactionStatus_Unknown;
    }
}
