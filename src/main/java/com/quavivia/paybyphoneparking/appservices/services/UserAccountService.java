/*
 * Manages the signed-in user's account and vehicles by combining a remote account gateway, a local
 * account repository, a secure credential store and an identity service. Login and registration
 * fetch an account and token from the gateway, store the credentials where needed, mark the
 * account as logged in with the provider decoded from the token, and report analytics. Vehicle
 * add, delete, update and sync calls go to the gateway first and then mirror the result into the
 * locally persisted account. Most operations begin by reading the logged-in account from the
 * repository and do nothing, or return null, when there is none. Vehicle reads from the gateway
 * pass through a small in-memory cache with a 30-second lifetime, which vehicle add and delete
 * clear.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.activeandroid.Model;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.ExternalVehicleDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.UserIdentityDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.AuthenticationProviderEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsUserEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleSourceEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.gateways.IUserAccountGateway;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails;
import com.quavivia.paybyphoneparking.appservices.model.other.QuaviViaToken;
import com.quavivia.paybyphoneparking.appservices.model.other.UserAccountCredentials;
import com.quavivia.paybyphoneparking.appservices.oauth.OAuthToken;
import com.quavivia.paybyphoneparking.appservices.repositories.ICredentialStoreRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.IUserAccountRepository;
import com.quavivia.paybyphoneparking.appservices.repositories.IUserDefaultsRepository;
import com.quavivia.paybyphoneparking.appservices.utilities.LicensePlateValidator;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaTokenHelper;
import com.quavivia.paybyphoneparking.appservices.utilities.UUIDGenerator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

/**
 * Implements the account service on top of injected collaborators; it keeps no session state of
 * its own beyond the vehicle-read cache, so the logged-in account is always re-read from the
 * repository.
 */
public class UserAccountService implements IUserAccountService {

    private IIdentityService                 identityService;
    private ICredentialStoreRepository       secureRepository;
    private IUserAccountGateway              userAccountGateway;
    private IUserAccountRepository           userAccountRepository;
    private IUserDefaultsRepository          userDefaultsRepository;
    private IClientContext                   clientContext;

    /**
     * Keyed by a string built from the API call name and its arguments; shared by the two cached
     * gateway reads and emptied entirely by vehicle add and delete so the next read goes to the
     * gateway.
     */
    HashMap<String, CachedObject>    objectCache;                   // used by API call caching

    public UserAccountService(IClientContext context, ICredentialStoreRepository secureRepo, IUserAccountRepository repository, IUserAccountGateway accountGateway, IIdentityService idtsvc, IUserDefaultsRepository userDefaultsRepository) {
        this.clientContext = context;
        this.secureRepository        = secureRepo;
        this.userAccountRepository   = repository;
        this.identityService         = idtsvc;
        this.userDefaultsRepository  = userDefaultsRepository;
        this.userAccountGateway      = accountGateway;

        // The cache starts empty for each service instance, so the first vehicle read always
        // reaches the gateway.
        this.objectCache = new HashMap<>();
    }

    @Override
    public UserAccount loginWithAccountPhoneNumber(String phoneNumber, String password) throws QuaviViaException {
        // Empty phone number or password returns null at once without calling the gateway.
        if (phoneNumber.length() == 0 || password.length() == 0) {
            return null;
        }
        // A null here means the gateway returned no identity; a missing or invalid account throws
        // instead, so callers see null only for "no match".
        UserAccount userAccount = getLoginUserAccount(phoneNumber, password);
        if (userAccount == null) {
            return null;
        }
        // Persist only after the helper has stored credentials and marked the account logged in,
        // so the saved record carries the logged-in state.
        userAccountRepository.saveOrUpdate(userAccount);
        return userAccount;
    }

    @Override
    public UserAccount loginWithAccountWithOpenIdToken(OAuthToken openIdAcessToken) throws QuaviViaException {
        // Unlike the phone-number login, this path stores no credentials in the secure store; it
        // only marks the account logged in and reports analytics.
        UserAccount account = getLoginUserAccountWithOpenIdToken(openIdAcessToken);
        if (account == null) {
            return null;
        }
        userAccountRepository.saveOrUpdate(account);
        return account;
    }

    @Override
    public UserAccount getUserAccount_fromLocalCache() {
        // The repository decides which stored account counts as logged in; every other method in
        // this service starts from this lookup.
        UserAccount account = this.userAccountRepository.findLoggedInUserAccount();
        if (account == null) {
            return null;
        }
        return account;
    }

