/*
 * Wraps the Google Wallet (Android Pay) API behind IExternalPaymentGateway. It opens a
 * GoogleApiClient, probes which card networks the device can pay with, builds the Android Pay
 * button fragment, and turns a chosen wallet into a payment token DTO. The wallet calls need a
 * client that connectExternalPaymentGateway has connected.
 * filteredAndroidPayMethodsForLocationWithAcceptedPaymentTypes only finds cards after
 * getAvailableExternalPaymentTypes has filled acceptedPaymentNetworksForCurrentUser. getFullWallet
 * needs a wallet stored by setMaskedWallet, and fetchTransactionStatus reuses the network and
 * digits saved there. Debug mode picks both the public key and the wallet environment, so the two
 * always switch together.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wallet.Cart;
import com.google.android.gms.wallet.FullWallet;
import com.google.android.gms.wallet.FullWalletRequest;
import com.google.android.gms.wallet.InstrumentInfo;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.LineItem;
import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;
import com.google.android.gms.wallet.PaymentMethodToken;
import com.google.android.gms.wallet.PaymentMethodTokenizationParameters;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.google.android.gms.wallet.fragment.SupportWalletFragment;
import com.google.android.gms.wallet.fragment.WalletFragmentInitParams;
import com.google.android.gms.wallet.fragment.WalletFragmentOptions;
import com.google.android.gms.wallet.fragment.WalletFragmentStyle;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.AndroidPayTokenDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PaymentDisplayDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.services.IAvailableExternalPaymentTypesCallback;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the GoogleApiClient connection and failure listener, so the three callbacks
 * below are where connect outcomes turn into calls on externalPaymentGatewayListener.
 */
