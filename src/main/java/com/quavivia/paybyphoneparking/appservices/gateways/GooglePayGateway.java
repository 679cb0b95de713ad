/*
 * Wraps a Google Pay PaymentsClient to check whether Google Pay is usable, probe which card
 * networks the user can pay with, open the payment sheet and turn its result into a
 * GooglePayToken. connectExternalPaymentGateway must run first, because every Play services call
 * goes through paymentsClient, which is set only there and cleared by disconnect.
 * getAvailableExternalPaymentTypes fires one isReadyToPay probe per network and fills
 * acceptedPaymentNetworksForCurrentUser as answers arrive.
 * filteredGooglePayMethodsForLocationWithAcceptedPaymentTypes later reads that list to decide
 * which Google Pay entries to show. All request JSON starts from getBaseRequest and
 * getBasePaymentMethod, which each call then narrows or extends. JSON errors are logged and become
 * null, false or no action rather than being thrown.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.ExternalPaymentConfiguration;
import com.quavivia.paybyphoneparking.appservices.model.entities.GooglePayToken;
import com.quavivia.paybyphoneparking.appservices.services.IAvailableExternalPaymentTypesCallback;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayGateway implements IExternalPaymentGateway {

    /**
     * Receives didConnectToExternalPaymentService from connectExternalPaymentGateway; it stays
     * null until setExternalPaymentGatewayListener is called.
     */
    private IExternalPaymentGatewayListener externalPaymentGatewayListener;

    /**
     * Null means disconnected. isReadyToPay and createPaymentRequest call into it directly, so
     * they need a prior connect.
     */
    private PaymentsClient paymentsClient;

    /**
     * Networks the user can pay with, as found by the latest getAvailableExternalPaymentTypes run.
     * Each run swaps in a new list that its probe callbacks fill asynchronously, so a reader may
     * see it partly filled.
     */
    private List<CreditCardTypeEnum> acceptedPaymentNetworksForCurrentUser = new ArrayList<>();

    private int numberOfProbeRequestsFinished;

    public GooglePayGateway() {
    }

    public void disconnect() {
        // Dropping the client makes isConnected false and lets the next connect build a fresh
        // client, which picks up any change to the debug flag.
        paymentsClient = null;
    }

    /**
     * Returns at once if a client already exists. A listener must be set before calling; without
     * one, the call throws QuaviViaException.
     */
    public void connectExternalPaymentGateway(Context context) throws QuaviViaException {
        // Repeat calls do nothing and do not notify the listener again.
        if (paymentsClient != null) {
            return;
        }
        // The environment is read once here, so TEST or PRODUCTION stays fixed for this client's
        // life.
        paymentsClient = Wallet.getPaymentsClient(
                context,
                new Wallet.WalletOptions.Builder()
                        .setEnvironment(getWalletEnvironment())
                        .build());

        // The client is stored before this check. If the call throws for a missing listener, a
        // later call returns early without throwing or notifying.
        if (externalPaymentGatewayListener != null) {
            externalPaymentGatewayListener.didConnectToExternalPaymentService();
        } else {
            throw new QuaviViaException("Application_Exception", "Unable to connect to Google Pay Gateway");
        }
    }

    public void setExternalPaymentGatewayListener(IExternalPaymentGatewayListener externalPaymentGatewayListener) {
        this.externalPaymentGatewayListener = externalPaymentGatewayListener;
    }

    public boolean isConnected() {
        return paymentsClient != null;
    }

    public GooglePayToken fetchTransactionStatus(PaymentData paymentData) {
        // Null input, or a null JSON form, gives null instead of an exception.
        if (paymentData == null || paymentData.toJson() == null) {
            return null;
        }

        try {
            // A missing key anywhere on the paths paymentMethodData.info or
            // paymentMethodData.tokenizationData.token throws JSONException, which ends in the
            // null return below.
            JSONObject paymentMethodData = new JSONObject(paymentData.toJson()).getJSONObject("paymentMethodData");
            JSONObject infoJSONObject = paymentMethodData.getJSONObject("info");

            String cardNetwork = infoJSONObject.getString("cardNetwork");
            String cardDetails = infoJSONObject.getString("cardDetails");

            // Token generated for your merchant.
            String paymentMethodToken = paymentMethodData
                    .getJSONObject("tokenizationData")
                    .getString("token");

            QuaviViaLogger.debugLog("PaymentMethodToken received");

            HashMap<String, String> paymentContainer = new HashMap<String, String>();
            // The token is itself a JSON string, so it is parsed a second time to pull out the
            // three fields kept in the container.
            JSONObject paymentTokenJSONObject = new JSONObject(paymentMethodToken);
            paymentContainer.put("signature", paymentTokenJSONObject.getString("signature"));
            paymentContainer.put("protocolVersion", paymentTokenJSONObject.getString("protocolVersion"));
            paymentContainer.put("signedMessage", paymentTokenJSONObject.getString("signedMessage"));

            return new GooglePayToken(cardDetails, cardNetwork, paymentContainer);

        } catch (JSONException e) {
            QuaviViaLogger.debugLog("JSONException in fetchTransactionStatus: " + e.getLocalizedMessage());
        }

        return null;
    }

    public void createPaymentRequest(Activity activity, String price, List<PaymentDisplayDTO> paymentDisplayDTOs, CurrencyEnum currencyEnum, ExternalPaymentConfiguration externalPaymentConfiguration, String countryCode, String androidPaymentGatewayMerchantId) {
        try {
            // The request combines API version 2.0, a single card method that carries the gateway
            // tokenization spec, merchant info and transaction info.
            JSONObject paymentDataRequest = getBaseRequest();
            // The gateway name is lowercased with Locale.ROOT so the result does not depend on the
            // device locale. The terminal id becomes the gatewayMerchantId.
            paymentDataRequest.put("allowedPaymentMethods",
                    new JSONArray().put(getCardPaymentMethod(externalPaymentConfiguration.getGateway().toLowerCase(Locale.ROOT), externalPaymentConfiguration.getTerminalId())));

            JSONObject merchantInfo = new JSONObject();
            merchantInfo.put("merchantName", androidPaymentGatewayMerchantId);
            paymentDataRequest.put("merchantInfo", merchantInfo);

            JSONObject transactionInfo = new JSONObject();
            // price goes in unchanged. totalPriceStatus FINAL marks it as the amount to be
            // charged, not an estimate.
            transactionInfo.put("totalPrice", price);
            transactionInfo.put("totalPriceStatus", "FINAL");
            transactionInfo.put("countryCode", countryCode);
            transactionInfo.put("currencyCode", CurrencyEnum.toISO4217Code(currencyEnum));
            paymentDataRequest.put("transactionInfo", transactionInfo);

            PaymentDataRequest request =
                    PaymentDataRequest.fromJson(paymentDataRequest.toString());

            // request is null if paymentDataRequest is invalid
            if (request != null && !activity.isDestroyed()) {
                // AutoResolveHelper hands the outcome to the activity's onActivityResult under the
                // request code given here. A destroyed activity is skipped above because it could
                // not receive that result.
                AutoResolveHelper.resolveTask(
                        paymentsClient.loadPaymentData(request),
                        activity,
                        57007 /* LOAD_PAYMENT_DATA_GOOGLEPAY_REQUEST_ID */);
            }
        } catch (JSONException e) {
            QuaviViaLogger.debugLog("JSON Exception in createPaymentRequest: " + e.getLocalizedMessage());
        }
    }

    /**
     * Sums two decimal strings exactly with BigDecimal, then rounds to two places with half-even
     * rounding. For example, "2.00" plus "0.125" is 2.125, which becomes "2.12" because the kept
     * digit 2 is even, and "1" plus "0.5" gives "1.50". A null or non-numeric argument throws from
     * the BigDecimal constructor.
     */
    public String calculateTotal(String parkingCost, String serviceFee) {
        BigDecimal totalParkingWithENTDollars = new BigDecimal("0");
        totalParkingWithENTDollars = totalParkingWithENTDollars.add(new BigDecimal(parkingCost));
        totalParkingWithENTDollars = totalParkingWithENTDollars.add(new BigDecimal(serviceFee));
        totalParkingWithENTDollars = totalParkingWithENTDollars.setScale(2, RoundingMode.HALF_EVEN);
        String totalParkingWithENTDollarsStr = totalParkingWithENTDollars.toString();

        return totalParkingWithENTDollarsStr;
    }

    /**
     * Only the four AndroidPay types in the location list count. Each yields one entry per
     * matching network in acceptedPaymentNetworksForCurrentUser, in location-list order. With
     * location [AndroidPayVisa, CreditCardType_Visa, AndroidPayAmex] and user networks
     * [AndroidPayVisa], the result is one AndroidPayVisa entry. A type listed twice for the
     * location gives two entries.
     */
    public List<PaymentDisplayDTO> filteredGooglePayMethodsForLocationWithAcceptedPaymentTypes(List<CreditCardTypeEnum> acceptedPaymentTypesForLocation) {
        final List<PaymentDisplayDTO> filteredPaymentTypes = new ArrayList<>();

        // Null input gives an empty list. So does a user network list that is still empty because
        // no probe has answered yet.
        if (acceptedPaymentTypesForLocation == null) {
            return filteredPaymentTypes;
        }

        for (CreditCardTypeEnum creditCardTypeEnum : acceptedPaymentTypesForLocation) {
            if (creditCardTypeEnum == CreditCardTypeEnum.CreditCardType_AndroidPayAmex || creditCardTypeEnum == CreditCardTypeEnum.CreditCardType_AndroidPayDiscover || creditCardTypeEnum == CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard || creditCardTypeEnum == CreditCardTypeEnum.CreditCardType_AndroidPayVisa) {
                for (CreditCardTypeEnum acceptedPaymentNetwork : acceptedPaymentNetworksForCurrentUser) {
                    if (acceptedPaymentNetwork == CreditCardTypeEnum.CreditCardType_AndroidPayAmex) {
                        if (creditCardTypeEnum == CreditCardTypeEnum.CreditCardType_AndroidPayAmex) {
                            // Every entry shares the same fixed id string and differs only in card
                            // type.
                            PaymentDisplayDTO paymentDisplayDTO = new PaymentDisplayDTO("000000-GooglePay-00000", CreditCardTypeEnum.CreditCardType_AndroidPayAmex, true, "", false, false, false);
                            filteredPaymentTypes.add(paymentDisplayDTO);
                        }
                    } else if (acceptedPaymentNetwork == CreditCardTypeEnum.CreditCardType_AndroidPayDiscover) {
                        if (creditCardTypeEnum == CreditCardTypeEnum.CreditCardType_AndroidPayDiscover) {
                            PaymentDisplayDTO paymentDisplayDTO = new PaymentDisplayDTO("000000-GooglePay-00000", CreditCardTypeEnum.CreditCardType_AndroidPayDiscover, true, "", false, false, false);
                            filteredPaymentTypes.add(paymentDisplayDTO);
                        }
                    } else if (acceptedPaymentNetwork == CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard) {
                        if (creditCardTypeEnum == CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard) {
                            PaymentDisplayDTO paymentDisplayDTO = new PaymentDisplayDTO("000000-GooglePay-00000", CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard, true, "", false, false, false);
                            filteredPaymentTypes.add(paymentDisplayDTO);
                        }
                    } else if (acceptedPaymentNetwork == CreditCardTypeEnum.CreditCardType_AndroidPayVisa) {
                        if (creditCardTypeEnum == CreditCardTypeEnum.CreditCardType_AndroidPayVisa) {
                            PaymentDisplayDTO paymentDisplayDTO = new PaymentDisplayDTO("000000-GooglePay-00000", CreditCardTypeEnum.CreditCardType_AndroidPayVisa, true, "", false, false, false);
                            filteredPaymentTypes.add(paymentDisplayDTO);
                        }
                    }
                }
            }
        }

        return filteredPaymentTypes;
    }

    /**
     * Asks whether Google Pay works with any of the four networks, using PAN_ONLY or
     * CRYPTOGRAM_3DS. The answer goes to the listener as a BooleanResult with a fixed status. An
     * API error or a JSON build error reports false, and a null listener is simply skipped.
     */
    public void isExternalPaymentAvailable(ResultCallback<BooleanResult> listener) {
        try {
            JSONArray allowedPaymentMethods = new JSONArray()
                    .put(getBasePaymentMethod());

            // Note: This will verify whether Google Pay is available.
            isReadyToPay(allowedPaymentMethods, task -> {
                try {
                    // getResult rethrows the task's failure as ApiException when it is one, which
                    // lands in the catch that reports false.
                    boolean readyToPay = task.getResult(ApiException.class);
                    if (listener != null) {
                        listener.onResult(new BooleanResult(new Status(-1), readyToPay));
                    }
                } catch (ApiException exception) {
                    if (listener != null) {
                        listener.onResult(new BooleanResult(new Status(-1), false));
                    }
                }
            });
        } catch (JSONException ex) {
            QuaviViaLogger.debugLog("JSON Exception in isExternalPaymentAvailable: " + ex.getLocalizedMessage());
            if (listener != null) {
                listener.onResult(new BooleanResult(new Status(-1), false));
            }
        }
    }

    /**
     * Runs four isReadyToPay probes, one per network, and calls the callback when the fourth
     * answer arrives, with the networks that answered true. List order follows completion order,
     * not issue order. For example, Amex true, Discover failing with ApiException, Mastercard
     * false and Visa true give AndroidPayAmex and AndroidPayVisa in whichever order they
     * completed.
     */
    public void getAvailableExternalPaymentTypes(IAvailableExternalPaymentTypesCallback availableExternalPaymentTypesCallback) {
        final List<CreditCardTypeEnum> networksForThisRun = new ArrayList<>();
        // A fresh list per run keeps a previous run's late answers out of this run's list, while
        // the field lets the filter method read this run's results.
        acceptedPaymentNetworksForCurrentUser = networksForThisRun;
        numberOfProbeRequestsFinished = 0;
        // A one-element array lets the lambdas increment a counter they can only capture as an
        // effectively final variable.
        final int[] probesFinishedForThisRun = {0};

        JSONArray allowedCardNetworks = getAllowedCardNetworks();
        // This is four, matching the four probes issued below; the callback fires only when the
        // count reaches it.
        final int numberOfProbeRequests = allowedCardNetworks.length();

        try {
            JSONArray allowedPaymentMethodAmex = new JSONArray()
                    .put(getPaymentMethod(CreditCardTypeEnum.toString(CreditCardTypeEnum.CreditCardType_Amex).toUpperCase()));
            isReadyToPay(allowedPaymentMethodAmex, task -> {
                try {
                    boolean readyToPay = task.getResult(ApiException.class);
                    if (readyToPay) {
                        networksForThisRun.add(CreditCardTypeEnum.CreditCardType_AndroidPayAmex);
                    }
                } catch (ApiException exception) {
                    QuaviViaLogger.debugLog("Google Pay Card Network Available For User Query: " + exception.getLocalizedMessage());
                }
                // The count goes up even after an ApiException, so one failed probe does not stop
                // the callback.
                probesFinishedForThisRun[0] += 1;
                if (probesFinishedForThisRun[0] == numberOfProbeRequests) {
                    availableExternalPaymentTypesCallback.onFinishedRetrievingAvailablePaymentTypes(networksForThisRun);
                }
            });

            JSONArray allowedPaymentMethodDiscover = new JSONArray()
                    .put(getPaymentMethod(CreditCardTypeEnum.toString(CreditCardTypeEnum.CreditCardType_Discover).toUpperCase()));
            isReadyToPay(allowedPaymentMethodDiscover, task -> {
                try {
                    boolean readyToPay = task.getResult(ApiException.class);
                    if (readyToPay) {
                        networksForThisRun.add(CreditCardTypeEnum.CreditCardType_AndroidPayDiscover);
                    }
                } catch (ApiException exception) {
                    QuaviViaLogger.debugLog("Google Pay Card Network Available For User Query: " + exception.getLocalizedMessage());
                }
                probesFinishedForThisRun[0] += 1;
                if (probesFinishedForThisRun[0] == numberOfProbeRequests) {
                    availableExternalPaymentTypesCallback.onFinishedRetrievingAvailablePaymentTypes(networksForThisRun);
                }
            });

            JSONArray allowedPaymentMethodMastercard = new JSONArray()
                    .put(getPaymentMethod(CreditCardTypeEnum.toString(CreditCardTypeEnum.CreditCardType_Mastercard).toUpperCase()));
            isReadyToPay(allowedPaymentMethodMastercard, task -> {
                try {
                    boolean readyToPay = task.getResult(ApiException.class);
                    if (readyToPay) {
                        networksForThisRun.add(CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard);
                    }
                } catch (ApiException exception) {
                    QuaviViaLogger.debugLog("Google Pay Card Network Available For User Query: " + exception.getLocalizedMessage());
                }
                probesFinishedForThisRun[0] += 1;
                if (probesFinishedForThisRun[0] == numberOfProbeRequests) {
                    availableExternalPaymentTypesCallback.onFinishedRetrievingAvailablePaymentTypes(networksForThisRun);
                }
            });

            JSONArray allowedPaymentMethodVisa = new JSONArray()
                    .put(getPaymentMethod(CreditCardTypeEnum.toString(CreditCardTypeEnum.CreditCardType_Visa).toUpperCase()));
            isReadyToPay(allowedPaymentMethodVisa, task -> {
                try {
                    boolean readyToPay = task.getResult(ApiException.class);
                    if (readyToPay) {
                        networksForThisRun.add(CreditCardTypeEnum.CreditCardType_AndroidPayVisa);
                    }
                } catch (ApiException exception) {
                    QuaviViaLogger.debugLog("Google Pay Card Network Available For User Query: " + exception.getLocalizedMessage());
                }
                probesFinishedForThisRun[0] += 1;
                if (probesFinishedForThisRun[0] == numberOfProbeRequests) {
                    availableExternalPaymentTypesCallback.onFinishedRetrievingAvailablePaymentTypes(networksForThisRun);
                }
            });

        } catch (JSONException ex) {
            QuaviViaLogger.debugLog("JSON Exception in getAvailableExternalPaymentTypes: " + ex.getLocalizedMessage());
        }
    }

    /**
     * Builds an IsReadyToPayRequest for the given methods and attaches the listener to the
     * client's task. If fromJson rejects the JSON, it returns without the listener ever being
     * called. A connected client is required.
     */
    private void isReadyToPay(
            JSONArray allowedPaymentMethods,
            OnCompleteListener<Boolean> listener) throws JSONException {
        JSONObject isReadyToPayRequest = getBaseRequest();
        isReadyToPayRequest.put("existingPaymentMethodRequired", true);
        isReadyToPayRequest.put("allowedPaymentMethods", allowedPaymentMethods);

        IsReadyToPayRequest readyToPayRequest =
                IsReadyToPayRequest.fromJson(isReadyToPayRequest.toString());

        if (readyToPayRequest == null) {
            return;
        }

        Task<Boolean> task = paymentsClient.isReadyToPay(readyToPayRequest);
        task.addOnCompleteListener(listener);
    }

    /**
     * Chooses the Wallet TEST environment when the stored debug flag is on, and PRODUCTION
     * otherwise.
     */
    private static int getWalletEnvironment() {
        int environment = WalletConstants.ENVIRONMENT_PRODUCTION;
        boolean isDebugMode = AndroidClientContext.INSTANCE.getUserDefaultsRepository().getIsDebugMode();
        if (isDebugMode) {
            environment = WalletConstants.ENVIRONMENT_TEST;
        }
        return environment;
    }

    /**
     * Each call returns a new object, so callers can add their own fields without affecting other
     * requests.
     */
    private JSONObject getBaseRequest() throws JSONException {
        return new JSONObject()
                .put("apiVersion", 2)
                .put("apiVersionMinor", 0);
    }

    /**
     * Returns a card method that allows all four networks and both auth methods. It is built fresh
     * on each call, so getPaymentMethod and getCardPaymentMethod can change it without side
     * effects.
     */
    private static JSONObject getBasePaymentMethod() throws JSONException {
        JSONObject paymentMethod = new JSONObject();

        paymentMethod.put("type", "CARD");

        JSONObject parameters = new JSONObject();
        parameters.put("allowedCardNetworks", getAllowedCardNetworks());
        parameters.put("allowedAuthMethods", getAllowedCardAuthMethods());

        paymentMethod.put("parameters", parameters);
        return paymentMethod;
    }

    /**
     * Replaces the four-network array with one holding only paymentType, so a probe asks about
     * that network alone.
     */
    private static JSONObject getPaymentMethod(String paymentType) throws JSONException {
        JSONObject paymentMethod = getBasePaymentMethod();
        paymentMethod.getJSONObject("parameters").put("allowedCardNetworks", new JSONArray().put(paymentType));
        return paymentMethod;
    }

    /**
     * Holds the uppercased names from CreditCardTypeEnum.toString, in the order Amex, Discover,
     * Mastercard, Visa. Its length sets how many probe answers getAvailableExternalPaymentTypes
     * waits for.
     */
    private static JSONArray getAllowedCardNetworks() {
        return new JSONArray()
                .put(CreditCardTypeEnum.toString(CreditCardTypeEnum.CreditCardType_Amex).toUpperCase())
                .put(CreditCardTypeEnum.toString(CreditCardTypeEnum.CreditCardType_Discover).toUpperCase())
                .put(CreditCardTypeEnum.toString(CreditCardTypeEnum.CreditCardType_Mastercard).toUpperCase())
                .put(CreditCardTypeEnum.toString(CreditCardTypeEnum.CreditCardType_Visa).toUpperCase());
    }

    private static JSONArray getAllowedCardAuthMethods() {
        return new JSONArray()
                .put("PAN_ONLY")
                .put("CRYPTOGRAM_3DS");
    }

    /**
     * Adds the gateway tokenization spec, which the payment sheet request carries and the
     * readiness probes leave out.
     */
    private JSONObject getCardPaymentMethod(String gateway, String gatewayMerchantId) throws JSONException {
        JSONObject cardPaymentMethod = getBasePaymentMethod();
        cardPaymentMethod.put("tokenizationSpecification", getGatewayTokenizationSpecification(gateway, gatewayMerchantId));
        return cardPaymentMethod;
    }

    /**
     * Both the outer and the nested object are anonymous JSONObject subclasses filled in their
     * instance initializers. The result is type PAYMENT_GATEWAY with parameters gateway and
     * gatewayMerchantId.
     */
    private static JSONObject getGatewayTokenizationSpecification(final String gateway, final String gatewayMerchantId) throws JSONException {
        return new JSONObject() {{
            put("type", "PAYMENT_GATEWAY");
            put("parameters", new JSONObject() {{
                put("gateway", gateway);
                put("gatewayMerchantId", gatewayMerchantId);
            }});
        }};
    }
}
