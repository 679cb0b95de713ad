/*
 * Wraps the FPS endpoints of the server: a liveness check, the city list, a fine search by legal
 * id and plate, single and per-user payment lookups, and paying a fine. The three collaborators
 * are injected once and only read afterward, so the gateway keeps no per-request state and its
 * calls do not depend on one another. Each method gets a token from the identity service before
 * touching the network, and passes the same service to getFinalJsonResponseForPort. Only the
 * payment call adds an If-Match header and a nested JSON body, whose browser details come from the
 * private helper.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSApiUrlTypesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSCity;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSFine;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPayment;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSStatus;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.ports.ClientPortProvider;
import com.quavivia.paybyphoneparking.appservices.ports.IJSONClientPort;
import com.quavivia.paybyphoneparking.appservices.services.IEntityProviderService;
import com.quavivia.paybyphoneparking.appservices.services.IIdentityService;
import com.quavivia.paybyphoneparking.appservices.utilities.FPSApiUrlProvider;
import com.quavivia.paybyphoneparking.appservices.utilities.NetworkExceptionHelper;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.quavivia.paybyphoneparking.appservices.utilities.UUIDGenerator;
import com.quavivia.paybyphoneparking.appservices.utilities.WebUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Each call builds its own JSON client port, sets the token and headers, sends one request and
 * maps the reply through the entity provider. Any QuaviViaException goes to
 * NetworkExceptionHelper, and if that returns instead of throwing, the method returns null, so
 * callers must handle null.
 */
public class FPSGateway implements IFPSGateway {

    /**
     * Supplies the user defaults repository, the client session header value, and the context
     * given to the port provider and to the exception helper.
     */
    private IClientContext clientContext;
    /**
     * Source of the authentication token for every call, and also handed to
     * getFinalJsonResponseForPort along with each reply.
     */
    private IIdentityService identityService;
    /**
     * Turns the raw JSON reply into model objects; the entity type enum chosen in each method
     * decides what the cast after it must match.
     */
    private IEntityProviderService entityProviderService;

    /**
     * The argument order (identity, entity provider, context) differs from the field order. A null
     * argument is only noticed when a method first uses it inside the try, and the resulting
     * NullPointerException is not caught by the QuaviViaException handler.
     */
    public FPSGateway(IIdentityService identityService, IEntityProviderService entityProviderService, IClientContext clientContext) {
        this.clientContext = clientContext;
        this.identityService = identityService;
        this.entityProviderService = entityProviderService;
    }