public class AndroidPayGateway
        implements IExternalPaymentGateway,
                    GoogleApiClient.OnConnectionFailedListener,
                    GoogleApiClient.ConnectionCallbacks {

    //region Constants
    private static final int NUMBER_OF_EXPECTED_PROBE_REQUESTS = 4;
    /**
     * Passed to the wallet fragment when it is initialized, so the masked-wallet result comes back
     * to the hosting activity tagged with this code.
     */
    public static final int REQUEST_CODE_MASKED_WALLET = 11111;
    public static final int REQUEST_CODE_CHANGE_MASKED_WALLET = 22222;
    /**
     * Passed to loadFullWallet in getFullWallet; the full-wallet outcome is reported to the
     * activity under this code.
     */
    public static final int REQUEST_CODE_RESOLVE_LOAD_FULL_WALLET = 33333;
    public static final int REQUEST_CODE_MASKED_WALLET_MYSTERY_HACK = 66036;
    //endregion

    //region Private Members
    private GoogleApiClient googleApiClient;
    /**
     * Set only by setMaskedWallet; getFullWallet does nothing while it is null and reads its
     * Google transaction id otherwise.
     */
    private MaskedWallet maskedWallet;
    private AndroidPayTokenDTO androidPayTokenDTO;
    /**
     * Taken from the first instrument of the last masked wallet that had one; this and
     * lastFourDigits feed the token DTO and stay null until such a wallet arrives.
     */
    private String paymentNetwork;
    private String lastFourDigits;
    /**
     * Kept from the latest getAndroidPayButtonFragment call; each call replaces it with a new
     * fragment.
     */
    private SupportWalletFragment supportWalletFragment;
    /**
     * Context stored by connectExternalPaymentGateway and used to build the GoogleApiClient.
     */
    private Context activityContext;

    /**
     * Optional; each connection callback checks it for null, so events that arrive before it is
     * set are dropped.
     */
    private IExternalPaymentGatewayListener externalPaymentGatewayListener;

    /**
     * Filled asynchronously by getAvailableExternalPaymentTypes, which swaps in a fresh list per
     * run; it is empty until probes report, so filtering before then yields no cards.
     */
    private List<CreditCardTypeEnum> acceptedPaymentNetworksForCurrentUser = new ArrayList<>();
    /**
     * Counts probe callbacks of the current run, successful or failed; the result callback fires
     * when it reaches NUMBER_OF_EXPECTED_PROBE_REQUESTS.
     */
    private int numberOfProbeRequestsFinished;
    //endregion

    //region Delegate Implementation
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        if (externalPaymentGatewayListener != null) {
            externalPaymentGatewayListener.failedToConnectToExternalPaymentService(result.getErrorMessage());
        }
    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (externalPaymentGatewayListener != null) {
            externalPaymentGatewayListener.didConnectToExternalPaymentService();
        }
    }
    @Override
    public void onConnectionSuspended(int i) {
        // A suspension is reported as a disconnect, but the client field is kept, so isConnected
        // keeps following the library's own state.
        if (externalPaymentGatewayListener != null) {
            externalPaymentGatewayListener.didDisconnectFromExternalPaymentService();
        }
    }
    //endregion

    //region IExternalPaymentGateway Implementation
    @Override
    public void setExternalPaymentGatewayListener(IExternalPaymentGatewayListener externalPaymentGatewayListener) {
        // Set this before connectExternalPaymentGateway, since connect results arrive
        // asynchronously and are dropped when no listener is set.
        this.externalPaymentGatewayListener = externalPaymentGatewayListener;
    }

    @Override
    public void connectExternalPaymentGateway(Context context) throws QuaviViaException {
        // Stored before the null check, so a null context replaces any earlier one even though the
        // call then throws.
        this.activityContext = context;
        if(this.activityContext == null) throw new QuaviViaException("FragmentActivityMissing", "AndroidPay must be bound to a fragment activity.");
        // Connection is asynchronous; this returns before onConnected or onConnectionFailed runs.
        startGoogleApiClient();
    }

    @Override
    public void disconnect() {
        // Only a connected or connecting client is told to disconnect; the reference is cleared
        // either way, so the next start builds a new client.
        if(googleApiClient != null && (googleApiClient.isConnected() || googleApiClient.isConnecting())) {
            googleApiClient.disconnect();
        }
        googleApiClient = null;
    }

    private void startGoogleApiClient() {
        // Drops any previous client first, so repeated connects never leave two clients alive;
        // after this the null check below always passes.
        disconnect();
        if(googleApiClient == null) {
            // Uses the same debug-mode switch as the button fragment, so the client and the
            // fragment target the same wallet environment.
            int environment = getWalletEnvironment();
            googleApiClient = (new GoogleApiClient.Builder(activityContext))
                .addApi(Wallet.API,new Wallet.WalletOptions.Builder().setEnvironment(environment).build())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

            // The outcome arrives later through onConnected or onConnectionFailed on this object.
            googleApiClient.connect();
        }
    }

    @Override
    public boolean isConnected() {
        // False before connecting and after disconnect, since both leave the field null.
        if (googleApiClient == null)
            return false;

        return googleApiClient.isConnected();
    }
    //endregion

    @Override
    public SupportWalletFragment getAndroidPayButtonFragment(String total, List<LineItem> lineItems, List<PaymentDisplayDTO> paymentDisplayDTOList, CurrencyEnum currency) {
        // The key is chosen by debug mode and sent as the publicKey parameter for network-token
        // tokenization, in step with the environment chosen further down.
        String key = getRequestPublicKey();
        PaymentMethodTokenizationParameters parameters =
                PaymentMethodTokenizationParameters.newBuilder()
                        .setPaymentMethodTokenizationType(WalletConstants.PAYMENT_METHOD_TOKENIZATION_TYPE_NETWORK_TOKEN)
                        .addParameter("publicKey", key)
                        .build();

        final MaskedWalletRequest.Builder builder = MaskedWalletRequest.newBuilder();
        // The same total string is used as the estimated price here and as the cart total below;
        // the currency code comes from the CurrencyEnum mapping.
        builder
                .setMerchantName("QuaviVia")
                .setPhoneNumberRequired(true)
                .setShippingAddressRequired(false)
                .setCurrencyCode(CurrencyEnum.toISO4217Code(currency))
                .setEstimatedTotalPrice(total);

        //Map accepted payment types to the card types send
        for (PaymentDisplayDTO displayUI : paymentDisplayDTOList) {
            // Each Android Pay card type in the list enables its matching network; other card
            // types add nothing, and a list with none of the four adds no network at all.
            if (displayUI.getCardType() == CreditCardTypeEnum.CreditCardType_AndroidPayAmex) {
                builder.addAllowedCardNetwork(WalletConstants.CardNetwork.AMEX);
            }
            if (displayUI.getCardType() == CreditCardTypeEnum.CreditCardType_AndroidPayDiscover) {
                builder.addAllowedCardNetwork(WalletConstants.CardNetwork.DISCOVER);
            }
            if (displayUI.getCardType() == CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard) {
                builder.addAllowedCardNetwork(WalletConstants.CardNetwork.MASTERCARD);
            }
            if (displayUI.getCardType() == CreditCardTypeEnum.CreditCardType_AndroidPayVisa) {
                builder.addAllowedCardNetwork(WalletConstants.CardNetwork.VISA);
            }
        }

        // The cart's line items are taken as given; their sum is not checked against total here.
        builder
                .setCart(Cart.newBuilder()
                        .setCurrencyCode(CurrencyEnum.toISO4217Code(currency))
                        .setTotalPrice(total)
                        .setLineItems(lineItems)
                        .build());
        builder.setPaymentMethodTokenizationParameters(parameters);

        MaskedWalletRequest maskedWalletRequest = builder.build();

        // Build a fragment to manage the AndroidPay button and user interaction.
        WalletFragmentStyle walletFragmentStyle = new WalletFragmentStyle()
                .setBuyButtonText(6)
                .setBuyButtonAppearance(4)
                .setBuyButtonWidth(-1);

        // Must match the environment used for the GoogleApiClient; both come from
        // getWalletEnvironment.
        int environment = getWalletEnvironment();
        WalletFragmentOptions walletFragmentOptions = WalletFragmentOptions.newBuilder()
                .setEnvironment(environment)
                .setFragmentStyle(walletFragmentStyle)
                .setTheme(1)
                .setMode(1)
                .build();

        // Stored in supportWalletFragment and returned; the caller has to attach the fragment for
        // the button to appear.
        supportWalletFragment = SupportWalletFragment.newInstance(walletFragmentOptions);

        // Initialize the fragment with the MaskedWalletRequest and REQUEST_CODE_MASKED_WALLET.
        WalletFragmentInitParams.Builder startParamsBuilder = WalletFragmentInitParams.newBuilder()
                .setMaskedWalletRequest(maskedWalletRequest)
                .setMaskedWalletRequestCode(REQUEST_CODE_MASKED_WALLET);
        // Binds the request to REQUEST_CODE_MASKED_WALLET; the wallet the user picks comes back
        // under that code as a MaskedWallet, which is what setMaskedWallet accepts.
        supportWalletFragment.initialize(startParamsBuilder.build());

        return supportWalletFragment;
    }

    @Override
    public void setMaskedWallet(MaskedWallet maskedWallet) {
        final MaskedWallet newWallet = maskedWallet;
        // A null wallet is ignored, and the previous wallet, network and digits stay in place.
        if (newWallet == null) return;

        // Stored before the instrument check, so a wallet with no instruments still replaces the
        // old one but leaves the old paymentNetwork and lastFourDigits in place.
        this.maskedWallet = newWallet;

        InstrumentInfo[]  instrumentInfos = newWallet.getInstrumentInfos();
        if (instrumentInfos.length == 0) return;

        // Only the first instrument is read; any later ones are ignored.
        InstrumentInfo info = instrumentInfos[0];

        paymentNetwork = info.getInstrumentType();
        lastFourDigits = info.getInstrumentDetails();

    }

    @Override
    public void getFullWallet(@NonNull List<LineItem> lineItems, @NonNull CurrencyEnum currency) {
        // Without a masked wallet there is no Google transaction id, so the call returns silently
        // and no full wallet is requested.
        if (maskedWallet == null) return;

        QuaviViaLogger.debugLog("Currency:" + CurrencyEnum.toISO4217Code(currency));
        QuaviViaLogger.debugLog("Google transactionId:" + maskedWallet.getGoogleTransactionId());
        for (LineItem lineItem : lineItems) {
            QuaviViaLogger.debugLog(lineItem.getCurrencyCode());
            QuaviViaLogger.debugLog(lineItem.getDescription());
            QuaviViaLogger.debugLog(lineItem.getQuantity());
            QuaviViaLogger.debugLog(lineItem.getUnitPrice());
            QuaviViaLogger.debugLog(lineItem.getTotalPrice());
            QuaviViaLogger.debugLog("----------");
        }
        // The cart total is recomputed from the line items by calculateTotal rather than passed
        // in, so it always equals their sum rounded to two places.
        FullWalletRequest fullWalletRequest = FullWalletRequest.newBuilder()
                .setGoogleTransactionId(maskedWallet.getGoogleTransactionId())
                .setCart(
                        Cart.newBuilder()
                                .setCurrencyCode(CurrencyEnum.toISO4217Code(currency))
                                .setTotalPrice(calculateTotal(lineItems))
                                .setLineItems(lineItems)
                                .build())
                .build();

        // Asynchronous; the FullWallet result reaches the activity under
        // REQUEST_CODE_RESOLVE_LOAD_FULL_WALLET, and fetchTransactionStatus converts a FullWallet
        // into the token DTO.
        Wallet.Payments.loadFullWallet(googleApiClient, fullWalletRequest, REQUEST_CODE_RESOLVE_LOAD_FULL_WALLET);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public AndroidPayTokenDTO fetchTransactionStatus(FullWallet fullWallet) {
        // The card network and last four digits come from the masked wallet seen in
        // setMaskedWallet, not from this full wallet, so they are null if no masked wallet with an
        // instrument was set.
        PaymentMethodToken token = fullWallet.getPaymentMethodToken();
        if (token != null) {
            String tokenJSON = token.getToken();
            QuaviViaLogger.debugLog("PaymentMethodToken received");

            // Also cached in androidPayTokenDTO; a later call without a token returns null but
            // leaves the cached DTO untouched.
            androidPayTokenDTO = new AndroidPayTokenDTO(lastFourDigits, paymentNetwork, tokenJSON);

            return androidPayTokenDTO;
        }

        return null;
    }

    /**
     * Generate a list of line items based on desired purchase amount and currency code.
     */
    @Override
    public List<LineItem> getLineItems(String parkingAmount, String serviceFeeAmount, CurrencyEnum currency) {
        // Builds two regular-role items, each with quantity "1" and unit and total price equal to
        // the given amount string, so calculateTotal sums the two amounts; for example, "2.50" and
        // "0.35" give "2.85".
        List<LineItem> lineItems = new ArrayList<>();
        LineItem parking = LineItem.newBuilder()
                .setCurrencyCode(CurrencyEnum.toISO4217Code(currency))
                .setDescription("Parking")
                .setQuantity("1")
                .setUnitPrice(parkingAmount)
                .setTotalPrice(parkingAmount)
                .setRole(WalletConstants.LineItem.ROLE_REGULAR)
                .build();

        LineItem serviceFee = LineItem.newBuilder()
                .setCurrencyCode(CurrencyEnum.toISO4217Code(currency))
                .setDescription("Service Fee")
                .setQuantity("1")
                .setUnitPrice(serviceFeeAmount)
                .setTotalPrice(serviceFeeAmount)
                .setRole(WalletConstants.LineItem.ROLE_REGULAR)
                .build();

        lineItems.add(parking);
        lineItems.add(serviceFee);

        return lineItems;
    }

    @Override
    public String calculateTotal(List<LineItem> lineItems) {
        // Sums in BigDecimal for exact decimal arithmetic; each amount string must parse as a
        // number, or NumberFormatException is thrown.
        BigDecimal total = BigDecimal.ZERO;
        for (LineItem lineItem : lineItems) {
            // Uses the item's total price when set, otherwise unit price times quantity; for
            // example, unit "1.25" and quantity "3" with no total give 3.75.
            BigDecimal quantity = (lineItem.getTotalPrice() == null)
                    ? (new BigDecimal(lineItem.getUnitPrice())).multiply(new BigDecimal(lineItem.getQuantity()))
                    : (new BigDecimal(lineItem.getTotalPrice()));

            total = total.add(quantity);
        }

        // Rounds to two decimals with half-even rounding, so 1.005 becomes "1.00" and 1.015
        // becomes "1.02"; an empty list gives "0.00".
        return total.setScale(2, RoundingMode.HALF_EVEN).toString();
    }
//region Helpers

    /**
     * @param paymentDisplayDTOList Cards sent from the back-end for the initial show
     * @return Cards to display in the UI after matching it with the payment type in the current Android device
     */
    @Override
    public List<PaymentDisplayDTO> filteredAndroidPayMethodsForLocationWithAcceptedPaymentTypes(List<CreditCardTypeEnum> paymentDisplayDTOList) {
        // Always a new list; null input returns it empty.
        List<PaymentDisplayDTO> allowedPayments = new ArrayList<>();

        if (paymentDisplayDTOList == null) {
            return allowedPayments;
        }

        // Output order follows the input list, and a card type listed twice yields two entries.
        for (CreditCardTypeEnum oneCreditCard : paymentDisplayDTOList) {

            // Only Android Pay card types are considered
            if (!(oneCreditCard == CreditCardTypeEnum.CreditCardType_AndroidPayAmex ||
                      oneCreditCard == CreditCardTypeEnum.CreditCardType_AndroidPayDiscover ||
                        oneCreditCard == CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard ||
                            oneCreditCard == CreditCardTypeEnum.CreditCardType_AndroidPayVisa)) {
                continue;
            }

            // match the card type list provide by back-end with Android Pay paymentnetworks
            // that was retrieved previously when "getAvailableExternalPaymentTypes" was called

            for (CreditCardTypeEnum oneAcceptedPaymentNetworksForCurrentUser : acceptedPaymentNetworksForCurrentUser) {

                // Each accepted network adds an entry only when it equals the current back-end
                // card type, so the result is the intersection of the two lists. Every entry uses
                // the same fixed identifier string and flag values and differs only in card type.
                if (oneAcceptedPaymentNetworksForCurrentUser == CreditCardTypeEnum.CreditCardType_AndroidPayAmex) {
                    if (oneCreditCard == CreditCardTypeEnum.CreditCardType_AndroidPayAmex) {
                        allowedPayments.add(new PaymentDisplayDTO("000000-AndroidPay-00000", CreditCardTypeEnum.CreditCardType_AndroidPayAmex, true, "",false,false, false));
                    }
                } else if (oneAcceptedPaymentNetworksForCurrentUser == CreditCardTypeEnum.CreditCardType_AndroidPayDiscover) {
                    if (oneCreditCard == CreditCardTypeEnum.CreditCardType_AndroidPayDiscover) {
                        allowedPayments.add(new PaymentDisplayDTO("000000-AndroidPay-00000", CreditCardTypeEnum.CreditCardType_AndroidPayDiscover, true, "",false, false, false));
                    }
                } else if (oneAcceptedPaymentNetworksForCurrentUser == CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard) {
                    if (oneCreditCard == CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard) {
                        allowedPayments.add(new PaymentDisplayDTO("000000-AndroidPay-00000", CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard, true, "",false, false, false));
                    }
                } else if (oneAcceptedPaymentNetworksForCurrentUser == CreditCardTypeEnum.CreditCardType_AndroidPayVisa) {
                    if (oneCreditCard == CreditCardTypeEnum.CreditCardType_AndroidPayVisa) {
                        allowedPayments.add(new PaymentDisplayDTO("000000-AndroidPay-00000", CreditCardTypeEnum.CreditCardType_AndroidPayVisa, true, "",false, false, false));
                    }
                }
            }
        }
        return allowedPayments;
    }

    @Override
    public void isExternalPaymentAvailable(ResultCallback<BooleanResult> resultCallback) {
        // Asks once with all four networks, so only a single yes or no reaches the caller, with no
        // record of which networks matched.
        IsReadyToPayRequest isReadyRequest =
                IsReadyToPayRequest.newBuilder()
                        .addAllowedCardNetwork(WalletConstants.CardNetwork.AMEX)
                        .addAllowedCardNetwork(WalletConstants.CardNetwork.DISCOVER)
                        .addAllowedCardNetwork(WalletConstants.CardNetwork.MASTERCARD)
                        .addAllowedCardNetwork(WalletConstants.CardNetwork.VISA)
                        .build();
        PendingResult<BooleanResult> pendingResult = Wallet.Payments.isReadyToPay(
                googleApiClient, isReadyRequest);
        // The caller's callback runs when the result arrives; nothing is stored on this object.
        pendingResult.setResultCallback(resultCallback);
    }

    /**
     * Asynchronously probes each Android Pay card network on the current device and
     * reports the accepted ones to the callback once all probes have finished.
     */
    @Override
    public void getAvailableExternalPaymentTypes(final IAvailableExternalPaymentTypesCallback callback) {

        // The callbacks read these fields, not locals. Results from an earlier run that arrive
        // late see a different list and are ignored.
        acceptedPaymentNetworksForCurrentUser = new ArrayList<>();
        // Captures this run's list; each callback compares it with the field to tell current
        // results from stale ones.
        final List<CreditCardTypeEnum> runNetworks = acceptedPaymentNetworksForCurrentUser;
        // Must be reset together with the list swap above, or a partial count left by an
        // unfinished earlier run would make this run finish early.
        numberOfProbeRequestsFinished = 0;  // Reset number of request finished.

        IsReadyToPayRequest isReadyAndroidPayAmexRequest =
                IsReadyToPayRequest.newBuilder()
                        .addAllowedCardNetwork(WalletConstants.CardNetwork.AMEX)
                        .build();
        // Each network is probed on its own so the answers show which networks are ready; all four
        // requests are in flight at once and may answer in any order.
        PendingResult<BooleanResult> androidPayAmexPendingResult = Wallet.Payments.isReadyToPay(
                googleApiClient, isReadyAndroidPayAmexRequest);

        androidPayAmexPendingResult.setResultCallback(new ResultCallback<BooleanResult>() {
            @Override
            public void onResult(@NonNull BooleanResult booleanResult) {
                if (runNetworks != acceptedPaymentNetworksForCurrentUser) return;

                // A failed status is still counted below, so one failing network cannot keep the
                // run from finishing.
                if (!booleanResult.getStatus().isSuccess()) {
                    // Request failed; nothing to add
                } else {
                    boolean result = booleanResult.getValue();
                    if (result == true) {
                        // Google Wallet is ready
                        acceptedPaymentNetworksForCurrentUser.add(CreditCardTypeEnum.CreditCardType_AndroidPayAmex);
                    }
                }
                numberOfProbeRequestsFinished++;
                // Fires exactly once per run, on the fourth counted result; the list holds
                // networks in arrival order, not request order. The constant has to equal the
                // number of probes started here.
                if (numberOfProbeRequestsFinished == NUMBER_OF_EXPECTED_PROBE_REQUESTS) {
                    // The list handed over is the field itself; a later run swaps in a new list
                    // instead of clearing this one, and stale callbacks return early, so this list
                    // is not changed after this point.
                    callback.onFinishedRetrievingAvailablePaymentTypes(acceptedPaymentNetworksForCurrentUser);
                }
            }
        });

        // Same pattern as the Amex probe, for Discover.
        IsReadyToPayRequest isReadyAndroidPayDiscoverRequest =
                IsReadyToPayRequest.newBuilder()
                        .addAllowedCardNetwork(WalletConstants.CardNetwork.DISCOVER)
                        .build();
        PendingResult<BooleanResult> androidPayDiscoverPendingResult = Wallet.Payments.isReadyToPay(googleApiClient, isReadyAndroidPayDiscoverRequest);
        androidPayDiscoverPendingResult.setResultCallback(new ResultCallback<BooleanResult>() {
            @Override
            public void onResult(@NonNull BooleanResult booleanResult) {
                if (runNetworks != acceptedPaymentNetworksForCurrentUser) return;

                if (!booleanResult.getStatus().isSuccess()) {
                    // Request failed; nothing to add
                } else {
                    boolean result = booleanResult.getValue();
                    if (result == true) {
                        // Google Wallet is ready
                        acceptedPaymentNetworksForCurrentUser.add(CreditCardTypeEnum.CreditCardType_AndroidPayDiscover);
                    }
                }
                numberOfProbeRequestsFinished++;
                if (numberOfProbeRequestsFinished == NUMBER_OF_EXPECTED_PROBE_REQUESTS) {
                    callback.onFinishedRetrievingAvailablePaymentTypes(acceptedPaymentNetworksForCurrentUser);
                }
            }
        });

        // Same pattern for MasterCard.
        IsReadyToPayRequest isReadyAndroidPayMasterRequest =
                IsReadyToPayRequest.newBuilder()
                        .addAllowedCardNetwork(WalletConstants.CardNetwork.MASTERCARD)
                        .build();
        PendingResult<BooleanResult> androidPayMasterCardPendingResult = Wallet.Payments.isReadyToPay(googleApiClient, isReadyAndroidPayMasterRequest);
        androidPayMasterCardPendingResult.setResultCallback(new ResultCallback<BooleanResult>() {
            @Override
            public void onResult(@NonNull BooleanResult booleanResult) {
                if (runNetworks != acceptedPaymentNetworksForCurrentUser) return;

                if (!booleanResult.getStatus().isSuccess()) {
                    // Request failed; nothing to add
                } else {
                    boolean result = booleanResult.getValue();
                    if (result == true) {
                        // Google Wallet is ready
                        acceptedPaymentNetworksForCurrentUser.add(CreditCardTypeEnum.CreditCardType_AndroidPayMasterCard);
                    }
                }
                numberOfProbeRequestsFinished++;
                if (numberOfProbeRequestsFinished == NUMBER_OF_EXPECTED_PROBE_REQUESTS) {
                    callback.onFinishedRetrievingAvailablePaymentTypes(acceptedPaymentNetworksForCurrentUser);
                }
            }
        });

        // Same pattern for Visa, the fourth and last probe counted toward
        // NUMBER_OF_EXPECTED_PROBE_REQUESTS.
        IsReadyToPayRequest isReadyAndroidPayVisaRequest =
                IsReadyToPayRequest.newBuilder()
                        .addAllowedCardNetwork(WalletConstants.CardNetwork.VISA)
                        .build();
        PendingResult<BooleanResult> androidPayVisaPendingResult = Wallet.Payments.isReadyToPay(googleApiClient, isReadyAndroidPayVisaRequest);
        androidPayVisaPendingResult.setResultCallback(new ResultCallback<BooleanResult>() {
            @Override
            public void onResult(@NonNull BooleanResult booleanResult) {
                if (runNetworks != acceptedPaymentNetworksForCurrentUser) return;

                if (!booleanResult.getStatus().isSuccess()) {
                    // Request failed; nothing to add
                } else {
                    boolean result = booleanResult.getValue();
                    if (result == true) {
                        // Google Wallet is ready
                        acceptedPaymentNetworksForCurrentUser.add(CreditCardTypeEnum.CreditCardType_AndroidPayVisa);
                    }
                }
                numberOfProbeRequestsFinished++;
                if (numberOfProbeRequestsFinished == NUMBER_OF_EXPECTED_PROBE_REQUESTS) {
                    callback.onFinishedRetrievingAvailablePaymentTypes(acceptedPaymentNetworksForCurrentUser);
                }
            }
        });
    }

    public static String getRequestPublicKey() {
        String key;
        // Picks one of two fixed key strings by the debug-mode flag that getWalletEnvironment also
        // reads.
        if (AndroidClientContext.INSTANCE.getUserDefaultsRepository().getIsDebugMode()) {
            key = "BNWkDjffxVZ5aXx5IeTYg6XKOFgeM8Ohk9eymmVrOOpbzZnOxmC2Qe89wCKnmpevBdbsBcq6HCVyXeeqz2weMtA=";
        } else {
            key = "BJNakMpSWxt2x5du26ED3Cr62FziM32OLYWs9rpMjS5iex7I932GVQTSQYwEkZW/ZaWImrlT/c5A59PbXw3JDKQ=";
        }

        return key;
    }

    public static int getWalletEnvironment() {
        // Stays 0 in debug mode; any other mode uses the production environment.
        int environment = 0;

        if (!AndroidClientContext.INSTANCE.getUserDefaultsRepository().getIsDebugMode()) {
            environment = WalletConstants.ENVIRONMENT_PRODUCTION;
        }

        return environment;
    }
    //endregion
}