    @Override
    public void logoutUserAccount(String userAccountId)
    {
        // Unknown ids return silently, so the identity service and the shared client state are
        // only touched for an account that exists locally.
        UserAccount account = userAccountRepository.findUserAccountById(userAccountId);
        if (account == null) {
            return;
        }
        // Logs out with the identity service first, then resets the payment contact info and the
        // initial-data-sync flag held by the client context singleton rather than by the injected
        // context.
        identityService.logoutUserAccount(userAccountId);
        AndroidClientContext.INSTANCE.getGooglePayContactInfoDTO().reset();
        AndroidClientContext.INSTANCE.getUserDefaultsRepository().resetInitialUserDataSyncCompleted(account.getUserAccountId());
        // The account is kept locally but flagged as logged out, so a later lookup of the
        // logged-in account no longer returns it.
        account.designateAsLoggedOut();
        saveOrUpdate(account);
    }

    @Override
    public void saveOrUpdate(UserAccount userAccount){
        userAccountRepository.saveOrUpdate(userAccount);
    }

    @Override
    public void saveOrUpdateModelObject(Model modelObject){userAccountRepository.saveOrUpdateModelObject(modelObject);}

    @Override
    public UserAccount changePasscode(String oldPasscode, String newPasscode, String passcodeConfirmation) throws QuaviViaException  {

        UserAccount userAccount = getUserAccount_fromLocalCache();
        if (userAccount == null) {
            return null;
        }

        String userAccountIdForChangePasscode = userAccount.getUserAccountId();
        // Credentials are loaded under the account id and must exist; the stored token authorises
        // the remote passcode change.
        UserAccountCredentials credentials = this.secureRepository.loadCredentials(userAccountIdForChangePasscode);
        QuaviViaToken token = credentials.getToken();
        this.userAccountGateway.changePasscodeForAccount(userAccount.getUserAccountId(), token, oldPasscode, newPasscode);
        // The stored credentials are rebuilt with the new passcode but the same token, so later
        // credential reads stay authorised without a new login.
        UserAccountCredentials secureCredentials = new UserAccountCredentials(userAccount.getPhoneNumber(), newPasscode, token);
        this.secureRepository.saveCredentials(secureCredentials, userAccountIdForChangePasscode);
        saveOrUpdate(userAccount);

        //Refreshes the User account with all the data
        userAccount = getUserAccount_fromLocalCache();
        return userAccount;
    }

    @Override
    public UserAccount registerGuestUserAccount() throws QuaviViaException {
        UserAccount userAccount = this.userAccountGateway.registerGuestUserAccount();
        // Both a null account and one with an empty id are treated as a failed registration.
        if ((userAccount  == null) || ((userAccount  != null) && (userAccount.getUserAccountId().isEmpty()))) {
            throw new QuaviViaException("PBPAppNoUserAccountForCurrentTokenException", "failed to retrieve guest token");
        }
        // Reads the credentials saved under the new account id to decode the authentication
        // provider from their token; the account is returned without being saved locally here.
        UserAccountCredentials credentials = this.secureRepository.loadCredentials(userAccount.getUserAccountId());
        userAccount.designateAsLoggedIn(resolveAuthenticationProvider(credentials.getToken()));
        return userAccount;
    }

    @Override
    public UserAccount registerOpenIdUserAccount(OAuthToken openIdAccessToken, PhoneNumberRegionEnum phoneRegionEnum, String phoneNumber) throws QuaviViaException {

        UserAccount userAccount = this.userAccountGateway.registerUserAccountWithOpenIdToken(openIdAccessToken, phoneRegionEnum, phoneNumber);
        if ((userAccount  == null) || ((userAccount  != null) && (userAccount.getUserAccountId().isEmpty()))) {
            throw new QuaviViaException("PBPAppNoUserAccountForCurrentTokenException", "failed to retrieve guest token");
        }
        // Registration by the gateway alone gives no token, so one is requested from the identity
        // service for the same access token, and the provider is decoded from it.
        QuaviViaToken token = this.identityService.requestATokenForOpenIdAccessToken(openIdAccessToken);
        AuthenticationProviderEnum authProvider = resolveAuthenticationProvider(token);
        userAccount.designateAsLoggedIn(authProvider);

        // Sends the account-created event and then the registration-method user property for the
        // decoded provider.
        clientContext.getAnalyticsService().sendAnalytics(MetricsEventEnum.MetricsEvent_Account_Created);
        sendRegistrationAnalyticsProperties(authProvider);

        return userAccount;
    }

