/*
 * Declares the external payment contract that GooglePayGateway implements. It covers setting a
 * connect listener, connecting and disconnecting, and checking availability and per-network
 * readiness. It also covers opening a payment request from an Activity, turning the returned
 * PaymentData into a GooglePayToken, summing two cost strings and filtering payment display
 * entries by accepted card types.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wallet.PaymentData;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.ExternalPaymentConfiguration;
import com.quavivia.paybyphoneparking.appservices.model.entities.GooglePayToken;
import com.quavivia.paybyphoneparking.appservices.services.IAvailableExternalPaymentTypesCallback;

import java.util.List;

public interface IExternalPaymentGateway {
    void setExternalPaymentGatewayListener(IExternalPaymentGatewayListener googlePayGatewayListener);
    void disconnect();
    void connectExternalPaymentGateway(Context context) throws QuaviViaException;
    boolean isConnected();
    GooglePayToken fetchTransactionStatus(PaymentData paymentData);
    /**
     * Returns nothing, because the outcome goes back through the Activity.
     */
    void createPaymentRequest(Activity activity, String price, List<PaymentDisplayDTO> paymentDisplayDTOs, CurrencyEnum currencyEnum, ExternalPaymentConfiguration externalPaymentConfiguration, String countryCode, String androidPaymentGatewayMerchantId);
    String calculateTotal(String parkingCost, String serviceFee);
    List<PaymentDisplayDTO> filteredGooglePayMethodsForLocationWithAcceptedPaymentTypes(List<CreditCardTypeEnum> acceptedPaymentTypesForLocation);
    /**
     * The answer arrives through the callback, not a return value.
     */
    void isExternalPaymentAvailable(ResultCallback<BooleanResult> listener);
    /**
     * The network list arrives asynchronously through the callback.
     */
    void getAvailableExternalPaymentTypes(IAvailableExternalPaymentTypesCallback availableExternalPaymentTypesCallback);
}
