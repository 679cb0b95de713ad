/*
 * Turns parking operations into authenticated JSON HTTP calls to the parking server and maps the
 * replies into local entities. The operations cover parking accounts and their preferences,
 * starting, extending and stopping sessions, quotes, locations, rate options, session history and
 * eligibilities. Each public method gets a JSON port, attaches a token from the identity service,
 * sets the API key, version and client session headers, fills a path template from ApiUrlProvider,
 * sends the request and passes the final JSON to the entity provider's mapEntityType.
 * QuaviViaExceptions raised inside a request's try block go to NetworkExceptionHelper, and the
 * method then returns whatever result it holds at that point. Session calls apply the returned
 * parking events to local entities and save them, and they keep a per-session extend flag in the
 * user defaults repository that getParkingSessionsForAccount reads and that stopParking and the
 * extend methods write or clear.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.GetResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PostResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PutResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.OffStreetParkingSessionHistoryDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.ApiUrlTypesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MaxStayStatusEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEmbeddedTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEventTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.Eligibility;
import com.quavivia.paybyphoneparking.appservices.model.entities.GooglePayToken;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingAccountPreference;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingQuote;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSessionHistory;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSessionIncrement;
import com.quavivia.paybyphoneparking.appservices.model.entities.RateOption;
import com.quavivia.paybyphoneparking.appservices.model.entities.StopParkingInfo;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.model.other.PbpParkingEvent;
import com.quavivia.paybyphoneparking.appservices.ports.ClientPortProvider;
import com.quavivia.paybyphoneparking.appservices.ports.IJSONClientPort;
import com.quavivia.paybyphoneparking.appservices.services.IEntityProviderService;
import com.quavivia.paybyphoneparking.appservices.services.IIdentityService;
import com.quavivia.paybyphoneparking.appservices.utilities.ApiUrlProvider;
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339;
import com.quavivia.paybyphoneparking.appservices.utilities.NetworkExceptionHelper;
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.quavivia.paybyphoneparking.appservices.utilities.UUIDGenerator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/*
 * Parking Gateway
 *
 * This class offers a simple interface to involve the server and fetch entities remotely
 */

public class ParkingGateway implements IParkingGateway {

    /**
     * Supplies the client session header value, the user defaults repository that holds requested
     * durations and per-session extend flags, and the user account service used for cached
     * locations. getParkingEligibilities ignores this field and uses its own context.
     */
    private final IClientContext clientContext;
    /**
     * Source of the authentication token for every request. It is also handed to each response DTO
     * when the final JSON is resolved.
     */
    private final IIdentityService identityService;
    /**
     * Turns response JSON into entities through mapEntityType, keyed by a PbpEntityTypeEnum value.
     * The caller casts the Object it returns to the expected type. It also builds the session
     * increments created from parking events.
     */
    private final IEntityProviderService entityProviderService;

    /**
     * Only stores the three collaborators and does no checks. Each request method uses them later,
     * so a null argument fails only when a request is made.
     */
    public ParkingGateway(IClientContext clientContext, IIdentityService identityService, IEntityProviderService entityProviderService) {
        this.clientContext = clientContext;
        this.identityService = identityService;
        this.entityProviderService = entityProviderService;
    }

    /*
     * IParkingGateway methods
     *
     */

    @Override
    public void resetCache() {
    }

    /*
     * Parking Accounts
     *
     */

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public ParkingAccount createOrGetParkingAccountViaGateway() throws QuaviViaException {

        // Stays null unless the GET succeeds and the mapping returns an account. The check after
        // the finally block turns every such case into the same exception.
        ParkingAccount parkingAccount = null;
        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            QuaviViaToken token = this.identityService.getOrCreateOrRefreshToken();

            // Prepare the request
            String resourcePath = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_v2);