    @Override
    public UserAccount switchFromGuestAccountWithPassword(String password) throws QuaviViaException {
        // The gateway reports success as a boolean; on false nothing local changes and null is
        // returned.
        if (this.userAccountGateway.switchFromGuestAccountWithPassword(password)) {
            UserAccountCredentials secureCredentials = getUserAccountSecureCredentials();
            // Replaces only the password in the stored credentials and saves them under the
            // token's account id, keeping the existing token.
            secureCredentials.setPassword(password);
            this.secureRepository.saveCredentials(secureCredentials, secureCredentials.getToken().getUserAccountId());
            UserAccount userAccount = getUserAccount_fromLocalCache();
            // The local account stops being a guest only after the gateway accepted the switch.
            userAccount.setIsGuest(false);
            userAccountRepository.saveOrUpdate(userAccount);

            // Registration analytics always name the native provider here, since the guest now
            // signs in with a password.
            sendRegistrationAnalyticsProperties(AuthenticationProviderEnum.QuaviVia);

            return userAccount;
        }
        return null;
    }

    @Override
    public UserAccount setGuestAccountDetailsWithAccountPhoneNumber(String userAccountId, String phoneNumber, PhoneNumberRegionEnum phoneRegionEnum, String email, String passcode, String passcodeConfirmation) throws QuaviViaException {
        UserAccount userAccount = getUserAccount_fromLocalCache();
        // The local account is read before the remote call but only changed if the gateway reports
        // success.
        boolean passProcess = this.userAccountGateway.setGuestAccountDetailsForAcccountId(userAccountId, phoneNumber, phoneRegionEnum, email, passcode, passcodeConfirmation);
        if (passProcess) {
            // Empty email or phone leaves the stored value as it was, so a caller can update one
            // field by passing the other as empty.
            if (!email.isEmpty()) {
                userAccount.setEmail(email);
            }
            if (!phoneNumber.isEmpty()) {
                userAccount.setPhoneNumber(phoneNumber);
            }
            userAccountRepository.saveOrUpdate(userAccount);
            return userAccount;
        }
        return null;
    }

    @Override
    public CurrentLocationDetails getCurrentLocationDetails() {
        return userDefaultsRepository.getCurrentLocationDetails();
    }

    @Override
    public AuthenticationProviderEnum getAuthenticationProviderForLoggedInUser() {
        // check if user is currently logged in and then return the provider name
        try {
            // Returns NotSet when there is no logged-in account, no stored credentials, an
            // incomplete token or an account id that is not a valid GUID, since the helper yields
            // null in each of those cases.
            UserAccountCredentials userAcctCredentials = getUserAccountSecureCredentials();
            if (userAcctCredentials != null) {
                QuaviViaToken token = userAcctCredentials.getToken();

                if (token != null)
                {
                    return resolveAuthenticationProvider(token);
                }
            }

        } catch (QuaviViaException e) {
            // Any failure while loading credentials is printed and the method falls back to NotSet
            // rather than propagating.
            e.printStackTrace();
        }
        return AuthenticationProviderEnum.NotSet;
    }

    //** Private Methods

    private UserAccount getLoginUserAccount(String phoneNumber, String password) throws QuaviViaException
    {

        // Gateway returns null for no identity, which the public login turns into a null result.
        UserIdentityDTO identity = this.userAccountGateway.getUserAccountAndTokenForAccount(phoneNumber, password);
        if (identity == null) {
            return null;
        }
        UserAccount userAccount = identity.getUserAccount();
        // An identity that comes back without a valid account is an error, distinct from "no
        // identity".
        if (userAccount  == null || !userAccount.isValid()) {
            throw new QuaviViaException("PBPAppNoUserAccountForCurrentTokenException", "PBPAppNoUserAccountForCurrentTokenException");
        }

        QuaviViaToken token = identity.getToken();
        UserAccountCredentials secureCredentials = new UserAccountCredentials(phoneNumber, password, token);
        // Credentials are keyed by the account id inside the token, not by the phone number used
        // to log in.
        this.secureRepository.saveCredentials(secureCredentials, secureCredentials.getToken().getUserAccountId());

        AuthenticationProviderEnum authProvider = resolveAuthenticationProvider(token);
        userAccount.designateAsLoggedIn(authProvider);

        // Sets the analytics user from the token's member id and records the login method.
        sendLoginAnalyticsProperties(token, authProvider);

        return userAccount;
    }

