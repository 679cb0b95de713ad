/*
 * Wraps the identity and account server calls for sign-in, guest registration, account updates,
 * passcode changes and vehicle management. The two sign-in methods and guest registration get a
 * token from the identity service and then create a local user account. The other methods send one
 * JSON request to a URL built from ApiUrlProvider. Where they return data, they map the final JSON
 * response into entities or DTOs through the entity provider. The three injected collaborators are
 * the only state, set once in the constructor. No method keeps data between calls.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

import com.quavivia.paybyphoneparking.appservices.constants.QuaviViaConstants;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.ExternalVehicleDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PostResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.PutResponseDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.UserIdentityDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.ApiUrlTypesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.JSONClientPortModeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken;
import com.quavivia.paybyphoneparking.appservices.ports.ClientPortProvider;
import com.quavivia.paybyphoneparking.appservices.ports.IJSONClientPort;
import com.quavivia.paybyphoneparking.appservices.services.IEntityProviderService;
import com.quavivia.paybyphoneparking.appservices.services.IIdentityService;
import com.quavivia.paybyphoneparking.appservices.utilities.ApiUrlProvider;
import com.quavivia.paybyphoneparking.appservices.utilities.NetworkExceptionHelper;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.quavivia.paybyphoneparking.appservices.utilities.PhoneNumberValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Client for the identity and account endpoints. Each call builds a new JSON client port and sets
 * its headers before sending. A caught QuaviViaException is passed to handleNetworkException,
 * after which the method returns null, false or an empty list, depending on its return type.
 */
public class UserAccountGateway implements IUserAccountGateway {
    /**
     * Passed to every port and to NetworkExceptionHelper. Guest registration also uses it for the
     * user account repository, and several requests use it for the client session header.
     */
    private IClientContext clientContext;
    /**
     * Supplies tokens for sign-in and authenticated requests, and is passed along when a
     * response's final JSON is read.
     */
    private IIdentityService identityService;
    /**
     * Creates user accounts and turns JSON responses into entities or DTOs, selected by the
     * PbpEntityTypeEnum value.
     */
    private IEntityProviderService entityProviderService;

    /**
     * All three collaborators are stored as given and used from then on.
     */
    public UserAccountGateway(IClientContext clientContext, IIdentityService identityService, IEntityProviderService entityProviderService) {
        this.clientContext = clientContext;
        this.identityService = identityService;
        this.entityProviderService = entityProviderService;
    }

    /**
     * Exchanges an email and passcode for a token. A null token returns null without creating an
     * account. Otherwise an account is created from the token's user id and the email, saved, and
     * returned together with the token.
     */
    @Override
    public UserIdentityDTO getUserAccountAndTokenForAccount(String emailAddress, String passcode) throws QuaviViaException {
        UserAccount userAccount;
        try {
            QuaviViaToken newToken = this.identityService.requestNewTokenForAccount(emailAddress, passcode);
            // A missing token is treated as a failed sign-in rather than an error, so callers must
            // check for null as well as for exceptions.
            if (newToken == null) {
                return null;
            }
            userAccount = this.entityProviderService.createNewUserAccountWithId(newToken.getUserAccountId(), emailAddress);
            userAccount.save();
            return new UserIdentityDTO(userAccount, newToken);
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
            return null;
        }
    }

    /**
     * Follows the same flow as email sign-in but starts from an OpenID access token. The account
     * is created from the user id alone, with no email.
     */
    @Override
    public UserIdentityDTO getUserAccountAndTokenForOpenIdToken(OAuthToken openIdToken) throws QuaviViaException {
        UserAccount userAccount;
        try {
            QuaviViaToken newToken = this.identityService.requestATokenForOpenIdAccessToken(openIdToken);
            if (newToken == null) {
                return null;
            }
            userAccount = this.entityProviderService.createNewUserAccountWithId(newToken.getUserAccountId());
            userAccount.save();
            return new UserIdentityDTO(userAccount, newToken);
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
            return null;
        }
    }