    /**
     * Liveness probe sent with version 1 headers; the reply is mapped as a single FPSStatus, not a
     * list.
     */
    @Override
    public FPSStatus getIsAlive() throws QuaviViaException {

        // Starts as null so the method still has a value to return when the catch block does not
        // rethrow.
        FPSStatus fpsStatus = null;

        try {

            // Paired with debugPrintEndMethod in the finally block, so the begin and end logs
            // match even when an exception escapes.
            QuaviViaLogger.debugPrintBeginMethod();

            this.clientContext.getUserDefaultsRepository().getUseFpsMockServer();

            // A new port for each call means headers configured here never carry over to another
            // request; the mode argument makes the port exchange JSON.
            IJSONClientPort clientPort = ClientPortProvider.portForJSONClient(this.clientContext, FPSApiUrlProvider.getFPSApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Obtained before any header is set; if the identity service throws a
            // QuaviViaException here, nothing is sent and the catch below handles it.
            QuaviViaToken authenticationToken = this.identityService.getOrCreateOrRefreshToken();
            clientPort.configureWithAuthenticationToken(authenticationToken);
            clientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_FPS_API_KEY");
            // Version header 1 here; getCityList is the only method in this class that sends
            // version 2.
            clientPort.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_1.toString());
            clientPort.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            //
            // Make Api Network Call:
            //

            String urlString = String.format(FPSApiUrlProvider.urlForType(FPSApiUrlTypesEnum.FPSApiUrlType_Service_Is_Alive_v1));

            // The reply is resolved against the same port and identity service that were used to
            // build the request.
            Object jsonObj = clientPort.get(urlString).getFinalJsonResponseForPort(clientPort, this.identityService);

            // The cast relies on mapEntityType returning an FPSStatus for this enum value; a
            // mismatch throws ClassCastException, which the catch below does not intercept.
            fpsStatus = (FPSStatus) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Fps_Status, jsonObj);

        }
        catch(QuaviViaException quaviViaException) {
            // fpsStatus is still null at this point, because the assignment is the last step of
            // the try and only happens once mapping has succeeded.
            NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaException);
        }
        finally {
            // Runs on every exit path, including when the helper rethrows.
            QuaviViaLogger.debugPrintEndMethod();
        }

        return fpsStatus;
    }

    /**
     * Returns the cities as a list, using the _v2 URL type together with the matching version 2
     * header.
     */
    @Override
    public List<FPSCity> getCityList() throws QuaviViaException {
        List<FPSCity> fpsCities = null;

        try {

            QuaviViaLogger.debugPrintBeginMethod();

            this.clientContext.getUserDefaultsRepository().getUseFpsMockServer();

            IJSONClientPort clientPort = ClientPortProvider.portForJSONClient(this.clientContext, FPSApiUrlProvider.getFPSApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            QuaviViaToken authenticationToken = this.identityService.getOrCreateOrRefreshToken();
            clientPort.configureWithAuthenticationToken(authenticationToken);
            clientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_FPS_API_KEY");
            // Version 2 header, paired with the _v2 URL type below.
            clientPort.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            clientPort.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            //
            // Make Api Network Call:
            //

            String urlString = String.format(FPSApiUrlProvider.urlForType(FPSApiUrlTypesEnum.FPSApiUrlType_Cities_Get_List_v2));

            // A plain GET whose only input is the URL; no body or query parameters are added.
            Object jsonObj = clientPort.get(urlString).getFinalJsonResponseForPort(clientPort, this.identityService);

            // The cast to a generic list is unchecked, so the element type is not verified at
            // runtime; a wrong element type only fails later, when an element is read as FPSCity.
            fpsCities = (List<FPSCity>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Fps_City,jsonObj);

        }
        catch(QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaException);
        }
        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return fpsCities;
    }

    @Override
    public List<FPSFine> searchForFine(String fineLegalId, String licensePlateNumber) throws QuaviViaException {

        List<FPSFine> fpsFines = null;

        try {

            QuaviViaLogger.debugPrintBeginMethod();

            this.clientContext.getUserDefaultsRepository().getUseFpsMockServer();

            IJSONClientPort clientPort = ClientPortProvider.portForJSONClient(this.clientContext, FPSApiUrlProvider.getFPSApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            QuaviViaToken authenticationToken = this.identityService.getOrCreateOrRefreshToken();
            clientPort.configureWithAuthenticationToken(authenticationToken);
            clientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_FPS_API_KEY");
            clientPort.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_1.toString());
            clientPort.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            //
            // Make Api Network Call:
            //

            String urlString = String.format(FPSApiUrlProvider.urlForType(FPSApiUrlTypesEnum.FPSApiUrlType_Fines_Search_Fine_v1));

            // Neither argument is checked; HashMap stores null values, so a null plate or legal id
            // still reaches the port as part of the body.
            HashMap<String, Object> requestMap = new HashMap();
            requestMap.put("licensePlate", licensePlateNumber);
            requestMap.put("fineLegalId", fineLegalId);

            // POSTs the map as the request body; its key names are the field names the server
            // receives.
            Object jsonObj = clientPort.post(urlString, requestMap).getFinalJsonResponseForPort(clientPort, this.identityService);

            // The same unchecked-list caveat as the city list applies: the elements are not
            // verified to be FPSFine.
            fpsFines = (List<FPSFine>)this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Fps_Fine, jsonObj);

        }
        catch(QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaException);
        }
        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return fpsFines;
    }

    /**
     * Fetches one payment by id. Unlike the fine search, the identifier goes into the URL rather
     * than into a request body.
     */
    @Override
    public FPSPayment getPaymentForPaymentId(String paymentId) throws QuaviViaException {

        FPSPayment fpsPayment= null;

        try {

            QuaviViaLogger.debugPrintBeginMethod();

            this.clientContext.getUserDefaultsRepository().getUseFpsMockServer();

            IJSONClientPort clientPort = ClientPortProvider.portForJSONClient(this.clientContext, FPSApiUrlProvider.getFPSApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            QuaviViaToken authenticationToken = this.identityService.getOrCreateOrRefreshToken();
            clientPort.configureWithAuthenticationToken(authenticationToken);
            clientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_FPS_API_KEY");
            clientPort.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_1.toString());
            clientPort.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            //
            // Make Api Network Call:
            //

            String urlString = String.format(FPSApiUrlProvider.urlForType(FPSApiUrlTypesEnum.FPSApiUrlType_Payment_Get_Payment_v1), paymentId);

            // paymentId was inserted into the URL template by String.format just above. It is not
            // encoded there, and if the template had no format specifier the extra argument would
            // be silently ignored.
            Object jsonObj = clientPort.get(urlString).getFinalJsonResponseForPort(clientPort, this.identityService);

            // Uses the same single-payment entity type as makeFPSPayment, so both methods produce
            // FPSPayment objects of one shape.
            fpsPayment = (FPSPayment) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Fps_Payment, jsonObj);

        }
        catch(QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaException);
        }
        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return fpsPayment;
    }

    /**
     * Lists payments for the caller; the user is identified only through the token and session
     * headers set below, since the URL template receives no arguments.
     */
    @Override
    public List<FPSPayment> getPaymentsForCurrentUser(String uniqueClientVisitorId) throws QuaviViaException {
        List<FPSPayment> fpsPayments= null;

        try {

            QuaviViaLogger.debugPrintBeginMethod();

            this.clientContext.getUserDefaultsRepository().getUseFpsMockServer();

            IJSONClientPort clientPort = ClientPortProvider.portForJSONClient(this.clientContext, FPSApiUrlProvider.getFPSApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            QuaviViaToken authenticationToken = this.identityService.getOrCreateOrRefreshToken();
            clientPort.configureWithAuthenticationToken(authenticationToken);
            clientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_FPS_API_KEY");
            clientPort.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_1.toString());
            clientPort.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            //
            // Make Api Network Call:
            //

            String urlString = String.format(FPSApiUrlProvider.urlForType(FPSApiUrlTypesEnum.FPSApiUrlType_Payment_Get_Payments_v1));

            Object jsonObj = clientPort.get(urlString).getFinalJsonResponseForPort(clientPort, this.identityService);

            // Maps with the plural PbpEntityType_Fps_Payments type, unlike the single-payment
            // methods, which use PbpEntityType_Fps_Payment.
            fpsPayments = (List<FPSPayment>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Fps_Payments, jsonObj);

        }
        catch(QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaException);
        }
        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return fpsPayments;
    }

    /**
     * Pays a fine from a stored payment account. The body sent looks like {messageDeduplicationId,
     * fineId, fineLegalId, paymentAmount:{amount, currency},
     * paymentMethod:{paymentMethodType:"PaymentAccount", payload:{paymentAccountId,
     * clientBrowserDetails:{...}}}}.
     */
    @Override
    public FPSPayment makeFPSPayment(String fineLegalId, String fineId, String fpsPaymentPaymentAmountAmount, String fpsPaymentPaymentAmountCurrency, String fpsPaymentAccountId, String ifMatch) throws QuaviViaException {
        FPSPayment fpsPayment= null;

        try {

            QuaviViaLogger.debugPrintBeginMethod();

            this.clientContext.getUserDefaultsRepository().getUseFpsMockServer();

            IJSONClientPort clientPort = ClientPortProvider.portForJSONClient(this.clientContext, FPSApiUrlProvider.getFPSApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            QuaviViaToken authenticationToken = this.identityService.getOrCreateOrRefreshToken();
            clientPort.configureWithAuthenticationToken(authenticationToken);
            clientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_FPS_API_KEY");
            clientPort.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_1.toString());
            clientPort.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Set along with the other headers before the POST; the caller's value is passed
            // through unchanged.
            clientPort.configureIfMatchHeader(ifMatch);

            //
            // Make Api Network Call:
            //

            String urlString = String.format(FPSApiUrlProvider.urlForType(FPSApiUrlTypesEnum.FPSApiUrlType_Payment_Pay_Fine_v1));

            // The amount stays the String the caller passed, so no parsing or rounding happens
            // here; for example, "12.50" goes into the map exactly as given.
            HashMap<String, Object> paymentAmount = new HashMap<>();
            paymentAmount.put("amount", fpsPaymentPaymentAmountAmount);
            paymentAmount.put("currency", fpsPaymentPaymentAmountCurrency);

            HashMap<String, Object> paymentMethodPayloadMap = new HashMap<>();
            paymentMethodPayloadMap.put("paymentAccountId", fpsPaymentAccountId);

            // Raw HashMap, so the compiler does not check the types of its keys and values.
            HashMap paymentMethod = new HashMap<>();
            paymentMethod.put("paymentMethodType", "PaymentAccount");
            paymentMethod.put("payload", paymentMethodPayloadMap);

            // The payload map is shared by reference, so the browser details end up in the request
            this.setClientBrowserDetailsMap(paymentMethodPayloadMap);

            HashMap<String, Object> requestMap = new HashMap<>();
            // A new UUID is generated on every call, so calling makeFPSPayment twice for the same
            // fine sends two different deduplication ids.
            requestMap.put("messageDeduplicationId", UUIDGenerator.create());
            requestMap.put("fineId", fineId);
            requestMap.put("fineLegalId", fineLegalId);

            requestMap.put("paymentAmount", paymentAmount);
            requestMap.put("paymentMethod", paymentMethod);

            // The whole nested map, including the browser details added above, goes out as one
            // JSON body.
            Object jsonObj = clientPort.post(urlString, requestMap).getFinalJsonResponseForPort(clientPort, this.identityService);

            // The reply maps to a single FPSPayment, the same type that getPaymentForPaymentId
            // returns.
            fpsPayment = (FPSPayment) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Fps_Payment, jsonObj);

        }
        catch(QuaviViaException quaviViaException) {
            // Also receives the exception thrown by setClientBrowserDetailsMap, since that call
            // sits inside the same try block.
            NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaException);
        }
        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return fpsPayment;
    }

    /**
     * Adds the browser details under "clientBrowserDetails" in the given map. Throws
     * QuaviViaException when WebUtils returns an empty map. In makeFPSPayment that happens
     * before the post, so no payment request is sent.
     */
    private void setClientBrowserDetailsMap(HashMap<String, Object> carrierFineMap) throws QuaviViaException
    {
        // Filled as a separate map and attached only on success, so on failure the caller's map
        // gets no "clientBrowserDetails" key at all.
        HashMap<String, Object> pairCarrierFineCbdMap = new HashMap<>();
        {
            // Copied into a new HashMap, so later additions or removals in the map WebUtils
            // returned do not change the request body.
            HashMap<String, Object> cbdMap = new HashMap<>(WebUtils.getClientBrowserDetailsMap());

            // Logs the entry count under the "SCA" tag, for example "size: 0" just before the
            // exception is thrown.
            QuaviViaLogger.debugLog("SCA", "setClientBrowserDetailsMap - size: " + cbdMap.size());

            if (cbdMap.isEmpty()) {
                throw new QuaviViaException("setClientBrowserDetailsMap", "size: " + pairCarrierFineCbdMap.size());
            }
            else {
                pairCarrierFineCbdMap.putAll(cbdMap);
                // HashMap.put replaces the value of an existing key, so any earlier
                // "clientBrowserDetails" entry in the payload is overwritten.
                carrierFineMap.put("clientBrowserDetails", pairCarrierFineCbdMap);
            }
        }
    }

}