    private UserAccount getLoginUserAccountWithOpenIdToken(OAuthToken openIdAccessToken) throws QuaviViaException
    {
        // Same checks as the phone-number path, but without saving credentials, since there is no
        // password to store.
        UserIdentityDTO identity = this.userAccountGateway.getUserAccountAndTokenForOpenIdToken(openIdAccessToken);
        if (identity == null) {
            return null;
        }
        UserAccount userAccount = identity.getUserAccount();
        if (userAccount  == null || !userAccount.isValid()) {
            throw new QuaviViaException("PBPAppNoUserAccountForCurrentTokenException", "PBPAppNoUserAccountForCurrentTokenException");
        }

        QuaviViaToken token = identity.getToken();
        AuthenticationProviderEnum authProvider = resolveAuthenticationProvider(token);
        userAccount.designateAsLoggedIn(authProvider);

        sendLoginAnalyticsProperties(token, authProvider);

        return userAccount;
    }

    private AuthenticationProviderEnum resolveAuthenticationProvider(QuaviViaToken token) {
        // Every provider decision in this service goes through this token decoding.
        return QuaviViaTokenHelper.getAuthProviderFromToken(token);
    }

    /**
     * Null means "no usable credentials" and covers each failure step below, so callers must check
     * for null.
     */
    private UserAccountCredentials getUserAccountSecureCredentials() throws QuaviViaException {
        UserAccount userAccount = getUserAccount_fromLocalCache();
        if (userAccount  == null) {
            return null;
        }
        UserAccountCredentials credentials = this.secureRepository.loadCredentials(userAccount.getUserAccountId());
        if (credentials == null) {
            return null;
        }

        // A token that is not complete is treated as if no credentials were stored.
        if (!credentials.getToken().getIsComplete()) {
            return null;
        }

        // An account id that fails the GUID check triggers the teardown hook for that id before
        // null is returned.
        if (!UUIDGenerator.isValidGuid(credentials.getToken().getUserAccountId())) {
            tearDownUserAccountById(credentials.getToken().getUserAccountId());
            return null;
        }

        return credentials;
    }

    protected void tearDownUserAccountById(String userAccountId) {
    }

    @Override
    public Vehicle addVehicleWithLicensePlate(String license, VehicleTypeEnum vehicleType, ProvinceStatesEnum province, SupportedCountryDTO country, String description, Function1 <Vehicle, Vehicle> debugCacheTransform) throws QuaviViaException  {

        // Returns null without a remote call when nobody is logged in.
        UserAccount userAccount = this.getUserAccount_fromLocalCache();

        if (userAccount  == null) {
            return null;
        }
        // Clears every cached entry, not just this account's vehicle list, so the next vehicle or
        // external-vehicle read refetches.
        objectCache.clear();       // force cache refresh
        Vehicle vehicle = this.userAccountGateway.addVehicleForParkingAccount(userAccount, license, vehicleType, province, country);
        if (vehicle != null)
        {
            if (debugCacheTransform != null) {
                // The optional transform can replace the vehicle before it is linked, so the
                // linking and saving below apply to whatever it returns.
                vehicle = debugCacheTransform.invoke(vehicle);
            }
            vehicle.setUserAccount(userAccount);
            vehicle.setVehicleDescription(description);
            vehicle.setLastActivityOnVehicle(new Date());
            // The vehicle is added to the account's list, saved on its own, and then the account
            // is saved, linking both sides.
            userAccount.vehicles().add(vehicle);
            this.saveOrUpdateModelObject(vehicle);
            saveOrUpdate(userAccount);
            return vehicle;
        }
        // A null vehicle from the gateway leaves local state unchanged apart from the cleared
        // cache.
        return  null;
    }

    @Override
    public void deleteVehicle(Vehicle vehicle, Function1<Vehicle, Vehicle> debugCacheTransform) throws QuaviViaException {
        UserAccount userAccount = this.getUserAccount_fromLocalCache();
        if (userAccount  == null) {
            return;
        }
        if (vehicle == null) {
            return;
        }
        objectCache.clear();       // force cache refresh
        // The remote delete runs before any local change, so if it throws the vehicle stays linked
        // locally.
        this.userAccountGateway.deleteVehicle(vehicle, userAccount);
        if (debugCacheTransform != null) {
            vehicle = debugCacheTransform.invoke(vehicle);
        }
        // Removes from the account's list the vehicle returned by the transform when one is given,
        // otherwise the one passed in.
        userAccount.vehicles().remove(vehicle);

        // The vehicle record is unlinked and saved rather than deleted, so other records that
        // point to it are left intact.
        vehicle.setUserAccount(null);
        vehicle.save();
        saveOrUpdate(userAccount);
    }

