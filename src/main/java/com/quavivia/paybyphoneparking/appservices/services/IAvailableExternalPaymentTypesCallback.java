/*
 * Callback that receives the list of available external payment card types once their retrieval
 * finishes.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;

import java.util.List;

public interface IAvailableExternalPaymentTypesCallback {
    void onFinishedRetrievingAvailablePaymentTypes(List<CreditCardTypeEnum> paymentTypes);
}
