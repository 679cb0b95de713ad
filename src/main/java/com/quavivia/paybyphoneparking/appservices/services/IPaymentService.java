/*
 * Declares the payment contract: stored payment accounts (local list, API fetch, lookup by id,
 * last used, delete, card creation), an external wallet gateway built on Google Play services
 * wallet types, and filtering of PaymentDisplayDTO lists by card type. Most account members
 * declare QuaviViaException. Of the wallet members only connectExternalPaymentGateway does; the
 * rest return values or take callbacks. fetchTransactionStatus turns wallet PaymentData into the
 * GooglePayToken that IParkingService's Google Pay start and extend methods accept.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wallet.PaymentData;
import com.quavivia.paybyphoneparking.appservices.dto.app.DebitCard;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentAccount;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.gateways.IExternalPaymentGatewayListener;
import com.quavivia.paybyphoneparking.appservices.model.entities.ExternalPaymentConfiguration;
import com.quavivia.paybyphoneparking.appservices.model.entities.GooglePayToken;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSCity;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public interface IPaymentService {

    List<PaymentAccount> getPaymentAccounts() throws QuaviViaException;

    void setNewPaymentAccounts(Set<PaymentAccount> paymentAccounts) throws QuaviViaException;

    void addPaymentAccount(PaymentAccount paymentAccount) throws QuaviViaException;

    List<PaymentAccount> getPaymentAccountsFromApi() throws QuaviViaException;

    /**
     * Takes a Kotlin Function1 from a Set of PaymentAccount to another Set, which the no-argument
     * overload above does not.
     */
    List<PaymentAccount> getPaymentAccountsFromApi(Function1<Set<PaymentAccount>, Set<PaymentAccount>> setOfNewAccounts) throws QuaviViaException;

    PaymentAccount getPaymentAccountById(String paymentAccountId) throws QuaviViaException;

    PaymentAccount getLastUsedPaymentAccount() throws QuaviViaException;

    /**
     * Declares no checked exception, unlike getLastUsedPaymentAccount.
     */
    void setLastUsedPaymentAccountById(String paymentAccountId);

    void deletePaymentMethodById(String paymentAccountId) throws QuaviViaException;

    PaymentAccount createPaymentMethodWithCCNumber(String loadCardNumber, String expiryMonth, String expiryYear, String cvv, String nameOnCard, String cardType, DebitCard debitCard) throws QuaviViaException;

    void connectExternalPaymentGateway(Context context)  throws QuaviViaException;

    void disconnectExternalPaymentGateway();

    boolean isExternalPaymentConnected();

    /**
     * Returns void, so the callback is the only channel in the signature for the BooleanResult.
     */
    void isExternalPaymentAvailable(ResultCallback<BooleanResult> callback);

    /**
     * Returns nothing and declares no exception. The amount is passed as a String.
     */
    void startExternalPaymentTransaction(Activity activity, String amount, List<PaymentDisplayDTO> allowedPaymentTypes, CurrencyEnum currency, ExternalPaymentConfiguration externalPaymentConfiguration, String merchantId, String merchantName);

    GooglePayToken fetchTransactionStatus(PaymentData paymentData);

    void setExternalPaymentGatewayListener(IExternalPaymentGatewayListener externalPaymentGatewayListener);

    void getAvailableExternalPaymentTypes(IAvailableExternalPaymentTypesCallback availableExternalPaymentTypesCallback);

    /**
     * Takes cost and tax rate as Strings and returns the total as a String.
     */
    String calculateTotal(String cost, String taxRate);

    List<PaymentDisplayDTO> getAllLocalPaymentMethodsForCurrentUser() throws QuaviViaException;

    /**
     * Takes two CreditCardTypeEnum lists, supported first and accepted second.
     */
    List<PaymentDisplayDTO> getSupportedPaymentForExternalDTO(List<CreditCardTypeEnum> supportedPayments, List<CreditCardTypeEnum> acceptedPayments);

    List<PaymentDisplayDTO> filteredGooglePayMethodsForLocationWithAcceptedPaymentTypes(List<CreditCardTypeEnum> acceptedPayments);

    List<PaymentDisplayDTO> getValidPaymentMethodsForCity(FPSCity fpsCity) throws  QuaviViaException;
}