    @Override
    public void updateVehicle( Vehicle vehicle, String licensePlate, ProvinceStatesEnum provinceState,
               VehicleTypeEnum vehicleTypeEnum, String description, Function1<Vehicle, Vehicle> debugCacheTransform) throws QuaviViaException {

        // If only the description has changed, update it locally
        if (vehicle.areApiPropertiesUnchangedForLicencePlate(licensePlate, provinceState, vehicleTypeEnum, description)) {
            // Only the description differs, so no gateway call is made; the vehicle and the
            // account are simply saved.
            UserAccount userAccount = this.getUserAccount_fromLocalCache();
            if (userAccount  == null) {
                return;
            }
            vehicle.setVehicleDescription(description);
            this.saveOrUpdateModelObject(vehicle);
            saveOrUpdate(userAccount);
            return;
        }
        //
        // Else we have to do the delete and add
        //

        if (provinceState != vehicle.provinceStatesAsEnum()) {
            if (provinceState == ProvinceStatesEnum.NoneSelected) {
                vehicle.setProvince("");
                vehicle.setCountry("");
            } else {
                vehicle.setProvince(ProvinceStatesEnum.Companion.toString(provinceState));
                vehicle.setCountry(ProvinceStatesEnum.Companion.toCountryEnum(provinceState));
            }
        }

        // Maps the vehicle's stored country to the form the supported-country lookup expects, so
        // the new vehicle is added with that country's settings.
        String crntCountry = AndroidClientContext.INSTANCE.getSupportedCountryService().fromApiShortParam(vehicle.getCountry());
        SupportedCountryDTO countryDto = this.clientContext.getSupportedCountryService().getSettingsFor(crntCountry);

        // An update with changed plate, province or type is a remote delete followed by a fresh
        // add, so the vehicle ends up with a new record and id from the gateway.
        deleteVehicle(vehicle, debugCacheTransform);
        addVehicleWithLicensePlate(licensePlate, vehicleTypeEnum, provinceState, countryDto, description, debugCacheTransform);
    }

    @Override
    public void syncUserAccountVehiclesWithNewestVehicles() throws QuaviViaException {
        // No transform means the cached vehicle list is used when it is fresh.
        this.syncUserAccountVehiclesWithNewestVehicles(null);
    }

    @Override
    public void syncUserAccountVehiclesWithNewestVehicles(Function1 <Set<Vehicle>, Set<Vehicle>> debugCacheTransform) throws QuaviViaException {

        UserAccount userAccount = this.getUserAccount_fromLocalCache();
        if (userAccount  == null) {
            return;
        }
        // A transform forces a fresh gateway read, bypassing the cache, so it always sees current
        // server data.
        boolean debugging = debugCacheTransform != null;

        Set<Vehicle> vehicles = this.getCachedVehiclesForAccount(userAccount, debugging);
        if (debugCacheTransform != null) {
            vehicles = debugCacheTransform.invoke(vehicles);
        }
        // Reconciles the local list against the server set, then saves the account again.
        reconcileVehicles(vehicles, userAccount);
        saveOrUpdate(userAccount);
    }

