/*
 * Prepares an FPS payment for display by extracting two parts once, at construction: the payment
 * result data and the fine from the first order item. Either stays null when the payment is null
 * or the chain of objects leading to it is incomplete. The getters can therefore return null.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app;

import com.quavivia.paybyphoneparking.appservices.model.fps.FPSFine;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSOrderItem;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPayment;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPaymentResultData;

public class FPSPaymentDisplayDTO
{
    private FPSPayment payment;
    private FPSFine fine;
    private FPSPaymentResultData paymentResultData;

    public FPSPaymentDisplayDTO(FPSPayment paymentArg)
    {
        payment = paymentArg;

        if (payment != null)
        {
            payment.getFpsPaymentResult();
            if (payment.getFpsPaymentResult() != null &&
                payment.getFpsPaymentResult().getFpsPaymentResultContent() != null)
            {
                paymentResultData = payment.getFpsPaymentResult().getFpsPaymentResultContent().getFpsPaymentResultData();
            }

            // Only the first order item supplies the fine; any further items are ignored. An empty
            // or null list leaves the fine null.
            if (payment.getFpsOrderItemList() != null &&
                payment.getFpsOrderItemList().size() > 0)
            {
                FPSOrderItem firstOrderItem = payment.getFpsOrderItemList().get(0);
                fine = firstOrderItem.getFpsOrderItemData();
            }
        }
    }

    public FPSPayment getPayment() { return payment; }
    public FPSFine getFine() { return fine; }
    public FPSPaymentResultData getPaymentResultData() { return paymentResultData; }
}