            // Configure the client
            portForJsonClient.configureWithAuthenticationToken(token);
            // The API key, API version 2 and client session headers are set on each port the
            // method obtains. Every request method in this class repeats this same configuration
            // before it sends anything.
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(clientContext.getClientSession());

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);
            // The mapped object is cast without a check. A mapping that yields another type would
            // throw ClassCastException, which the QuaviViaException catch below does not handle.
            parkingAccount = (ParkingAccount) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_ParkingAccount, jsonObject);
        }

        catch (QuaviViaException quaviViaException) {
            // If the helper returns instead of throwing, control falls through to the validation
            // below with parkingAccount still null. That validation then raises the
            // invalid-account exception.
            NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaException);
        }

        finally {
            // Runs on success and on failure alike, and before the account validation below. The
            // end-of-method log is therefore printed even when the method goes on to throw.
            QuaviViaLogger.debugPrintEndMethod();
        }

        // An account without an id counts as a failure, the same as no account at all. Callers
        // therefore never receive a ParkingAccount whose getParkingAccountId is null.
        if (parkingAccount == null || parkingAccount.getParkingAccountId() == null) {
            throw new QuaviViaException("PBPAppInvalidParkingAccountCreatedException", "PBPAppInvalidParkingAccountCreatedException");
        }

        return parkingAccount;
    }

    /**
     * Starts parking with a stored payment account. The location, rate option and stored duration
     * come from the user's intended session, while the vehicle, start time and quote id come from
     * the parkingSession argument. On success the intended session, not the argument, is updated,
     * saved and returned.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public ParkingSession startParking(UserAccount userAccount, String cvvNumber, ParkingSession parkingSession, String paymentAccountId) throws QuaviViaException {

        // Returned as null when anything fails after the pre-checks and the exception handler
        // returns instead of throwing.
        ParkingSession session = null;

        // Validation
        if (userAccount.getIntendedParkingSession() == null) {
            // These pre-checks run before the try block, so their exceptions go straight to the
            // caller and bypass NetworkExceptionHelper. Exceptions raised inside the try block all
            // pass through that helper.
            throw new QuaviViaException("PBPAppAttemptingToParkWithoutIntendedParkingSession", "PBPAppAttemptingToParkWithoutIntendedParkingSession");
        }

        // The quote checked here is the intended session's quote. The quote id actually sent comes
        // from the parkingSession argument.
        ParkingQuote quote = userAccount.getIntendedParkingSession().getParkingQuote();
        if (quote == null) {
            throw new QuaviViaException("PBPAppParkingQuoteRequiredToParkException", "PBPAppParkingQuoteRequiredToParkException");
        }

        // The requested duration is stored in user defaults, keyed by the intended session id. A
        // missing entry is only rejected later, inside the try block, after the token has already
        // been refreshed.
        ParkingDuration parkingDuration = this.clientContext.getUserDefaultsRepository().getRequestedDuration(userAccount.getIntendedParkingSession().getParkingSessionId());

        // The pre-checks above have passed at this point. The token refresh, header setup, value
        // checks and request all run inside this try block.
        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            Location location = userAccount.getIntendedParkingSession().getLocation();
            // The vehicle comes from the argument, not from the intended session. A null vehicle
            // sends an empty licence plate.
            Vehicle vehicle = parkingSession.getVehicle();

            // Check the values needed to start parking
            requiredValuesToStart(location, userAccount.getIntendedParkingSession());

            // The payload always carries the payment account id. It gains a "cvv" entry only when
            // the location asks for one, and appendOptionalCVV throws if that CVV is empty.
            HashMap<String, Object> paymentMethodPayload = new HashMap<>();
            paymentMethodPayload.put("paymentAccountId", paymentAccountId);
            appendOptionalCVV(cvvNumber, paymentMethodPayload, location);

            // The server reads the payment method as a type tag plus a nested payload map.
            HashMap<String, Object> paymentMethodDictionary = new HashMap<>();
            paymentMethodDictionary.put("paymentMethodType", "PaymentAccount");
            paymentMethodDictionary.put("payload", paymentMethodPayload);

            // Keys added here form the JSON body of the POST. Optional keys such as "stall" are
            // added only when the location requires them.
            HashMap<String, Object> startParkingParameters = new HashMap<>();
            startParkingParameters.put("locationId", location.getLocationNumber());
            startParkingParameters.put("licensePlate", vehicle != null ? vehicle.getLicensePlate() : "");
            
            // This check runs after requiredValuesToStart and after the payment payload is built.
            // A missing duration is therefore reported only when no earlier check has already
            // failed.
            if (parkingDuration == null) {
                throw new QuaviViaException("PBPAppDurationOrExpiryMissingException", "Duration or ExpiryTime is needed");
            }

            // An expiry time takes precedence, and when it is set the duration fields are not sent
            // at all. For example, an expiry set for 14:30 local time is sent only as "expireTime"
            // in RFC 3339 UTC form. Without an expiry, "duration" holds the API time unit string
            // and the quantity, which String.valueOf turns into a string.
            if (parkingDuration.getExpiryTime() != null) {
                startParkingParameters.put("expireTime", DateRfc3339.rfc3339AsUtcTimeZoneForDate(parkingDuration.getExpiryTime()));
            } else {
                HashMap<String, Object> startParkingDuration = new HashMap<>();
                startParkingDuration.put("timeUnit", parkingDuration.getTimeUnitApiString());
                startParkingDuration.put("quantity", String.valueOf(parkingDuration.getDurationForTimeUnit()));
                startParkingParameters.put("duration", startParkingDuration);
            }

            // Start Time
            startParkingParameters.put("startTime", parkingSession.startTimeAsRfc3339());

            // Rate Option
            startParkingParameters.put("rateOptionId", userAccount.getIntendedParkingSession().getRateOption().getRateOptionId());

            // Payment Method
            startParkingParameters.put("paymentMethod", paymentMethodDictionary);

            // Quote ID
            startParkingParameters.put("quoteId", parkingSession.getParkingQuote().getParkingQuoteId());

            // Stall Number
            appendOptionalStall(location.getStall(), startParkingParameters, location);

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Sessions_v2);
            // The session path template is filled with the user's parking account id, so the user
            // account must already have a parking account.
            String resourcePath = String.format(resourcePathWithFormatSpecifier, userAccount.getParkingAccount().getParkingAccountId());

            QuaviViaLogger.debugLog(String.format("\nLOG: startParking %s", resourcePath));
            // Only the parameter names are logged, the payment data stays out of the log
            QuaviViaLogger.debugLog(String.format("\nLOG: startParking params %s", startParkingParameters.keySet()));

            // Send the request
            PostResponseDTO responseDTO = portForJsonClient.post(resourcePath, startParkingParameters);

            // Handle the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            // The full response JSON is logged. Only the request keys were logged, which keeps the
            // payment details out of the log.
            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from startParking %s", jsonObject));

            //noinspection unchecked
            Set<PbpParkingEvent> pbpParkingEvents = (Set<PbpParkingEvent>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Events_ParkingSession, jsonObject);

            // Process the response
            session = userAccount.getIntendedParkingSession();

            // This reads back the intended session that was validated above. It can only be null
            // here if the user account's intended session was changed in the meantime.
            if (session != null) {
                session.setUserAccount(userAccount);
                // The user account must be attached before the events are applied and the session
                // is saved. Applying the start event can replace a "temp_" session id with the
                // server's id and adds one increment per start event.
                this.refreshParkingSession_fromEventStartParking(session, pbpParkingEvents);

                // Hold on to the last successful parking date
                location.setLastParkedDate(session.startTime());
                // The last parked date is set to the session start time taken after the events
                // were applied, and the location is tied to the user before it is saved.
                location.setUserAccount(userAccount);
                location.save();

                // Save order: location, then user account, then session, so that the session's
                // references are already saved when it is stored.
                userAccount.save();
                session.save();
            } else {
                throw new QuaviViaException("Application_Exception", "ParkingSession did not succeed. Please try again.");
            }
        }

        catch (QuaviViaException quaviViaException) {
            // Covers the duration check, requiredValuesToStart, the CVV and stall checks, the
            // request and the response processing. If the handler returns, the method returns
            // null.
            NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        // Null on a handled failure, otherwise the intended session updated by the start events.
        return session;
    }

    /**
     * Same flow as the payment-account startParking, except the payment method is built from a
     * GooglePayToken. No CVV step is needed, so appendOptionalCVV is not called here.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public ParkingSession startParking(UserAccount userAccount, GooglePayToken googlePayToken, ParkingSession parkingSession) throws QuaviViaException {

        // Returned as null when a failure inside the try block is handled without a rethrow.
        ParkingSession session = null;

        // Validation
        if (userAccount.getIntendedParkingSession() == null) {
            // Like the other overload, these pre-checks throw directly to the caller and bypass
            // NetworkExceptionHelper.
            throw new QuaviViaException("PBPAppAttemptingToParkWithoutIntendedParkingSession", "PBPAppAttemptingToParkWithoutIntendedParkingSession");
        }

        ParkingQuote quote = userAccount.getIntendedParkingSession().getParkingQuote();
        if (quote == null) {
            throw new QuaviViaException("PBPAppParkingQuoteRequiredToParkException", "PBPAppParkingQuoteRequiredToParkException");
        }

        // Looked up by the intended session id. A null result is rejected inside the try block
        // below.
        ParkingDuration parkingDuration = this.clientContext.getUserDefaultsRepository().getRequestedDuration(userAccount.getIntendedParkingSession().getParkingSessionId());

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            Location location = userAccount.getIntendedParkingSession().getLocation();
            // Taken from the argument. When it is null, an empty licence plate is sent.
            Vehicle vehicle = parkingSession.getVehicle();

            // Check the values needed to start parking
            requiredValuesToStart(location, userAccount.getIntendedParkingSession());

            // The card network and last four digits of the token's card are sent as payment
            // instrument details next to the token map.
            HashMap<String, Object> paymentInstruments = new HashMap<>();
            paymentInstruments.put("ccType", googlePayToken.getPaymentNetwork());
            paymentInstruments.put("ccMaskedValue", googlePayToken.getLastFourDigits());

            // The token map and the instrument details are nested under "payload", beneath the
            // "GooglePayToken" type tag.
            HashMap<String, Object> paymentMethodPayload = new HashMap<>();
            paymentMethodPayload.put("token", googlePayToken.getTokenMap());
            paymentMethodPayload.put("paymentInstruments", paymentInstruments);

            HashMap<String, Object> paymentMethodDictionary = new HashMap<>();
            paymentMethodDictionary.put("paymentMethodType", "GooglePayToken");
            paymentMethodDictionary.put("payload", paymentMethodPayload);

            HashMap<String, Object> startParkingParameters = new HashMap<>();
            startParkingParameters.put("locationId", location.getLocationNumber());
            startParkingParameters.put("licensePlate", vehicle != null ? vehicle.getLicensePlate() : "");

            // Reached only after requiredValuesToStart and the payment maps succeed. A missing
            // duration raises the same exception as in the other overload.
            if (parkingDuration == null) {
                throw new QuaviViaException("PBPAppDurationOrExpiryMissingException", "Duration or ExpiryTime is needed");
            }

            // Same choice as the other overload: an expiry time, when set, replaces the "duration"
            // map entirely.
            if (parkingDuration.getExpiryTime() != null) {
                startParkingParameters.put("expireTime", DateRfc3339.rfc3339AsUtcTimeZoneForDate(parkingDuration.getExpiryTime()));
            } else {
                HashMap<String, Object> startParkingDuration = new HashMap<>();
                startParkingDuration.put("timeUnit", parkingDuration.getTimeUnitApiString());
                startParkingDuration.put("quantity", String.valueOf(parkingDuration.getDurationForTimeUnit()));
                startParkingParameters.put("duration", startParkingDuration);
            }

            // Start Time
            startParkingParameters.put("startTime", parkingSession.startTimeAsRfc3339());

            // Rate Option
            startParkingParameters.put("rateOptionId", userAccount.getIntendedParkingSession().getRateOption().getRateOptionId());

            // Payment Method
            startParkingParameters.put("paymentMethod", paymentMethodDictionary);

            // Quote ID
            startParkingParameters.put("quoteId", parkingSession.getParkingQuote().getParkingQuoteId());

            // Stall Number
            appendOptionalStall(location.getStall(), startParkingParameters, location);

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Sessions_v2);
            // Requires the user account to carry a parking account, whose id fills the session
            // path template.
            String resourcePath = String.format(resourcePathWithFormatSpecifier, userAccount.getParkingAccount().getParkingAccountId());

            QuaviViaLogger.debugLog(String.format("\nLOG: startParking %s", resourcePath));
            // Only the parameter names are logged, the payment token stays out of the log
            QuaviViaLogger.debugLog(String.format("\nLOG: startParking params %s", startParkingParameters.keySet()));

            // Send the request
            PostResponseDTO responseDTO = portForJsonClient.post(resourcePath, startParkingParameters);

            // Handle the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from startParking %s", jsonObject));

            //noinspection unchecked
            Set<PbpParkingEvent> pbpParkingEvents = (Set<PbpParkingEvent>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Events_ParkingSession, jsonObject);

            // Process the response
            session = userAccount.getIntendedParkingSession();

            // The intended session is updated from the start events, and the location, user
            // account and session are saved in that order.
            if (session != null) {
                session.setUserAccount(userAccount);
                this.refreshParkingSession_fromEventStartParking(session, pbpParkingEvents);

                // Hold on to the last successful parking date
                location.setLastParkedDate(session.startTime());
                location.setUserAccount(userAccount);
                location.save();

                userAccount.save();
                session.save();
            } else {
                throw new QuaviViaException("Application_Exception", "ParkingSession did not succeed. Please try again.");
            }
        }

        catch (QuaviViaException quaviViaException) {
            // Handled failures leave session null, so the caller gets null instead of a partly
            // updated session.
            NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return session;
    }


    /**
     * Stops a session by POSTing {"action":"stop"} to the session's own path. It then applies the
     * stop events, attaches the payment committed info, saves everything and stores a false extend
     * flag for the session.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public void stopParking(UserAccount account, ParkingSession parkingSession) throws QuaviViaException {

        // Validations
        if (parkingSession == null) {
            // A null session returns quietly, without any request and without an exception.
            return;
        }

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Sessions_v2);

            // The session path template is filled with the account's parking account id. The
            // session id is then appended as a further path segment.
            String resourcePath = String.format(resourcePathWithFormatSpecifier, account.getParkingAccount().getParkingAccountId());

            // For example, a formatted path ".../sessions" and a session id "S1" give
            // ".../sessions/S1".
            String resourceUrl=String.format("%s/%s",resourcePath,parkingSession.getParkingSessionId());

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            HashMap<String, Object> stopParkingParameters = new HashMap<>();
            // The only body field is the stop action, so the whole parameter map can be logged.
            stopParkingParameters.put("action", "stop");

            QuaviViaLogger.debugLog(String.format("\nLOG: stopParking %s", resourcePath));
            QuaviViaLogger.debugLog(String.format("\nLOG: stopParking params %s", stopParkingParameters));

            // Send the request
            PostResponseDTO responseDTO = portForJsonClient.post(resourceUrl, stopParkingParameters);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.clientContext.getIdentityService());

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from stopParking %s", jsonObject));

            // Post process
            //noinspection unchecked
            Set<PbpParkingEvent> pbpParkingEvents = (Set<PbpParkingEvent>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Events_ParkingSession, jsonObject);

            // The same JSON is mapped twice, once into the parking events and once into the
            // payment committed info.
            StopParkingInfo stopParkingInfo = (StopParkingInfo) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Events_PaymentCommitted, jsonObject);

            // Attached before the stop events are applied, so updateForStopParking sees a session
            // that already carries the stop info.
            parkingSession.setStopParkingInfo(stopParkingInfo);

            // Only events of type ParkingSessionStopped change the session. All other events in
            // the set are ignored.
            this.updateParkingSessionWithStopParkingEvent(parkingSession, pbpParkingEvents);

            // The stop info is saved first, then the session that refers to it, then the account.
            stopParkingInfo.save();
            parkingSession.save();
            account.save();

            // Storing false means getParkingSessionsForAccount reads this saved flag instead of
            // recomputing it from the location or rate option.
            clientContext.getUserDefaultsRepository().storeParkingSessionExtendState(parkingSession.getParkingSessionId(), false);
        }

        catch (QuaviViaException quaviViaException) {
            // On a handled failure nothing is saved and the stored extend flag is left unchanged.
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }
    }

    /**
     * Extends an active session with a stored payment account by sending a PUT to the session path
     * with the new duration or expiry, payment method and quote id. On success it adds one
     * increment for each extend event and clears the stored extend flag.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public void extendActiveParkingSession(ParkingSession parkingSession, UserAccount userAccount, String cvvNumber, String paymentAccountId) throws QuaviViaException {

        // Validations
        if (parkingSession == null) {
            // A null session returns quietly, with no request.
            return;
        }

        // A session needs at least one increment, normally recorded from its start event, before
        // it can be extended. This check throws directly to the caller, outside the try block.
        if (parkingSession.parkingSessionIncrements().size() == 0) {
            throw new QuaviViaException("PBPAppParkingSessionHasNoIncrementsException", "PBPAppParkingSessionHasNoIncrementsException");
        }

        // Location of the parking session
        Location location = userAccount.parkingSessionLocation(parkingSession);

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // The duration is read by the session's own id, not by an intended session. This is
            // the same key the start methods use.
            ParkingDuration requestedDuration = this.clientContext.getUserDefaultsRepository().getRequestedDuration(parkingSession.getParkingSessionId());

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token and extract so that we can check it
            QuaviViaToken token = this.identityService.getOrCreateOrRefreshToken();
            // The token is kept in a variable because requiredValuesToExtend compares its user
            // account id with the session's user account.
            portForJsonClient.configureWithAuthenticationToken(token);

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Runs before the payment payload is built, so a missing vehicle, an account mismatch
            // or an empty duration is reported before any CVV problem.
            requiredValuesToExtend(location, parkingSession, token, requestedDuration);

            HashMap<String, Object> paymentMethodDict = new HashMap<>();
            HashMap<String, Object> paymentMethodPayload = new HashMap<>();
            paymentMethodPayload.put("paymentAccountId", paymentAccountId);
            // The CVV rule is read from the session's location, as found through the user account.
            appendOptionalCVV(cvvNumber, paymentMethodPayload, location);

            paymentMethodDict.put("paymentMethodType", "PaymentAccount");
            paymentMethodDict.put("payload", paymentMethodPayload);

            // Prepare the request parameters
            HashMap<String, Object> extendParkingParameters = new HashMap<>();
            // The session id is sent both in the body and in the path.
            extendParkingParameters.put("parkingSessionId", parkingSession.getParkingSessionId());

            // A null duration passes requiredValuesToExtend and is rejected only here.
            if (requestedDuration == null) {
                throw new QuaviViaException("PBPAppDurationOrExpiryMissingException", "Duration or ExpiryTime is needed");
            }

            // Same rule as when starting: an expiry time is sent on its own, otherwise the time
            // unit and quantity are sent as "duration".
            if (requestedDuration.getExpiryTime() != null) {
                extendParkingParameters.put("expireTime", DateRfc3339.rfc3339AsUtcTimeZoneForDate(requestedDuration.getExpiryTime()));
            } else {
                HashMap<String, Object> startParkingDuration = new HashMap<>();
                startParkingDuration.put("timeUnit", requestedDuration.getTimeUnitApiString());
                startParkingDuration.put("quantity", String.valueOf(requestedDuration.getDurationForTimeUnit()));
                extendParkingParameters.put("duration", startParkingDuration);
            }

            extendParkingParameters.put("paymentMethod", paymentMethodDict);
            // The quote id comes from the session's stored quote. An extension quote has to be
            // stored on the session before this call.
            extendParkingParameters.put("quoteId", parkingSession.getParkingQuote().getParkingQuoteId());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_SessionsById_v2);


            // Unlike the stop path, this template takes both the parking account id and the
            // session id.
            String resourcePath = String.format(resourcePathWithFormatSpecifier, userAccount.getParkingAccount().getParkingAccountId(), parkingSession.getParkingSessionId());

            QuaviViaLogger.debugLog(String.format("\nLOG: extendParking %s", resourcePath));
            // Only the parameter names are logged, the payment data stays out of the log
            QuaviViaLogger.debugLog(String.format("\nLOG: extendParking params %s", extendParkingParameters.keySet()));

            // Send the request
            PutResponseDTO responseDTO = portForJsonClient.put(resourcePath, extendParkingParameters);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from startParking %s", jsonObject));

            //noinspection unchecked
            Set<PbpParkingEvent> parkingEvents = (Set<PbpParkingEvent>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Events_ParkingSession, jsonObject);

            // Continue processing the response
            this.refreshParkingSession_fromEventExtendParking(parkingSession, parkingEvents);
            // Removing the saved flag, instead of storing true, makes the next
            // getParkingSessionsForAccount recompute extendability from the location and rate
            // option.
            clientContext.getUserDefaultsRepository().removeParkingSessionExtendState(parkingSession.getParkingSessionId());
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }
    }

    /**
     * Same flow as extendActiveParkingSession, but the payment method carries a GooglePayToken
     * with its card network and last four digits instead of a payment account and an optional CVV.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public void extendActiveParkingSessionUsingGooglePay(ParkingSession parkingSession, UserAccount userAccount, GooglePayToken googlePayToken) throws QuaviViaException {

        // Validations
        if (parkingSession == null) {
            return;
        }

        if (parkingSession.parkingSessionIncrements().size() == 0) {
            throw new QuaviViaException("PBPAppParkingSessionHasNoIncrementsException", "PBPAppParkingSessionHasNoIncrementsException");
        }

        // Location of the parking session
        Location location = userAccount.parkingSessionLocation(parkingSession);

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            ParkingDuration requestedDuration = this.clientContext.getUserDefaultsRepository().getRequestedDuration(parkingSession.getParkingSessionId());

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token and extract so that we can check it
            QuaviViaToken token = this.identityService.getOrCreateOrRefreshToken();
            portForJsonClient.configureWithAuthenticationToken(token);

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Checked with the freshly refreshed token before any payment data is assembled.
            requiredValuesToExtend(location, parkingSession, token, requestedDuration);

            // Mirrors the start-with-token payload: the instrument details and token map sit under
            // "payload", beneath the "GooglePayToken" type tag.
            HashMap<String, Object> paymentInstrumentsDict = new HashMap<>();
            paymentInstrumentsDict.put("ccType", googlePayToken.getPaymentNetwork());
            paymentInstrumentsDict.put("ccMaskedValue", googlePayToken.getLastFourDigits());

            HashMap<String, Object> paymentMethodPayload = new HashMap<>();
            paymentMethodPayload.put("token", googlePayToken.getTokenMap());
            paymentMethodPayload.put("paymentInstruments", paymentInstrumentsDict);

            HashMap<String, Object> paymentMethodDict = new HashMap<>();
            paymentMethodDict.put("paymentMethodType", "GooglePayToken");
            paymentMethodDict.put("payload", paymentMethodPayload);

            // Prepare the request parameters
            HashMap<String, Object> extendParkingParameters = new HashMap<>();
            extendParkingParameters.put("parkingSessionId", parkingSession.getParkingSessionId());

            if (requestedDuration == null) {
                throw new QuaviViaException("PBPAppDurationOrExpiryMissingException", "Duration or ExpiryTime is needed");
            }

            if (requestedDuration.getExpiryTime() != null) {
                extendParkingParameters.put("expireTime", DateRfc3339.rfc3339AsUtcTimeZoneForDate(requestedDuration.getExpiryTime()));
            } else {
                HashMap<String, Object> startParkingDuration = new HashMap<>();
                startParkingDuration.put("timeUnit", requestedDuration.getTimeUnitApiString());
                startParkingDuration.put("quantity", String.valueOf(requestedDuration.getDurationForTimeUnit()));
                extendParkingParameters.put("duration", startParkingDuration);
            }

            extendParkingParameters.put("paymentMethod", paymentMethodDict);
            extendParkingParameters.put("quoteId", parkingSession.getParkingQuote().getParkingQuoteId());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_SessionsById_v2);

            String resourcePath = String.format(resourcePathWithFormatSpecifier, userAccount.getParkingAccount().getParkingAccountId(), parkingSession.getParkingSessionId());

            QuaviViaLogger.debugLog(String.format("\nLOG: extendParking %s", resourcePath));

            // Only the parameter names are logged, the payment token stays out of the log
            QuaviViaLogger.debugLog(String.format("\nLOG: extendParking params %s", extendParkingParameters.keySet()));

            // Send the request
            PutResponseDTO responseDTO = portForJsonClient.put(resourcePath, extendParkingParameters);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from startParking %s", jsonObject));

            //noinspection unchecked
            Set<PbpParkingEvent> parkingEvents = (Set<PbpParkingEvent>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Events_ParkingSession, jsonObject);

            // Continue processing the response
            this.refreshParkingSession_fromEventExtendParking(parkingSession, parkingEvents);
            // Clears the saved flag so that extendability is recomputed on the next session
            // refresh.
            clientContext.getUserDefaultsRepository().removeParkingSessionExtendState(parkingSession.getParkingSessionId());
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }
    }

    /**
     * Fetches the account's current sessions, then for each session refreshes its location and
     * decides whether it can be extended. A flag saved in user defaults wins; otherwise the
     * location's extend-not-allowed setting, and failing that the max-stay status of the session's
     * rate option, decide. Each decision is stored for later calls. Every session is saved
     * whatever the outcome.
     */
    @Override
    public Set<ParkingSession> getParkingSessionsForAccount(ParkingAccount parkingAccount, Date minimumParkingSessionExpiryDate) throws QuaviViaException {

        Set<ParkingSession> parkingSessions = null;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Sessions_ByCurrent_v2);

            String resourcePath = String.format(resourcePathWithFormatSpecifier, parkingAccount.getParkingAccountId());

            QuaviViaLogger.debugLog(String.format("\nLOG: getParkingSessionsForAccount %s", resourcePath));

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);
            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from getParkingSessionsForAccount %s", jsonObject));

            //noinspection unchecked
            parkingSessions = (Set<ParkingSession>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_ParkingSessions, jsonObject);


            // The return inside the try block still runs the finally block, so the end-of-method
            // log is printed.
            if (parkingSessions == null) {
                return null;
            }

            // Each session has its own try block, so a failure on one session marks only that
            // session and the loop carries on with the rest.
            for (ParkingSession parkingSession: parkingSessions) {
                try {
                    if (parkingSession.getLocation() != null) {

                        // Try to get the cached location information associated with the user account and parking session
                        Location cachedLocation = this.clientContext.getUserAccountService().getUserAccount_fromLocalCache().parkingSessionLocation(parkingSession);
                        // The location is taken from the locally cached user account. Any
                        // exception here, such as a missing cached account or location, falls to
                        // the catch block below.
                        Location location = cachedLocation;

                        // If the cached item has no payment types then get it the remote way
                        if (cachedLocation.getPaymentTypes() == null) {
                            // A cached location without payment types is replaced by a remote
                            // fetch using its number and stall, then tied to the session's user
                            // account and saved. A null result from getLocationById makes the next
                            // line throw, which the per-session catch handles.
                            location = this.getLocationById(location.getLocationNumber(), location.getStall());
                            location.setUserAccount(parkingSession.getUserAccount());
                            location.save();
                        }

                        parkingSession.setLocation(location);
                    }

                    // First we're going to check to see if there's a value saved for this particular session.  If so, populate accordingly
                    boolean canBeExtended = false;
                    // A saved flag takes precedence over everything else, including a false stored
                    // by stopParking or by an earlier failure. The extend methods remove the flag,
                    // so recomputation happens only after an extension or when no flag was ever
                    // saved.
                    if (this.clientContext.getUserDefaultsRepository().isParkingSessionExtendStateSaved(parkingSession.getParkingSessionId())) {
                        canBeExtended = this.clientContext.getUserDefaultsRepository().getParkingSessionExtendState(parkingSession.getParkingSessionId());

                        parkingSession.parkingCanBeExtended(canBeExtended);
                    }
                    else {
                        // Next, if the location says no then that's the decision
                        if (parkingSession.getLocation().isExtendNotAllowed() == true) {
                            canBeExtended = false;

                            parkingSession.parkingCanBeExtended(canBeExtended);

                            // Storing the location's refusal means later refreshes skip this check
                            // and take the saved-flag path.
                            this.clientContext.getUserDefaultsRepository().storeParkingSessionExtendState(parkingSession.getParkingSessionId(), canBeExtended);
                        }
                        else {
                            // Next, if the location allows extending then we'll check the rate options
                            // to see the maxstay status.

                            // Get the rate option details for this session
                            RateOption rateOption = getRateOptionForExistingSession(parkingSession, parkingAccount);

                            // Cache the rate option details for future use
                            parkingSession.setRateOption(rateOption);
                            // The rate option is cached on the session and saved. A null result
                            // from getRateOptionForExistingSession makes this line throw, which
                            // the per-session catch handles.
                            rateOption.save();

                            // Can this session be extended?
                            canBeExtended = rateOption.getMaxStayInfo().maxStayStatus != MaxStayStatusEnum.MaxStayStatus_ParkingNotAllowed;

                            // Any max-stay status other than ParkingNotAllowed allows extension.
                            // For example, a status meaning the maximum stay is close still yields
                            // true.
                            parkingSession.parkingCanBeExtended(canBeExtended);

                            // Saving the result lets later refreshes avoid the rate option
                            // request.
                            this.clientContext.getUserDefaultsRepository().storeParkingSessionExtendState(parkingSession.getParkingSessionId(), canBeExtended);
                        }
                    }
                }

                catch (Exception ex) {
                    // Any exception for this session, not only a QuaviViaException, disables both
                    // extending and stopping. It also stores false so the next refresh keeps
                    // extending disabled.
                    parkingSession.parkingCanBeExtended(false);
                    parkingSession.parkingCanBeStopped(false);
                    this.clientContext.getUserDefaultsRepository().storeParkingSessionExtendState(parkingSession.getParkingSessionId(), false);
                }

                finally {
                    // Runs for every session, whether its extend decision succeeded or failed.
                    parkingSession.save();
                }
            }
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        // Null when the mapping gives null or a handled failure occurs, otherwise the same set
        // with its sessions updated in place.
        return parkingSessions;
    }

    /**
     * A GET on the account's preferences path. The JSON is mapped with the ParkingPreferences
     * entity type, and null is returned on a handled failure.
     */
    @Override
    public ParkingAccountPreference getParkingAccountPreferencesForParkingAccount(ParkingAccount parkingAccount) throws QuaviViaException {

        ParkingAccountPreference parkingAccountPreference = null;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Preferences_v2);

            String resourcePath = String.format(resourcePathWithFormatSpecifier, parkingAccount.getParkingAccountId());

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            // Logs the raw preferences JSON before it is mapped.
            QuaviViaLogger.debugLog(String.format("\nLOG: getParkingAccountSessionsFor %s", jsonObject));

            // Reading preferences uses the ParkingPreferences mapping. Assigning them maps with
            // Events_ParkingPreferences, because the POST response has a different shape.
            parkingAccountPreference = (ParkingAccountPreference) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_ParkingPreferences, jsonObject);
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return parkingAccountPreference;
    }

    /**
     * POSTs the given e-mail and three notification switches to the account's preferences path and
     * maps the reply into a ParkingAccountPreference.
     */
    @Override
    public ParkingAccountPreference assignParkingAccountPreferencesForParkingAccount(ParkingAccount parkingAccount, String emailAddress, boolean sendEmailReceipts, boolean sendTextReminders, boolean sendTextReceipts) throws QuaviViaException {

        ParkingAccountPreference parkingAccountPreference = null;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Preferences_v2);

            String resourcePath = String.format(resourcePathWithFormatSpecifier, parkingAccount.getParkingAccountId());

            HashMap<String, Object> assignPreferencesParameters = new HashMap<>();
            assignPreferencesParameters.put("email", emailAddress);
            // The boolean switches are sent as the strings "true" and "false", not as JSON
            // booleans.
            assignPreferencesParameters.put("sendEmailReceipts", (sendEmailReceipts ? "true" : "false"));
            assignPreferencesParameters.put("sendTextReminders", (sendTextReminders ? "true" : "false"));
            assignPreferencesParameters.put("sendTextReceipts", (sendTextReceipts ? "true" : "false"));

            // Send the request
            PostResponseDTO responseDTO = portForJsonClient.post(resourcePath, assignPreferencesParameters);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            // Null is returned if the request fails and the handler does not rethrow.
            parkingAccountPreference = (ParkingAccountPreference) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Events_ParkingPreferences, jsonObject);
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return parkingAccountPreference;
    }

    /**
     * Sends the preference entity's current values with a PUT to the same preferences path that
     * the POST in assignParkingAccountPreferencesForParkingAccount uses.
     */
    @Override
    public void updateParkingAccountPreferences(ParkingAccountPreference parkingAccountPreference, ParkingAccount parkingAccount) throws QuaviViaException {
        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Preferences_v2);

            String resourcePath = String.format(resourcePathWithFormatSpecifier, parkingAccount.getParkingAccountId());

            HashMap<String, Object> assignPreferencesParameters = new HashMap<>();
            // Values are read from the entity, and its booleans become "true" or "false" strings,
            // as in the assign method.
            assignPreferencesParameters.put("email", parkingAccountPreference.getEmail());
            assignPreferencesParameters.put("sendEmailReceipts", (parkingAccountPreference.isSendEmailReceipts() ? "true" : "false"));
            assignPreferencesParameters.put("sendTextReminders", (parkingAccountPreference.isSendTextReminders() ? "true" : "false"));
            assignPreferencesParameters.put("sendTextReceipts", (parkingAccountPreference.isSendTextReceipts() ? "true" : "false"));

            // Send the request; the response is ignored
            portForJsonClient.put(resourcePath, assignPreferencesParameters);
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }
    }

    /*
     * Parking Quotes
     *
     */

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public ParkingQuote getExtensionQuoteForParkingAccount(ParkingAccount parkingAccount, ParkingSession parkingSession, ParkingDuration requestedDuration) throws QuaviViaException {

        // Quotes an extension for an existing session from a requested duration. The time unit
        // string and quantity go into the path together with the account and session ids.
        ParkingQuote quote = null;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Convert the ParkingDuration
            String timeUnitString = TimeUnitEnum.toString(requestedDuration.getTimeUnit());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Quote_For_Extension_v2);

            // Fills the template in the order account id, time unit string, quantity, session id.
            // This order must match the template's specifiers.
            String resourcePath = String.format(resourcePathWithFormatSpecifier, parkingAccount.getParkingAccountId(), timeUnitString, requestedDuration.getDurationForTimeUnit(), parkingSession.getParkingSessionId());

            QuaviViaLogger.debugLog(String.format("\nLOG: getQuoteForParkingAccount: %s", resourcePath));

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from getQuoteForParkingAccount: %s", jsonObject));

            quote = (ParkingQuote) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_ParkingQuote, jsonObject);
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return quote;
    }


    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public ParkingQuote getQuoteForParkingAccount(ParkingAccount parkingAccount, Location location, ParkingDuration requestedDuration, String licensePlate,  String enforcementInfoParam) throws QuaviViaException {

        ParkingQuote quote = null;
        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Validations
            if (licensePlate == null) {
                // This check is inside the try block, so a null plate goes through
                // NetworkExceptionHelper like a network error.
                throw new QuaviViaException("PBPMissingLicensePlateException", "PBPMissingLicensePlateException");
            }

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Convert the ParkingDuration
            String timeUnitString = TimeUnitEnum.toString(requestedDuration.getTimeUnit());

            // A null location returns null only after the token refresh and header setup have
            // already run. The finally block still logs the end of the method.
            if (location == null) {
                return null;
            }

            // Prepare the request
            String resourcePathWithFormatSpecifier;
            String resourcePath;

            // A non-empty stall selects the stall template, which takes one more argument. An
            // empty or null stall uses the location-only template.
            if (location.getStall() != null && location.getStall().length() > 0) {
                resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Quote_For_Location_AndStall_v2);
                // The licence plate is URL-encoded because it goes into the path. For example, a
                // plate "AB 123" becomes "AB+123".
                resourcePath = String.format(resourcePathWithFormatSpecifier, parkingAccount.getParkingAccountId(), location.getLocationNumber(), location.getStall(), timeUnitString, requestedDuration.getDurationForTimeUnit(), urlEncode(licensePlate), enforcementInfoParam);
            } else {
                resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Quote_For_Location_v2);
                resourcePath = String.format(resourcePathWithFormatSpecifier, parkingAccount.getParkingAccountId(), location.getLocationNumber(), timeUnitString, requestedDuration.getDurationForTimeUnit(), urlEncode(licensePlate), enforcementInfoParam);
            }

            QuaviViaLogger.debugLog(String.format("\nLOG: getQuoteForParkingAccount: %s", resourcePath));

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from getQuoteForParkingAccount: %s", jsonObject));

            quote = (ParkingQuote) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_ParkingQuote, jsonObject);
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return quote;
    }

    /**
     * Quotes an extension for an existing session up to a desired expiry, optionally from a
     * desired start time, with both times in RFC 3339 UTC form.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public ParkingQuote getExtensionQuoteForParkingAccount(ParkingAccount parkingAccount, ParkingSession parkingSession, Date desiredStartTime, Date desiredExpiryTime) throws QuaviViaException {

        ParkingQuote parkingQuote = null;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Quote_For_Extension_With_Expiry_v2);

            // The expiry is formatted into the path between the account id and the session id.
            String resourcePath = String.format(resourcePathWithFormatSpecifier, parkingAccount.getParkingAccountId(), DateRfc3339.rfc3339AsUtcTimeZoneForDate(desiredExpiryTime), parkingSession.getParkingSessionId());

            // The start time is appended with "&", so the formatted template must already end in a
            // query string. A null start time leaves the path unchanged.
            if (desiredStartTime != null) {
                resourcePath += "&desiredStartTime=" + DateRfc3339.rfc3339AsUtcTimeZoneForDate(desiredStartTime);
            }

            QuaviViaLogger.debugLog(String.format("\nLOG: getExtensionQuoteForParkingAccount: %s", resourcePath));

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from getExtensionQuoteForParkingAccount: %s", jsonObject));

            parkingQuote = (ParkingQuote) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_ParkingQuote, jsonObject);
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return parkingQuote;
    }

    /**
     * Quotes a new session at a location up to a desired expiry. It picks the stall template when
     * the location has a stall, and appends an optional start time.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public ParkingQuote getQuoteForParkingAccount(ParkingAccount parkingAccount, Location location, Date desiredStartTime, Date desiredExpiryTime,  String licensePlate, String enforcementInfoParam) throws QuaviViaException {

        ParkingQuote quote = null;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Validation
            if (licensePlate == null) {
                // Thrown inside the try block, so it reaches NetworkExceptionHelper and the method
                // may return null.
                throw new QuaviViaException("PBPMissingLicensePlateException", "PBPMissingLicensePlateException");
            }

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            String resourcePathWithFormatSpecifier;
            String resourcePath;
            // Unlike the duration-based quote, a null location is not checked here, and this line
            // dereferences it directly.
            if (location.getStall() != null && location.getStall().length() > 0) {
                resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Quote_For_Location_AndStall_With_Expiry_v2);
                resourcePath = String.format(resourcePathWithFormatSpecifier, parkingAccount.getParkingAccountId(), location.getLocationNumber(), location.getStall(), DateRfc3339.rfc3339AsUtcTimeZoneForDate(desiredExpiryTime), urlEncode(licensePlate), enforcementInfoParam);
            } else {
                resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Quote_For_Location_With_Expiry_v2);
                resourcePath = String.format(resourcePathWithFormatSpecifier, parkingAccount.getParkingAccountId(), location.getLocationNumber(), DateRfc3339.rfc3339AsUtcTimeZoneForDate(desiredExpiryTime), urlEncode(licensePlate), enforcementInfoParam);
            }

            // Added after the template is filled, as an extra query parameter joined with "&".
            if (desiredStartTime != null) {
                resourcePath += "&desiredStartTime=" + DateRfc3339.rfc3339AsUtcTimeZoneForDate(desiredStartTime);
            }

            QuaviViaLogger.debugLog(String.format("\nLOG: getQuoteForParkingAccount: %s", resourcePath));

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from getQuoteForParkingAccount: %s", jsonObject));

            quote = (ParkingQuote) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_ParkingQuote, jsonObject);
        }

        catch (QuaviViaException quaviViaException) {
            // The exception message is logged before the helper runs. No other quote method does
            // this.
            QuaviViaLogger.debugLog(quaviViaException.getMessage());
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return quote;
    }

    /*
     * Locations
     *
     */

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public List<Location> searchForLocationsByAdvertisedLocation(String signId, String stallNumber) throws QuaviViaException {

        // Looks up locations by an advertised sign id, optionally narrowed by a stall number, and
        // returns null on a handled failure.
        List<Location> locations = null;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());
            // This is the only request in this class that also sends the embedded-content header,
            // asking for HTML content.
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaEmbedded(PbpEmbeddedTypeEnum.PbpEmbeddedType_Html);

            // Prepare the request
            String resourcePathWithFormatSpecifier;
            String resourcePath;

            // A non-empty stall selects the sign-and-stall template. Null or empty uses the
            // sign-only template.
            if (stallNumber != null && stallNumber.length() > 0) {
                resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_LocationsByAdvertisedLocationAndStallSearch_v2);
                resourcePath = String.format(resourcePathWithFormatSpecifier, signId, stallNumber);
            } else {
                resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_LocationsByAdvertisedLocationSearch_v2);
                resourcePath = String.format(resourcePathWithFormatSpecifier, signId);
            }

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            //noinspection unchecked
            locations = (List<Location>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Locations, jsonObject);
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return locations;
    }

    /**
     * Fetches a single location by number. getParkingSessionsForAccount uses it when a cached
     * location has no payment types.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public Location getLocationById(String locationNumber, String stallNumber) throws QuaviViaException {

        Location location = null;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_LocationById_v2);
            // A null stall is formatted as an empty string, so the template always gets two
            // arguments.
            String resourcePath = String.format(resourcePathWithFormatSpecifier, locationNumber, stallNumber == null ? "" : stallNumber);

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            location = (Location) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Location, jsonObject);
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return location;
    }

    /**
     * Looks up locations by an NFC id. The mapped list is returned straight from inside the try
     * block.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public List<Location> getLocationsByNfcId(String nfcId) throws QuaviViaException {
        try {
            QuaviViaLogger.debugPrintBeginMethod();

            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_LocationsByLocationNfcSearch_v2);
            String resourcePath = String.format(resourcePathWithFormatSpecifier, nfcId);

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            //noinspection unchecked
            return (List<Location>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Locations, jsonObject);

        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        // Reached only when a failure was handled without a rethrow.
        return null;
    }

    /*
     * Rate Options
     *
     */

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public List<RateOption> getRateOptionsByLocation(Location location, String licensePlate, ParkingAccount usedParkingAccount) throws QuaviViaException {
        // Lists rate options for a location and licence plate under the given parking account.
        // Each option is stamped with the response date.
        List<RateOption> rateOptions = null;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_RateOptionsByLocationAndLicensePlate_v2);

            // A null plate becomes an empty string. Any other plate is URL-encoded before it goes
            // into the path.
            String resourcePath = String.format(resourcePathWithFormatSpecifier, location.getLocationNumber(), usedParkingAccount.getParkingAccountId(), licensePlate == null ? "" : urlEncode(licensePlate));
            
            QuaviViaLogger.debugLog(String.format("\nLOG: getRateOptionsByLocation: %s", resourcePath));

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from GetRateOptions: %s", jsonObject));

            //noinspection unchecked
            rateOptions = (List<RateOption>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_RateOptions, jsonObject);

            // Every option gets the same response time, taken from the response DTO.
            for (RateOption rateOption: rateOptions) {
                rateOption.setResponseTime(responseDTO.getResponseDate());
            }
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return rateOptions;
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public List<RateOption> getRateOptionsByLocation(Location location, String licensePlate, ParkingAccount usedParkingAccount, Date time) throws QuaviViaException {

        // Same as the three-argument overload, but it also sends a reference time, in RFC 3339 UTC
        // form, as the last template argument.
        List<RateOption> rateOptions = null;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_RateOptionsByLocationAndLicensePlateAndCurrentTime_v2);

            // Template arguments: location number, account id, encoded plate or "", then the time.
            String resourcePath = String.format(resourcePathWithFormatSpecifier, location.getLocationNumber(), usedParkingAccount.getParkingAccountId(), licensePlate == null ? "" : urlEncode(licensePlate), DateRfc3339.rfc3339AsUtcTimeZoneForDate(time));

            QuaviViaLogger.debugLog(String.format("\nLOG: getRateOptionsByLocation: %s", resourcePath));

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from GetRateOptions: %s", jsonObject));

            //noinspection unchecked
            rateOptions = (List<RateOption>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_RateOptions, jsonObject);

            for (RateOption rateOption: rateOptions) {
                rateOption.setResponseTime(responseDTO.getResponseDate());
            }
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return rateOptions;
    }

    /*
     * Parking Session History
     *
     */

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public List<ParkingSessionHistory> getParkingSessionHistory(UserAccount userAccount, Integer offset, Integer count) throws QuaviViaException {

        // Pages through the user's parking session history using the offset and count after they
        // are clamped below.
        List<ParkingSessionHistory> parkingSessionHistories = null;

        // Validations
        if (userAccount == null) {
            // A null user account returns null at once, with no request.
            return null;
        }

        // A null or negative offset becomes 0. For example, -5 becomes 0 and 20 stays 20.
        int effectiveOffset = (offset != null) ? Math.max(0, offset): 0;
        // The count is clamped to 1..10, and null means 10. For example, 25 becomes 10, 0 becomes
        // 1 and -3 becomes 1.
        int effectiveCount = (count != null) ? Math.min(10, Math.max(count, 1)) : 10;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Use the parking account associated with the current user
            ParkingAccount parkingAccountForUser = userAccount.getParkingAccount();

            // Create an instance of the port
            IJSONClientPort portForJsonClient  = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Sessions_History_v2);
            String resourcePath = String.format(resourcePathWithFormatSpecifier, parkingAccountForUser.getParkingAccountId(), effectiveOffset, effectiveCount);

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from getParkingSessionHistory: %s", jsonObject));

            //noinspection unchecked
            parkingSessionHistories = (List<ParkingSessionHistory>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_ParkingSessionHistories, jsonObject);
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return parkingSessionHistories;
    }

    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public OffStreetParkingSessionHistoryDTO getOffstreetParkingSessionHistory(UserAccount userAccount, String searchKey, String count) throws QuaviViaException {

        // Starts as an empty DTO, so a null user account returns an empty DTO instead of null.
        OffStreetParkingSessionHistoryDTO dto = new OffStreetParkingSessionHistoryDTO();

        // Validations
        if (userAccount == null) {
            return dto;
        }

        // The count string is parsed before the try block, so a non-numeric value throws
        // NumberFormatException straight to the caller. Parsed values are clamped to 1..10, so
        // "25" gives 10 and "0" gives 1.
        int effectiveCount = (count != null) ? Math.min(10, Math.max(Integer.parseInt(count), 1)) : 10;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Sessions_History_OffStreet_v2);
            // Unlike the on-street history, this path uses the clamped count and the search key,
            // not the parking account id.
            String resourcePath = String.format(resourcePathWithFormatSpecifier, effectiveCount, searchKey);

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from getOffstreetParkingSessionHistory: %s", jsonObject));


            // Replaces the empty DTO with the mapped one, which can itself be null.
            dto = (OffStreetParkingSessionHistoryDTO) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_OffStreetParkingSessionHistories, jsonObject);
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
            // A handled failure returns null rather than the empty DTO. The finally block still
            // runs before the method returns.
            return null;
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return dto;
    }

    /**
     * Fetches the rate options that apply to an existing session and keeps only the first one.
     * getParkingSessionsForAccount uses that option's max-stay status to decide extendability.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public RateOption getRateOptionForExistingSession(ParkingSession parkingSession, ParkingAccount parkingAccount) throws QuaviViaException {

        RateOption rateOption = null;

        try {
            QuaviViaLogger.debugPrintBeginMethod();

            Location location = parkingSession.getLocation();

            // Create an instance of the port
            IJSONClientPort portForJsonClient = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_RateOptionsByByExistingParkingSession_v2);
            // The path uses the session's location number, so the session must have a location.
            String resourcePath = String.format(resourcePathWithFormatSpecifier, location.getLocationNumber(), parkingAccount.getParkingAccountId(), parkingSession.getParkingSessionId());

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from RateOptionsByByExistingParkingSession: %s", jsonObject));

            //noinspection unchecked
            List<RateOption> rateOptionsForLocate = (List<RateOption>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_RateOptions, jsonObject);

            // An empty list leaves the result null. Only the first option is stamped with the
            // response time.
            if (rateOptionsForLocate.size() > 0) {
                rateOption = rateOptionsForLocate.get(0);
                rateOption.setResponseTime(responseDTO.getResponseDate());
            }
        }

        catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, quaviViaException);
        }

        finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        return rateOption;
    }

    /**
     * Lists parking eligibilities. It returns an empty list, never null, when the mapping gives
     * null or a failure is handled without a rethrow.
     */
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public List<Eligibility> getParkingEligibilities() throws QuaviViaException {
        // Use the shared client context
        IClientContext clientContext = AndroidClientContext.INSTANCE;

        // From here on, clientContext means the local AndroidClientContext.INSTANCE, which is used
        // for the port, the client session header and the exception handler. The token still comes
        // from this.identityService.
        try {
            QuaviViaLogger.debugPrintBeginMethod();

            // Create an instance of the port
            IJSONClientPort portForJsonClient = ClientPortProvider.portForJSONClient(clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);

            // Refresh the token
            portForJsonClient.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());

            // Configure the request headers
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_2.toString());
            portForJsonClient.configureJsonSerializationWithHeader_QuaviViaClientSession(clientContext.getClientSession());

            // Prepare the request
            String resourcePathWithFormatSpecifier = ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Parking_Accounts_Eligibility_Get_List_v2);
            // Formatted with no arguments, so the template is used as is.
            String resourcePath = String.format(resourcePathWithFormatSpecifier);

            // Send the request
            GetResponseDTO responseDTO = portForJsonClient.get(resourcePath);

            // Process the response
            Object jsonObject = responseDTO.getFinalJsonResponseForPort(portForJsonClient, this.identityService);

            //noinspection unchecked
            List<Eligibility> eligibilities = (List<Eligibility>) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Eligibilities, jsonObject);
            // A null mapping is turned into an empty list, so callers can iterate without a null
            // check.
            if (eligibilities != null) {
                return eligibilities;
            } else {
                return new ArrayList<>();
            }
        } catch (QuaviViaException quaviViaException) {
            NetworkExceptionHelper.handleNetworkException(clientContext, quaviViaException);
        } finally {
            QuaviViaLogger.debugPrintEndMethod();
        }

        // Reached only after a handled failure, and returns the same empty list as a null mapping.
        return new ArrayList<>();
    }

    
    /*
     * Supporting functions
     *
     */

    // Starting a parking session yields a specific set of PBPParkingEvents.

    @SuppressWarnings("SameParameterValue")
    private void refreshParkingSession_fromEventStartParking(ParkingSession parkingSession, Set<PbpParkingEvent> pbpParkingEvents)
    {
        // Only StartParking events count. Several of them would each add an increment.
        for (PbpParkingEvent pbpParkingEvent: pbpParkingEvents) {
            if (pbpParkingEvent.getPbpEventType() == PbpEventTypeEnum.PbpEventType_StartParking) {

                // Replace a temporary parking session id with the one that was passed back
                if (parkingSession.getParkingSessionId().startsWith("temp_")) {
                    // The server's session id replaces a local id that begins with "temp_". A
                    // session that already has a server id keeps it.
                    parkingSession.setParkingSessionId(pbpParkingEvent.getParkingSessionId());
                }

                // Increments are created after the id swap, so each increment refers to the
                // session under its final id.
                this.addIncrementToParkingSession(parkingSession, pbpParkingEvent);
            }
        }
    }

    /**
     * Adds one increment for each ExtendParking event. Other event types are ignored, and the
     * session id is left alone.
     */
    private void refreshParkingSession_fromEventExtendParking(ParkingSession parkingSession, Set<PbpParkingEvent> pbpParkingEvents)
    {
        for (PbpParkingEvent pbpParkingEvent: pbpParkingEvents) {
            if (pbpParkingEvent.getPbpEventType() == PbpEventTypeEnum.PbpEventType_ExtendParking) {
                this.addIncrementToParkingSession(parkingSession, pbpParkingEvent);
            }
        }
    }

    /**
     * Hands each ParkingSessionStopped event to the session's updateForStopParking. All other
     * events are skipped.
     */
    private void updateParkingSessionWithStopParkingEvent(ParkingSession parkingSession, Set<PbpParkingEvent> pbpParkingEvents) throws QuaviViaException {
        for (PbpParkingEvent pbpParkingEvent: pbpParkingEvents) {
            if (pbpParkingEvent.getPbpEventType() == PbpEventTypeEnum.PbpEventType_ParkingSessionStopped) {
                parkingSession.updateForStopParking(pbpParkingEvent);
            }
        }
    }

    /**
     * Each increment gets a fresh UUID together with the event's start time, expiry time and event
     * type string.
     */
    private ParkingSessionIncrement createFromEvent(PbpParkingEvent pbpParkingEvent) {
        String eventType = PbpEventTypeEnum.toString(pbpParkingEvent.getPbpEventType());
        return this.entityProviderService.createParkingSessionIncrementWithId(UUIDGenerator.create(), pbpParkingEvent.getStartTime(), pbpParkingEvent.getExpireTime(), eventType);
    }

    /**
     * Links a new increment to its session and saves it. These increments are what the extend
     * methods count before allowing an extension.
     */
    private void addIncrementToParkingSession(ParkingSession parkingSession, PbpParkingEvent pbpParkingEvent) {
        ParkingSessionIncrement increment = this.createFromEvent(pbpParkingEvent);
        // A null increment from the entity provider is skipped, and nothing is saved.
        if (increment == null) {
            return;
        }

        increment.setParkingSession(parkingSession);
        increment.save();
    }

    /**
     * Checks the intended session before a start request. A plate-based location needs a vehicle,
     * and a quote with a duration in minutes is required.
     */
    private void requiredValuesToStart(Location location, ParkingSession parkingSession) throws QuaviViaException {

        // Before a parking session can be started these value need to be gathered

        // Plate based rendor needs a vehicle object
        if (location.isPlateBased() && parkingSession.getVehicle() == null) {
            throw new QuaviViaException("PBPAppParkingSessionMissingValuesException", "PBPAppParkingSessionMissingValuesException");
        }

        // Before a parking session can be started a valid parking quote is needed
        if (parkingSession.getParkingQuote() == null || parkingSession.getParkingQuote().durationMinutes() == null){
            // A quote whose durationMinutes is null is treated the same as a missing quote.
            throw new QuaviViaException("PBPAppParkingSessionMissingValuesException", "PBPAppParkingSessionMissingValuesException");
        }
    }

    /**
     * Checks a session before an extension. A plate-based location needs a vehicle, the session's
     * user must match the token's user, and a requested duration that carries nothing is rejected.
     */
    private void requiredValuesToExtend(Location location, ParkingSession parkingSession, QuaviViaToken token, ParkingDuration requestedDuration) throws QuaviViaException {

        // Before a parking session can be extended these values need to be gathered

        // Plate based rendor needs a vehicle object
        if (location.isPlateBased() && parkingSession.getVehicle() == null) {
            throw new QuaviViaException("PBPAppParkingSessionMissingValuesException", "PBPAppParkingSessionMissingValuesException");
        }

        // The account for the session and the user account for the token must match
        if (parkingSession.getUserAccount().getUserAccountId() != null && parkingSession.getUserAccount().getUserAccountId().compareTo(token.getUserAccountId()) != 0) {
            // The user check is skipped when the session's user account id is null. Otherwise
            // compareTo must return 0 against the token's user account id.
            throw new QuaviViaException("PBPAppParkingSessionMismatchedValuesException", "PBPAppParkingSessionMismatchedValuesException");
        }

        // Neither an expiry time nor a duration was requested
        if (requestedDuration != null && requestedDuration.getExpiryTime() == null && requestedDuration.getTimeUnit() == null && requestedDuration.getDurationForTimeUnit() == 0.0) {
            // Throws only for a non-null duration with no expiry, no time unit and a quantity of
            // 0. A null duration is rejected later by the caller.
            throw new QuaviViaException("PBPAppParkingSessionMismatchedValuesException", "PBPAppParkingSessionMismatchedValuesException");
        }
    }

    /**
     * Adds the CVV only when the location prompts for it. A null or empty CVV then throws, and
     * locations without the prompt never send one.
     */
    private void appendOptionalCVV(String cvvNumber, HashMap<String, Object> paymentMethodPayload, Location location) throws QuaviViaException {
        if (location.isPromptForCvv()) {
            if (cvvNumber == null || cvvNumber.length() == 0) {
                throw new QuaviViaException("PBPAppCvvRequiredButNotSuppliedException", "PBPAppCvvRequiredButNotSuppliedException");
            }

            paymentMethodPayload.put("cvv", cvvNumber);
        }
    }

    /**
     * Adds the stall only for stall-based locations, and throws when such a location has a null or
     * empty stall. Other locations omit the "stall" key even when a stall is set.
     */
    private void appendOptionalStall(String stallNumber, HashMap<String, Object> startParkingParameters, Location location) throws QuaviViaException {
        if (location.isStallBased()) {
            if (stallNumber == null || stallNumber.length() == 0) {
                throw new QuaviViaException("PBPAppStallRequiredButNotSuppliedException", "PBPAppStallRequiredButNotSuppliedException");
            }

            startParkingParameters.put("stall", stallNumber);
        }
    }

    /**
     * Encodes a value for use in a URL path or query. If encoding fails, the unencoded value is
     * returned.
     */
    private String urlEncode(String value) {
        String result = value;

        try {
            // Every Java platform must support UTF-8, so the UnsupportedEncodingException catch is
            // not expected to run. Spaces become "+", for example "AB 123" becomes "AB+123".
            result = URLEncoder.encode(value, "utf-8");
        }
        catch (UnsupportedEncodingException ignored) {
        }

        return result;
    }
}