    @Override
    public void syncExternalVehicles() throws QuaviViaException {

        // Runs the backend sync first, so the local list matches the server before external plates
        // are compared to it.
        syncUserAccountVehiclesWithNewestVehicles();
        //Then take all the DTOs from WePark and check if they are on quavivia db
        UserAccount userAccount = this.getUserAccount_fromLocalCache();
        if (userAccount  == null) {
            return;
        }

        ProvinceStatesEnum defaultProvince = ProvinceStatesEnum.NoneSelected;
        // Only the one external provider tested here is processed; accounts with any other
        // provider return with no changes.
        if (userAccount.getUserProfile().getAuthenticationProvider() ==  AuthenticationProviderEnum.WePark) {
            List<ExternalVehicleDTO> vehicles = getVehiclesFromExternalSource(userAccount.getUserProfile().getAuthenticationProvider().toString());
            List<Vehicle> pbpVehicleList = userAccount.vehicles();
            List<ExternalVehicleDTO> vehiclesToImport = new ArrayList<>();

            for (ExternalVehicleDTO wpVehicle : vehicles)
            {
                boolean foundWePakVehicleInPbpList = false;
                for (Vehicle pbpVehicle : pbpVehicleList)
                {
                    // Takes the province of each local vehicle as it is visited, so after the
                    // loops it holds the province of the last one compared; with no local vehicles
                    // it stays NoneSelected.
                    defaultProvince = pbpVehicle.provinceStatesAsEnum();
                    // Plates are compared exactly and with case; external plates were already
                    // upper-cased and local ones trimmed by earlier steps.
                    if (wpVehicle.getLicensePlate().compareTo(pbpVehicle.getLicensePlate()) == 0)
                    {
                        //found in quavivia list: change the DB relationship to indicate source
                        foundWePakVehicleInPbpList = true;

                        // A matching local vehicle is tagged with the external source and saved;
                        // the break stops at the first matching plate.
                        pbpVehicle.setVehicleSource(VehicleSourceEnum.WePark);
                        pbpVehicle.save();
                        break;
                    }
                }
                if (foundWePakVehicleInPbpList == false)
                {
                    vehiclesToImport.add(wpVehicle);
                }
            }

            // The country for imports comes from the device's current location, not from any
            // vehicle.
            String crntCountry = clientContext.getCurrentLocationService().getCurrentLocationDetails().getCountryCode();
            SupportedCountryDTO countryDto = this.clientContext.getSupportedCountryService().getSettingsFor(crntCountry);

            // Now add all the vehicles that are in the WePark but not in the PBP list to our list
            // as cars, defaulting in any default province for that country.
            if (defaultProvince == ProvinceStatesEnum.NoneSelected && countryDto.isVehicleInclProvince()) {
                defaultProvince = ProvinceStatesEnum.Companion.fromString(countryDto.getVehicleDefaultProvince());
            }

            for (ExternalVehicleDTO vehicle : vehiclesToImport) {
                // Each unmatched plate is added through the normal add path as a car with an empty
                // description, which also clears the cache on every call.
                Vehicle wpVehicleInPbpDb = addVehicleWithLicensePlate(vehicle.getLicensePlate(), VehicleTypeEnum.VehicleTypeCar, defaultProvince, countryDto, "", null);
                // The added vehicle is tagged with its external source and saved.
                wpVehicleInPbpDb.setVehicleSource(VehicleSourceEnum.WePark);
                wpVehicleInPbpDb.save();
            }
        }

    }

    private String sanitizeLicensePlate(String licensePlate) {
        LicensePlateValidator validator = LicensePlateValidator.INSTANCE;
        // Sanitising is delegated to the validator, then the plate is upper-cased, so external
        // plates compare in one case.
        String   newLicensePlate = validator.sanitizeLicensePlate(licensePlate);
        newLicensePlate = newLicensePlate.toUpperCase();
        return newLicensePlate;
    }