    /**
     * Registers a server account tied to an OpenID token and a phone number. The phone check runs
     * before the try block, so an invalid number throws QuaviViaException to the caller instead of
     * being handled and turned into null.
     */
    @Override
    public UserAccount registerUserAccountWithOpenIdToken(OAuthToken openIdToken, PhoneNumberRegionEnum phoneNumberRegion, String localPhoneNumber) throws QuaviViaException {
        // Converts the local number to E.164 form using the region. A null result means the number
        // could not be converted.
        String e164PhoneNumber = PhoneNumberValidator.convertToE164Format(localPhoneNumber, phoneNumberRegion);
        if (e164PhoneNumber == null) {
            throw new QuaviViaException(String.format("\nLOG: This is an invalid phone number [%s] when registering in parking country", localPhoneNumber), "Invalid PhoneNumber");
        }
        UserAccount userAccount;
        try {
            IJSONClientPort jsonClientPort = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            HashMap<String, Object> newAccountParams = new HashMap();
            newAccountParams.put("e164PhoneNumber", e164PhoneNumber);
            // The account type is read from the token's own data, not passed in by the caller.
            newAccountParams.put("type", openIdToken.getTokenData().getString(OAuthToken.type));
            // The token then writes its auth fields into the same map, so the request body carries
            // the phone number, the type and the token data together.
            openIdToken.populateAuthParametersWithTokenData(newAccountParams);
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            PostResponseDTO postResponse;
            // The inner catch only logs and rethrows, so the outer catch still reports the error
            // and the method still returns null.
            try {
                postResponse = jsonClientPort.post(ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_User_Accounts_v1), newAccountParams);
            } catch (QuaviViaException e) {
                QuaviViaLogger.debugLog(String.format("\nLOG: UserAccountGateway registerUserAccountWithFacebookToken failed with error: %s", e.getLocalizedMessage()));
                throw e;
            }
            // The final JSON is read through the port and identity service, then mapped as a
            // UserAccount. The cast relies on the mapper returning that type for this entity kind.
            userAccount = (UserAccount) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_UserAccount, postResponse.getFinalJsonResponseForPort(jsonClientPort, this.identityService));
            return userAccount;
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
            return null;
        }
    }

    /**
     * Creates a guest account from a guest token. Unlike the sign-in methods it uses the context's
     * repository, passes an empty string as the email, and makes no save call here.
     */
    @Override
    public UserAccount registerGuestUserAccount() throws QuaviViaException {
        try {
            QuaviViaToken quaviViaToken = this.identityService.requestGuestToken();
            // The token is dereferenced directly, with no null check like the one in the sign-in
            // methods.
            return this.clientContext.getUserAccountRepository().createNewUserAccountWithId(quaviViaToken.getUserAccountId(), "");
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
            return null;
        }
    }

    /**
     * Turns the current guest into a full account by posting a password under the current token.
     */
    @Override
    public boolean switchFromGuestAccountWithPassword(String password) throws QuaviViaException {
        try {
            // Uses whichever token the identity service returns, which may be newly created or
            // refreshed, so the request is sent as the current account.
            QuaviViaToken userAccountToken = this.identityService.getOrCreateOrRefreshToken();
            IJSONClientPort jsonClientPort = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            jsonClientPort.configureWithAuthenticationToken(userAccountToken);
            HashMap<String, Object> newParams = new HashMap();
            newParams.put("password", password);
            PostResponseDTO postResponse = jsonClientPort.post(ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_User_Accounts_RegisterGuest_v1), newParams);
            // A null response skips the status check and the method still returns true. A
            // QuaviViaException from handleStatusCodeErrors goes to the catch and gives false.
            if (postResponse != null) {
                postResponse.handleStatusCodeErrors();
            }
            // true means no QuaviViaException reached the catch below.
            return true;
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
            return false;
        }
    }

    /**
     * Updates a guest account with a PUT to the user-accounts URL followed by the account id.
     * Names and email are sent only when non-empty, while the account field is always sent. None
     * of the string arguments may be null, because isEmpty is called on each of them.
     */
    @Override
    public boolean setGuestAccountDetailsForAcccountId(String guestAccountUserAccountId, String phoneNumber, PhoneNumberRegionEnum regionCode, String emailAddress, String firstName, String lastName) throws QuaviViaException {
        try {
            QuaviViaToken authenticationToken = this.identityService.getOrCreateOrRefreshToken();
            IJSONClientPort jsonClient = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            jsonClient.configureWithAuthenticationToken(authenticationToken);
            jsonClient.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            jsonClient.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_1.toString());
            // For example, if urlForType returned "accounts" and the id were "42", the request
            // would go to "accounts/42".
            String relativeUrl = String.format("%s/%s", ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_User_Accounts_v1), guestAccountUserAccountId);
            // The number is converted only when it is non-empty and a region is given. Otherwise
            // it is sent exactly as passed.
            if (!(phoneNumber.isEmpty() || regionCode == null)) {
                phoneNumber = PhoneNumberValidator.convertToE164Format(phoneNumber, regionCode);
            }
            HashMap<String, Object> updateParams = new HashMap();
            if (!firstName.isEmpty()) {
                updateParams.put("firstname", firstName);
            }
            if (!lastName.isEmpty()) {
                updateParams.put("lastName", lastName);
            }
            if (!emailAddress.isEmpty()) {
                updateParams.put("email", emailAddress);
            }
            // Always present, so an empty phone number is sent as an empty string rather than left
            // out.
            updateParams.put("account", phoneNumber);
            // Any QuaviViaException raised by the status check is caught below and turns into
            // false.
            jsonClient.put(relativeUrl, updateParams).handleStatusCodeErrors();
            return true;
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
            return false;
        }
    }

    /**
     * Changes the passcode with a PUT. This method authenticates with the token the caller
     * supplies instead of asking the identity service, and fills the URL template with the account
     * id.
     */
    @Override
    public Object changePasscodeForAccount(String userAccountId, QuaviViaToken accessToken, String oldPasscode, String newPasscode) throws QuaviViaException {
        try {
            IJSONClientPort jsonClientPort = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            HashMap<String, Object> apiParams = new HashMap();
            apiParams.put("currentPassword", oldPasscode);
            apiParams.put("newPassword", newPasscode);
            String url = String.format(ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_Passcode_Change_v1), userAccountId);
            jsonClientPort.configureWithAuthenticationToken(accessToken);
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_1.toString());
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());
            PutResponseDTO putResponse = jsonClientPort.put(url, apiParams);
            // The status is checked before the body is read. A non-202 status throws, the catch
            // handles it, and the method returns null.
            validatePasscodeChangeResponse(putResponse);
            return putResponse.getFinalJsonResponseForPort(jsonClientPort, this.identityService);
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
            return null;
        }
    }

    // A passcode change is only accepted when the server answers with 202.
    private void validatePasscodeChangeResponse(PutResponseDTO putResponse) throws QuaviViaException {
        if (putResponse.getStatusCode().intValue() != 202) {
            throw new QuaviViaException("PBPPasscodeChangeSubmissionFailedException", putResponse.getJsonError());
        }
    }

    /**
     * Adds a vehicle to the account with a POST and returns the mapped Vehicle, or null after a
     * handled error.
     */
    @Override
    public Vehicle addVehicleForParkingAccount(UserAccount userAccount, String licensePlateNumber, VehicleTypeEnum apiVehicleType, ProvinceStatesEnum apiJurisdiction, SupportedCountryDTO supportedCountry) throws QuaviViaException {
        Vehicle resultVehicle;
        try {
            QuaviViaLogger.debugPrintBeginMethod();
            IJSONClientPort jsonClientPort = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            jsonClientPort.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_1.toString());
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());
            String relativeUrl = String.format(ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_User_Accounts_Vehicles_v1), userAccount.getUserAccountId());
            // Converts the enum to the vehicle type string the API expects.
            String quaviViaVehicleType = VehicleTypeEnum.toString(apiVehicleType);
            HashMap<String, Object> apiParameters = new HashMap();
            apiParameters.put("licensePlate", licensePlateNumber);
            apiParameters.put("vehicleType", quaviViaVehicleType);
            // When the country lists vehicles with a province, both jurisdiction and country code
            // come from the province value. Otherwise only the supported country's API code is
            // sent and apiJurisdiction is not used.
            if (supportedCountry.isVehicleInclProvince()) {
                apiParameters.put("jurisdiction", ProvinceStatesEnum.Companion.toString(apiJurisdiction));
                apiParameters.put("countryCode", ProvinceStatesEnum.Companion.toCountryEnum(apiJurisdiction));
            } else {
                apiParameters.put("countryCode", supportedCountry.getCountryCodeForAPI());
            }
            PostResponseDTO postResponseDTO = jsonClientPort.post(relativeUrl, apiParameters);
            // Mapped with the Events_Vehicle entity type, then cast to Vehicle.
            resultVehicle = (Vehicle) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Events_Vehicle, postResponseDTO.getFinalJsonResponseForPort(jsonClientPort, this.identityService));
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
            resultVehicle = null;
        } finally {
            QuaviViaLogger.debugPrintEndMethod();
        }
        return resultVehicle;
    }

    /**
     * Deletes a vehicle and returns nothing, so the caller sees a failure only through
     * handleNetworkException's effects.
     */
    @Override
    public void deleteVehicle(Vehicle vehicleToDelete, UserAccount userAccount) throws QuaviViaException {
        try {
            QuaviViaLogger.debugPrintBeginMethod();
            // The template takes the account id first and the vehicle id second.
            String relativeUrl = String.format(ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_User_Accounts_VehiclesById_v1), userAccount.getUserAccountId(), vehicleToDelete.getVehicleId());
            IJSONClientPort jsonClientPort = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            jsonClientPort.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_1.toString());
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());
            // The DELETE request is made inside the log call's argument. Java evaluates arguments
            // first, so the request is sent whenever this line runs, and the response body is used
            // only for this log line.
            QuaviViaLogger.debugLog(String.format("\nLOG: JSON response from DELETE /.../vehicle: %s", jsonClientPort.delete(relativeUrl, new HashMap()).getFinalJsonResponseForPort(jsonClientPort, this.identityService)));
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
        } finally {
            QuaviViaLogger.debugPrintEndMethod();
        }
    }

    /**
     * Fetches the account's vehicles. A null mapping result becomes an empty set, so null is
     * returned only after a handled error. This lets callers tell "no vehicles" apart from a
     * failure.
     */
    @Override
    public Set<Vehicle> getVehiclesForAccount(UserAccount userAccount) throws QuaviViaException {
        Set<Vehicle> vehicleSet;
        try {
            QuaviViaLogger.debugPrintBeginMethod();
            String relativeUrl = String.format(ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_User_Accounts_Vehicles_v1), userAccount.getUserAccountId());
            IJSONClientPort jsonClientPort = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            jsonClientPort.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_1.toString());
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());
            // The raw Set cast trusts the mapper to return a set of Vehicle for this entity type.
            vehicleSet = (Set) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Vehicles, jsonClientPort.get(relativeUrl).getFinalJsonResponseForPort(jsonClientPort, this.identityService));
            if (vehicleSet == null) {
                vehicleSet = new HashSet();
            }
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
            vehicleSet = null;
        } finally {
            QuaviViaLogger.debugPrintEndMethod();
        }
        return vehicleSet;
    }

    /**
     * Looks up external vehicles for a licence plate. The plate is placed into the URL template
     * after the account id. The mapped list is returned as it comes, while a handled error gives a
     * new empty list.
     */
    @Override
    public List<ExternalVehicleDTO> getExternalVehiclesForAccount(UserAccount userAccount, String licensePlate) throws QuaviViaException {
        try {
            QuaviViaLogger.debugPrintBeginMethod();
            String relativeUrl = String.format(ApiUrlProvider.urlForType(ApiUrlTypesEnum.ApiUrlType_Identity_User_Accounts_External_Vehicles_v1), userAccount.getUserAccountId(), licensePlate);
            IJSONClientPort jsonClientPort = ClientPortProvider.portForJSONClient(this.clientContext, ApiUrlProvider.getApiServerBaseUrl(), JSONClientPortModeEnum.JSONClientPort_Mode_JSON);
            jsonClientPort.configureWithAuthenticationToken(this.identityService.getOrCreateOrRefreshToken());
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaApiKey("YOUR_QUAVIVIA_API_KEY");
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaVersion(QuaviViaConstants.PBP_ApiVersionNumber_1.toString());
            jsonClientPort.configureJsonSerializationWithHeader_QuaviViaClientSession(this.clientContext.getClientSession());
            // No null check follows, unlike getVehiclesForAccount, so whatever the mapper returns
            // goes straight to the caller.
            List<ExternalVehicleDTO> vehicleDTOs = (List) this.entityProviderService.mapEntityType(PbpEntityTypeEnum.PbpEntityType_ExternalVehicles, jsonClientPort.get(relativeUrl).getFinalJsonResponseForPort(jsonClientPort, this.identityService));
            return vehicleDTOs;
        } catch (QuaviViaException e) {
            NetworkExceptionHelper.handleNetworkException(this.clientContext, e);
            return new ArrayList();
        } finally {
            QuaviViaLogger.debugPrintEndMethod();
        }
    }
}