    /**
     * Server vehicles win: matching local records take the server's fields, new ones are added,
     * and local ones the server no longer has are unlinked. For example, server ids {1, 2} and
     * local ids {1, 3, none} leave 1 updated, 2 added, the id-less one removed and 3 unlinked.
     */
    public void reconcileVehicles(Set<Vehicle> vehicles, UserAccount userAccount)
    {
        //
        //  The backend vehicles are the master; license plates are trimmed to the maximum length first.
        //

        for (Vehicle vehicle : vehicles) {
             // Trims every server plate before comparison and copying, so stored plates never
             // exceed the validator's maximum length.
             vehicle.setLicensePlate(LicensePlateValidator.INSTANCE.trimToMaxLength(vehicle.getLicensePlate()));
        }

        List<Vehicle> pbpVehicles = userAccount.vehicles();
        // A null local list leaves everything unchanged, including the account save at the end.
        if (pbpVehicles == null) {
            return;
        }

        //
        // 1) Sync each backend vehicle onto the matching local vehicle, or add it locally if there is no match.
        //
        for (Vehicle dbBackendVehicle : vehicles) {
            boolean vehicleFoundInPBPdb = false;
            for (Vehicle pbpVehicle : pbpVehicles) {
                // Matching is by vehicle id, and the break stops at the first local vehicle with
                // that id.
                if (pbpVehicle.getVehicleId().compareTo(dbBackendVehicle.getVehicleId()) == 0) {
                    vehicleFoundInPBPdb = true;
                    // Only country, favourite flag, plate, type and province are copied; the local
                    // description and last-activity date are kept.
                    pbpVehicle.setCountry(dbBackendVehicle.getCountry());
                    pbpVehicle.setIsFavorite(dbBackendVehicle.getIsFavorite());
                    pbpVehicle.setLicensePlate(dbBackendVehicle.getLicensePlate());
                    pbpVehicle.setVehicleTypeString(dbBackendVehicle.getVehicleTypeString());
                    pbpVehicle.setProvince(dbBackendVehicle.getProvince());
                    this.saveOrUpdateModelObject(pbpVehicle);
                    break;
                }
            }
            if (!vehicleFoundInPBPdb) {
                // A server vehicle with no local match is linked to the account, saved and
                // appended to the local list.
                dbBackendVehicle.setUserAccount(userAccount);
                this.saveOrUpdateModelObject(dbBackendVehicle);
                dbBackendVehicle.setLastActivityOnVehicle(new Date());
                pbpVehicles.add(dbBackendVehicle);
            }
        }

        //
        // 2) Remove local vehicles that are test plates, have no id, or are no longer on the backend.
        //

        List<Vehicle> localVechileList = userAccount.vehicles();
        if (localVechileList != null) {
            Iterator<Vehicle> localIterator = localVechileList.iterator();
            while (localIterator.hasNext()) {
                Vehicle localVehicle = localIterator.next();

                // Vehicles with the test plate, compared without case, or with no id are removed
                // whether or not the server lists them.
                if (localVehicle.getLicensePlate().equalsIgnoreCase("UKTEST") || localVehicle.getVehicleId() == null) {

                    // Removing through the iterator keeps the loop valid while the list shrinks.
                    localIterator.remove();

                    //set the link from vehicle --> null;
                    localVehicle.setUserAccount(null);

                    // only delete it if no parking session refers to it
                    if (localVehicle.parkingSessions().isEmpty()) {
                        // The record is deleted only when no parking session refers to it;
                        // otherwise it is kept unlinked so that session history stays intact.
                        localVehicle.delete();
                    }
                } else {
                    boolean localVehicleFoundInVehicleListFromServer = false;
                    for (Vehicle serverVehicle : vehicles) {
                        // Scans the server set by id; the search is linear, so the whole step
                        // costs local count times server count comparisons.
                        if (localVehicle.getVehicleId().compareTo(serverVehicle.getVehicleId()) == 0) {
                            localVehicleFoundInVehicleListFromServer = true;
                            break;
                        }
                    }
                    //
                    // a local vehicle that is not in the server list is assumed to have been deleted
                    //
                    if (localVehicleFoundInVehicleListFromServer == false) {
                        localIterator.remove();
                        localVehicle.setUserAccount(null);
                        // Vehicles missing from the server are unlinked and saved, not deleted, in
                        // contrast to the test-plate case above.
                        localVehicle.save();
                    }
                }
            }
        }
        saveOrUpdate(userAccount);
    }

    @Override
    public List<ExternalVehicleDTO> getVehiclesFromExternalSource(String vehicleSource) throws QuaviViaException {

        UserAccount userAccount = this.getUserAccount_fromLocalCache();
        if (userAccount  == null) {
            // No logged-in account yields an empty list rather than null, so callers can iterate
            // at once.
            return new ArrayList<>();
        }

        List<ExternalVehicleDTO> resultList = getCachedVehiclesFromExternalSource(userAccount, vehicleSource);

        //sanitize:
        List<ExternalVehicleDTO> sanitizedFormList = new ArrayList<>();
        for (ExternalVehicleDTO dto : resultList)
        {
            // Each plate is sanitised and upper-cased before its length is checked.
            String aPlate = sanitizeLicensePlate(dto.getLicensePlate());
            int nOriginalPalteLength = aPlate.length();

            // Keeps plates whose cleaned length is 2 to 10: "AB" (2) and a 10-character plate
            // pass, while "A" (1) and an 11-character plate are dropped.
            if (1 < nOriginalPalteLength && nOriginalPalteLength < 11) {
            //i.e. plateLength in [2..10]
                ExternalVehicleDTO anSanitizedDto = new ExternalVehicleDTO(aPlate, dto.getSource());
                sanitizedFormList.add(anSanitizedDto);
            }
        }

        return sanitizedFormList;
    }

    private List<ExternalVehicleDTO> getCachedVehiclesFromExternalSource(UserAccount userAccount, String externalSource) throws QuaviViaException
    {
        // The key combines the call name, account id and source, so each account and source pair
        // has its own entry.
        StringBuilder uniqueKeyBuilder = new StringBuilder();
        uniqueKeyBuilder.append("ApiCall=").append("getVehiclesFromExternalSource");
        uniqueKeyBuilder.append("userAccount=").append(userAccount.getUserAccountId());
        uniqueKeyBuilder.append("externalSource=").append(externalSource);

        // A miss or an expired entry (older than 30 seconds) makes the gateway call below and
        // refreshes the entry.
        Object result = getCachedObject(uniqueKeyBuilder.toString());
        if (result == null) {
            List<ExternalVehicleDTO> resultList = this.userAccountGateway.getExternalVehiclesForAccount(userAccount, externalSource);
            // The gateway result is cached even if empty, so an empty list also suppresses repeat
            // calls for 30 seconds.
            storeCachedObject(uniqueKeyBuilder.toString(), resultList);
            return resultList;
        }
        return (List<ExternalVehicleDTO>)result;
    }

    private Set<Vehicle> getCachedVehiclesForAccount(UserAccount userAccount, boolean forceCachedUpdate) throws QuaviViaException
    {
        StringBuilder uniqueKeyBuilder = new StringBuilder();
        uniqueKeyBuilder.append("ApiCall=").append("getVehiclesForAccount");
        uniqueKeyBuilder.append("userAccount=").append(userAccount.getUserAccountId());
        Object result = getCachedObject(uniqueKeyBuilder.toString());
        // Passing forceCachedUpdate skips a valid entry, fetches again and overwrites it with the
        // new result.
        if (result == null || forceCachedUpdate) {
            result = this.userAccountGateway.getVehiclesForAccount(userAccount);
            storeCachedObject(uniqueKeyBuilder.toString(), result);
        }
        // The cast relies on this key only ever being stored with the gateway's vehicle set.
        return (Set<Vehicle>)result;
    }

    // Object Cache implementation
    private class CachedObject {
        long   TimeStamp;
        Object cachedObject;
    }

    private Object getCachedObject(String uniqueKey)
    {
        // Expiry is checked lazily on read; nothing evicts entries in the background.
        CachedObject cachedObject = objectCache.get(uniqueKey);
        if (cachedObject != null) {

            // cached entries are valid for 30 seconds
            long lTime = Calendar.getInstance().getTimeInMillis();
            // Entries live for less than 30000 ms: stored at 1000 and read at 30999 is a hit
            // (29999), while a read at 31000 is expired.
            if ((lTime - cachedObject.TimeStamp)  < 30000) {
                QuaviViaLogger.debugLog("CacheHit CachedUserAccountGateway:getCachedObject:" + uniqueKey);
                return cachedObject.cachedObject;
            } else {
                // remove it if too old
                removeCachedObject(uniqueKey);
            }
        }
        // Null stands both for "no entry" and "expired", so a null value cannot be distinguished
        // from a miss.
        return null;
    }

    private void storeCachedObject(String uniqueKey, Object object)
    {
        QuaviViaLogger.debugLog("store CachedUserAccountGateway:storeCachedObject:" + uniqueKey);
        CachedObject cachedObject = new CachedObject();
        // The timestamp is set when the value is stored, not when it was fetched, which starts the
        // 30-second window now.
        cachedObject.TimeStamp = Calendar.getInstance().getTimeInMillis();
        cachedObject.cachedObject = object;
        // Storing under an existing key replaces that entry and restarts its window.
        objectCache.put(uniqueKey, cachedObject);
    }
    private void removeCachedObject(String cacheUniqueKey) {
        objectCache.remove(cacheUniqueKey);
    }

    private void sendRegistrationAnalyticsProperties(AuthenticationProviderEnum authProvider){
        HashMap<MetricsUserEnum, Object> userProperties = new HashMap<MetricsUserEnum, Object>();
        // Sets only the registration-method user property, using the provider's analytics label.
        userProperties.put(MetricsUserEnum.MetricUser_Amplitude_Registration_Method, getAuthProviderAnalyticsString(authProvider));
        clientContext.getAnalyticsService().setUserProperties(userProperties);
    }

    private void sendLoginAnalyticsProperties(QuaviViaToken token, AuthenticationProviderEnum authProvider) {
        // The analytics user is set from the token's member id before the login-method property,
        // so the property is recorded for that user.
        String memberId = QuaviViaTokenHelper.getMemberId(token);
        clientContext.getAnalyticsService().setUser(memberId);

        HashMap<MetricsUserEnum, Object> userProperties = new HashMap<MetricsUserEnum, Object>();
        userProperties.put(MetricsUserEnum.MetricUser_Amplitude_Login_Method, getAuthProviderAnalyticsString(authProvider));
        clientContext.getAnalyticsService().setUserProperties(userProperties);
    }

    private String getAuthProviderAnalyticsString(AuthenticationProviderEnum authProvider) {
        String result = "";
        // Only three providers have labels; any other value, such as NotSet, leaves the result as
        // an empty string.
        switch(authProvider) {
            case QuaviVia:
                result = "PBP";
                break;
            case WePark:
                result = "WePark";
            break;
            case Facebook:
                result = "Facebook";
                break;
        }

        return result;
    }


}
