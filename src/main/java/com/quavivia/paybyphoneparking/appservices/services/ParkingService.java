/*
 * Coordinates the app's parking workflow between the locally cached user account, the local entity
 * store and a remote parking gateway. Most public methods first run
 * bootstrapUserAccountAndParkingAccount so that the cached account has a parking account. They
 * then read the active UserAccount from the local cache, call the gateway, and write the returned
 * entities back through each entity's save() or the user-account service, saving the account last.
 * The account's intended parking session is a shared draft: location, vehicle and rate option are
 * set on it in separate calls, and the start methods pass it to the gateway. Calls that change
 * server-side session state (start, stop, extend) end with a gateway cache reset. Syncing pulls
 * newer sessions, tears down local sessions that are inactive or absent from the response, and
 * refreshes rate options to decide whether each session can be extended.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.context.IClientContext;
import com.quavivia.paybyphoneparking.appservices.dto.app.OffStreetParkingSessionHistoryDTO;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.gateways.IParkingGateway;
import com.quavivia.paybyphoneparking.appservices.model.entities.Eligibility;
import com.quavivia.paybyphoneparking.appservices.model.entities.GooglePayToken;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingAccountPreference;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingQuote;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingQuoteItem;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSessionHistory;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSessionIncrement;
import com.quavivia.paybyphoneparking.appservices.model.entities.RateOption;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;
import com.quavivia.paybyphoneparking.appservices.model.other.MaxStayInfo;
import com.quavivia.paybyphoneparking.appservices.presenters.input_fields.LocationInputFields;
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;
import com.quavivia.paybyphoneparking.appservices.utilities.UUIDGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Holds no parking state of its own beyond these collaborators; each call rereads the active
 * account from the local cache rather than keeping one in a field.
 */
public class ParkingService implements IParkingService {

    /**
     * Source of the locally cached UserAccount and the persistence path (saveOrUpdate for the
     * account, saveOrUpdateModelObject for other entities) used by most writes here.
     */
    private IUserAccountService userAccountService;
    /**
     * Remote side for quotes, rate options, locations, start/stop/extend, preferences and history;
     * its cache is reset after each state-changing parking call.
     */
    private IParkingGateway parkingGateway;
    /**
     * Used only to build a new ParkingSession when the account has no intended session yet.
     */
    private IEntityProviderService entityProviderService;
    /**
     * Supplies the UserDefaults store, the payment service, the supported-country service, the
     * user-account repository that builds Location instances, and a second route to the
     * user-account service.
     */
    private IClientContext clientContext;

    /**
     * Only keeps references; no store or gateway call happens until a service method runs.
     */
    public ParkingService(IClientContext clientContext,
                          IParkingGateway parkingGateway,
                          IUserAccountService userAccountService,
                          IEntityProviderService entityProviderService,
                          ISupportedCountryService supportedCountryService) {
        super();

        this.clientContext = clientContext;
        this.userAccountService = userAccountService;
        this.entityProviderService = entityProviderService;
        this.parkingGateway = parkingGateway;
    }

    // --------------------------------------------------------------------------------------------
    // - IParking Business Service
    // --------------------------------------------------------------------------------------------

    @Override
    public ParkingQuote updateIntendedParkingSessionWithRateOption(RateOption rateOption, ParkingDuration parkingDuration)
            throws QuaviViaException {
        // Duration-based quote for the draft session, done in two passes. The rate option is first
        // assigned with no quote and saved, then a quote for that duration is fetched and assigned
        // together with the same option. Returns null when no account is cached and throws when
        // the account has no intended session.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return null;

        // A draft session is a hard precondition here; the same error code is used as both key and
        // message.
        if (activeUserAccount.getIntendedParkingSession() == null) {
            String msg = "PBPAppNoParkingSessionException";
            throw new QuaviViaException(msg, msg);
        }

        {// I. Update the local copy of the intended parking session with the rate option
            ParkingSession intendedParkingSession = activeUserAccount.getIntendedParkingSession();

            // Persisting the option with no quote first means the stored draft already holds the
            // new rate option even if the gateway call below throws.
            intendedParkingSession.assignRateOption(rateOption, null);
            intendedParkingSession.save();

            activeUserAccount.save();
        }

        {
            // II. Save the requested parking duration in the UserDefaults properties store
            this.clientContext.getUserDefaultsRepository().storeRequestedDuration(
                    activeUserAccount.getIntendedParkingSession().getParkingSessionId(),
                    parkingDuration);

            ParkingSession intendedParkingSession = activeUserAccount.getIntendedParkingSession();

            // A session without a vehicle is quoted with an empty plate string rather than null.
            String licensePlateNumber = intendedParkingSession.getVehicle() != null ?
                    intendedParkingSession.getVehicle().getLicensePlate() : "";

            // The rate option id is read back from the session, so it is the id of the option
            // assigned in step I, not taken from the argument directly.
            ParkingQuote parkingQuote = this.parkingGateway.getQuoteForParkingAccount(
                    activeUserAccount.getParkingAccount(),
                    activeUserAccount.getIntendedParkingSession().getLocation(),
                    parkingDuration,
                    licensePlateNumber,
                    activeUserAccount.getIntendedParkingSession().getRateOption().getRateOptionId());

            // The quote is saved as its own entity, then attached to the session with the same
            // rate option, after which session and account are saved again.
            parkingQuote.save();

            intendedParkingSession.assignRateOption(rateOption, parkingQuote);

            intendedParkingSession.save();

            activeUserAccount.save();

            return parkingQuote;
        }
    }

    /**
     * Same two-pass flow as the duration overload, but the quote covers an explicit start and
     * expiry time, and only the expiry time is stored in UserDefaults, keyed by the draft
     * session's id.
     */
    @Override
    public ParkingQuote updateIntendedParkingSessionWithRateOption(RateOption rateOption, Date startTime, Date expiryTime)
            throws QuaviViaException {
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return null;

        if (activeUserAccount.getIntendedParkingSession() == null) {
            String msg = "PBPAppNoParkingSessionException";
            throw new QuaviViaException(msg, msg);
        }

        {// I. Update the local copy of the intended parking session with the rate option
            ParkingSession intendedParkingSession = activeUserAccount.getIntendedParkingSession();

            intendedParkingSession.assignRateOption(rateOption, null);
            intendedParkingSession.save();

            activeUserAccount.save();
        }

        {
            // II. Save the requested expiry time in the UserDefaults properties store
            this.clientContext.getUserDefaultsRepository().storeRequestedExpiryTime(
                    activeUserAccount.getIntendedParkingSession().getParkingSessionId(),
                    expiryTime);

            ParkingSession intendedParkingSession = activeUserAccount.getIntendedParkingSession();

            String licensePlateNumber = intendedParkingSession.getVehicle() != null ?
                    intendedParkingSession.getVehicle().getLicensePlate() : "";

            // startTime only goes to the gateway; it is not written to UserDefaults or the session
            // here.
            ParkingQuote parkingQuote = this.parkingGateway.getQuoteForParkingAccount(
                    activeUserAccount.getParkingAccount(),
                    activeUserAccount.getIntendedParkingSession().getLocation(),
                    startTime, expiryTime,
                    licensePlateNumber,
                    activeUserAccount.getIntendedParkingSession().getRateOption().getRateOptionId());

            parkingQuote.save();

            intendedParkingSession.assignRateOption(rateOption, parkingQuote);

            intendedParkingSession.save();

            activeUserAccount.save();

            return parkingQuote;
        }
    }

    /**
     * Quotes an extension of a running session instead of the draft. The duration is stored under
     * the existing session's id, and the gateway quote is attached to that session with the given
     * rate option. Persistence goes through the user-account service rather than entity save().
     * The parkingAccount argument, not the cached account's, is what the gateway receives.
     */
    @Override
    public ParkingQuote getExtensionQuoteForParkingAccount(RateOption rateOption, ParkingAccount parkingAccount,
                                                           ParkingSession existingActiveParkingSession, ParkingDuration extensionDuration)
            throws QuaviViaException
    {
        // I. Guard against a nil account
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        // The bootstrap above has already run, so a parking account may have been created even
        // when this returns null for a missing session.
        if (activeUserAccount == null || existingActiveParkingSession == null) return null;

        {
            // II. Save the requested parking duration in the UserDefaults properties store
            this.clientContext.getUserDefaultsRepository()
                    .storeRequestedDuration(existingActiveParkingSession.getParkingSessionId(), extensionDuration);

            ParkingQuote parkingQuote =
                    this.parkingGateway.getExtensionQuoteForParkingAccount(parkingAccount,
                            existingActiveParkingSession, extensionDuration);

            existingActiveParkingSession.assignRateOption(rateOption, parkingQuote);
            this.userAccountService.saveOrUpdateModelObject(existingActiveParkingSession);

            this.userAccountService.saveOrUpdate(activeUserAccount);

            return parkingQuote;
        }
    }

    /**
     * Time-range variant of the extension quote; only expiryTime is written to UserDefaults under
     * the existing session's id, and both times go to the gateway.
     */
    @Override
    public ParkingQuote getExtensionQuoteForParkingAccount(RateOption rateOption, ParkingAccount parkingAccount,
                                                           ParkingSession existingActiveParkingSession,
                                                           Date startTime,
                                                           Date expiryTime)
            throws QuaviViaException {
        // I. Guard against a nil account
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null || existingActiveParkingSession == null) return null;

        {
            // II. Save the requested expiry time in the UserDefaults properties store
            this.clientContext.getUserDefaultsRepository()
                    .storeRequestedExpiryTime(existingActiveParkingSession.getParkingSessionId(), expiryTime);

            ParkingQuote parkingQuote =
                    this.parkingGateway.getExtensionQuoteForParkingAccount(parkingAccount,
                            existingActiveParkingSession,
                            startTime,
                            expiryTime);
            existingActiveParkingSession.assignRateOption(rateOption, parkingQuote);
            this.userAccountService.saveOrUpdateModelObject(existingActiveParkingSession);

            this.userAccountService.saveOrUpdate(activeUserAccount);

            return parkingQuote;
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    // getRateOptionForPossibleExtensionOf
    // ----------------------------------------------------------------------------------------------------------------

    @Override
    public RateOption getRateOptionForPossibleExtensionOf(ParkingSession parkingSession)
            throws QuaviViaException {
        // Fetches the rate option that applies to an existing session, binds it to the session's
        // location and to the session, and sets the session's can-be-extended flag from the
        // option's max-stay info. Returns null when no account is cached or the gateway has no
        // option.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return null;

        RateOption rateOption = this.parkingGateway.getRateOptionForExistingSession(parkingSession, activeUserAccount.getParkingAccount());
        // On a null option the session keeps its previous rate option and extension flag
        // untouched.
        if (rateOption == null) return null;
        // Both links are set on in-memory objects only; syncRateOptionsForParkingSessions is the
        // caller here that saves them afterwards.
        rateOption.setLocation(parkingSession.getLocation());
        parkingSession.setRateOption(rateOption);

        boolean parkingCanBeExtended = false;

        MaxStayInfo maxStayInfo = rateOption.getMaxStayInfo();
        // Only two statuses allow extension: no max stay at all, or parking allowed with a
        // max-stay duration above zero. Example: ParkingAllowed with a duration of 0 gives false,
        // with 30 gives true; every other status gives false.
        switch (maxStayInfo.maxStayStatus) {
            case MaxStayStatus_NoMaxStay:
                parkingCanBeExtended = true;
                break;
            case MaxStayStatus_ParkingAllowed:
                parkingCanBeExtended = maxStayInfo.getParkingDuration().getDurationForTimeUnit() > 0 ? true : false;
                break;
            default:
                parkingCanBeExtended = false;
                break;
        }

        // The flag is set on the session object and not saved by this method.
        parkingSession.parkingCanBeExtended(parkingCanBeExtended);
        {
            // Logging only
            QuaviViaLogger.debugLog(String.format("LOG: ParkingSessionID: %s | " +
                            "RateOptionID: %s | " +
                            "RateOptionName: %s | " +
                            "MaxStayInfo: %s",
                    parkingSession.getParkingSessionId(),
                    rateOption.getRateOptionId(),
                    rateOption.getEligibilityName(),
                    maxStayInfo));
        }

        return rateOption;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // createOrUpdateIntendedParkingSessionForLocation
    // ----------------------------------------------------------------------------------------------------------------

    @Override
    public void createOrUpdateIntendedParkingSessionForLocation(Location location)
            throws QuaviViaException {

        // Points the draft session at a location: an existing intended session is reused,
        // otherwise a new one is created with a temporary id. Exceptions raised inside the try
        // block are only logged, so callers get no signal when the draft could not be updated;
        // only the bootstrap can throw out of this method.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return;

        try {
            if (activeUserAccount.getIntendedParkingSession() != null) {
                // I. Update the intended parking session
                ParkingSession intendedParkingSession = activeUserAccount.getIntendedParkingSession();
                // A fresh Location is built by the repository from the given location's number and
                // stall instead of attaching the caller's object.
                Location currentLocationInstance = this.clientContext.getUserAccountRepository().createNewLocationWithLocationNumber(
                        activeUserAccount,
                        location.getLocationNumber(),
                        location.getStall());

                // This branch replaces only the draft's location; its id and any vehicle or rate
                // option already set are not touched here.
                intendedParkingSession.setLocation(currentLocationInstance);
                intendedParkingSession.save();
            } else {
                // I. Create an intended parking session
                String uuid = "";
                {
                    // Create a temporary id prefixed with "temp_"
                    String tempParkingSession = "temp_";
                    // The resulting id is the literal "temp_" immediately followed by the
                    // generated UUID text, e.g. "temp_" + UUID.
                    uuid = String.format("%s%s", tempParkingSession, UUIDGenerator.create());
                }

                // Created with the caller's location and saved, then the account is configured
                // with it and the repository-built location.
                ParkingSession parkingSession = this.entityProviderService.createNewParkingSessionWithId(uuid, location, "");
                this.userAccountService.saveOrUpdateModelObject(parkingSession);

                // II. Create the location instance
                Location currentLocationIntance = this.clientContext.getUserAccountRepository().createNewLocationWithLocationNumber(
                        activeUserAccount,
                        location.getLocationNumber(),
                        location.getStall());

                activeUserAccount.configureIntendedParkingSession(parkingSession, currentLocationIntance);
                // The session is saved again after configuration, and the caller's original
                // location is saved as well.
                this.userAccountService.saveOrUpdateModelObject(parkingSession);
                this.userAccountService.saveOrUpdateModelObject(location);
            }

            this.userAccountService.saveOrUpdate(activeUserAccount);
        } catch (Exception exp) {
            QuaviViaLogger.debugLog(exp.getMessage());
        }
    }

    // ----------------------------------------------------------------------------------------------------------------
    // updateIntendedParkingSessionVehicle
    // ----------------------------------------------------------------------------------------------------------------

    @Override
    public void updateIntendedParkingSessionVehicle(Vehicle vehicle)
            throws QuaviViaException {

        // Sets the vehicle on the draft session and saves both session and account. A null vehicle
        // or no cached account is a silent no-op, while a missing intended session throws.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return;
        if (vehicle == null) return;

        if (activeUserAccount.getIntendedParkingSession() == null) {
            String msg = "PBPAppNoParkingSessionException";
            throw new QuaviViaException(msg, msg);
        }

        ParkingSession intendedParkingSession = activeUserAccount.getIntendedParkingSession();
        intendedParkingSession.setVehicle(vehicle);
        this.userAccountService.saveOrUpdateModelObject(intendedParkingSession);

        this.userAccountService.saveOrUpdate(activeUserAccount);
    }

    // ----------------------------------------------------------------------------------------------------------------
    // startParkingSession
    // ----------------------------------------------------------------------------------------------------------------

    @Override
    public ParkingSession startParkingWithOptionalCVV(String optionalCV2,
                                                      String maskedPaymentMethodId)
            throws QuaviViaException {
        // Starts paid parking from the intended session by card, optionally with a CVV. When a
        // masked payment id is given and its account is expired or cannot be loaded, null is
        // returned before the gateway is contacted; a null id skips that check entirely.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return null;

        if (maskedPaymentMethodId != null && guard_paymentMethodIsNotValid(maskedPaymentMethodId)) return null;

        ParkingSession parkingSession = this.parkingGateway.startParking(activeUserAccount, optionalCV2,
                activeUserAccount.getIntendedParkingSession(),
                maskedPaymentMethodId);

        if (parkingSession.getVehicle() != null) {
            // Records the start time as the vehicle's last activity and saves the vehicle before
            // the session and account.
            parkingSession.getVehicle().setLastActivityOnVehicle(new Date());
            this.userAccountService.saveOrUpdateModelObject(parkingSession.getVehicle());
        }

        this.userAccountService.saveOrUpdateModelObject(parkingSession);

        this.userAccountService.saveOrUpdate(activeUserAccount);

        // The cache reset runs only after the vehicle, session and account writes; if startParking
        // throws, none of them happen.
        this.parkingGateway.resetCache();

        return parkingSession;
    }

    @Override
    public ParkingSession startParkingWithGooglePay(GooglePayToken token)
            throws QuaviViaException {
        // Google Pay variant of the start: there is no payment-method validity check, and the
        // token goes straight to the gateway with the intended session.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return null;

        ParkingSession parkingSession = this.parkingGateway.startParking(activeUserAccount,
                token,
                activeUserAccount.getIntendedParkingSession());

        if (parkingSession.getVehicle() != null) {
            parkingSession.getVehicle().setLastActivityOnVehicle(new Date());
            this.userAccountService.saveOrUpdateModelObject(parkingSession.getVehicle());
        }

        this.userAccountService.saveOrUpdateModelObject(parkingSession);

        this.userAccountService.saveOrUpdate(activeUserAccount);

        this.parkingGateway.resetCache();

        return parkingSession;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // stopParking
    // ----------------------------------------------------------------------------------------------------------------
    @Override
    public ParkingSession stopParkingActiveParkingSessionId(final String parkingSessionId)
            throws QuaviViaException {
        // Finds the session by id on the cached account, stops it through the gateway, saves it
        // and the account, and resets the gateway cache. The same session object is returned, so
        // whatever the gateway set on it is visible to the caller.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return null;

        // Throws PBPAppParkingSessionNotFoundException or
        // PBPAppParkingSessionFoundButNotActiveException before any gateway call.
        ParkingSession activeParkingSession = this.getActiveParkingSessionForUserAccount(activeUserAccount, parkingSessionId);

        this.parkingGateway.stopParking(activeUserAccount, activeParkingSession);

        // Saving happens only after stopParking returns; if the gateway throws, nothing is saved
        // and the cache is not reset.
        this.userAccountService.saveOrUpdateModelObject(activeParkingSession);

        this.userAccountService.saveOrUpdate(activeUserAccount);

        this.parkingGateway.resetCache();

        return activeParkingSession;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // extendActiveParkingSessionId
    // ----------------------------------------------------------------------------------------------------------------
    @Override
    public void extendActiveParkingSessionId(final String parkingSessionId,
                                             final String optionalCV2,
                                             final String maskedPaymentMethodId)
            throws QuaviViaException {
        // Extends a running session by card. As in the card start, an expired or unreadable
        // payment method makes the method return quietly without contacting the gateway, and a
        // null id skips the check.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return;

        if (maskedPaymentMethodId != null && guard_paymentMethodIsNotValid(maskedPaymentMethodId)) return;

        ParkingSession activeParkingSession = this.getActiveParkingSessionForUserAccount(activeUserAccount, parkingSessionId);

        // A. Extend parking session
        this.parkingGateway.extendActiveParkingSession(activeParkingSession, activeUserAccount, optionalCV2, maskedPaymentMethodId);

        // B. Re-save the parking session and user account
        this.userAccountService.saveOrUpdateModelObject(activeParkingSession);

        this.userAccountService.saveOrUpdate(activeUserAccount);

        this.parkingGateway.resetCache();
    }

    @Override
    public void extendActiveParkingSessionIdForGooglePay(final String parkingSessionId,
                                                         final GooglePayToken token)
            throws QuaviViaException {
        // Google Pay extension; same lookup, save order and cache reset as the card path, without
        // the payment-method check.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return;

        ParkingSession activeParkingSession = this.getActiveParkingSessionForUserAccount(activeUserAccount, parkingSessionId);

        // A. Extend parking session
        this.parkingGateway.extendActiveParkingSessionUsingGooglePay(activeParkingSession, activeUserAccount, token);

        // B. Re-save the parking session and user account
        this.userAccountService.saveOrUpdateModelObject(activeParkingSession);

        this.userAccountService.saveOrUpdate(activeUserAccount);

        this.parkingGateway.resetCache();
    }

    /**
     * Returns true both when the payment account is expired and when its lookup throws
     * QuaviViaException, so an id the payment service cannot resolve counts as invalid. Example:
     * lookup succeeds with isExpired false gives false and callers proceed; lookup throws gives
     * true and callers return early.
     */
    private boolean guard_paymentMethodIsNotValid(String maskedPaymentMethodId) {
        QuaviViaLogger.debugLog("Using payment account: " + maskedPaymentMethodId);

        IPaymentService paymentService = this.clientContext.getPaymentService();
        boolean expired;
        try {
            expired = paymentService.getPaymentAccountById(maskedPaymentMethodId).getIsExpired();
        } catch (QuaviViaException e) {
            return true;
        }

        return expired;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // sync UserAccount with newest parking sessions
    // ----------------------------------------------------------------------------------------------------------------

    // This method syncs the parking sessions associated with a UserAccount with the latest parking sessions from the
    // back-end.
    @Override
    public UserAccount syncUserAccountParkingSessionsWithNewestSessions()
            throws QuaviViaException {
        this.bootstrapUserAccountAndParkingAccount();

        // Vehicles are synced before the account is read from the cache below.
        this.userAccountService.syncUserAccountVehiclesWithNewestVehicles();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return null;

        // The account's last-session timestamp is passed to the gateway as the since-date for the
        // session query.
        Date queryForNewestParkingSessionsSinceDate = activeUserAccount.lastParkingSessionUtcTimeStamp();
        Set<ParkingSession> parkingSessions = this.parkingGateway.getParkingSessionsForAccount(activeUserAccount.getParkingAccount(),
                queryForNewestParkingSessionsSinceDate);
        if (parkingSessions == null) {
            // A missing result is not treated as an error.
            return activeUserAccount;
        }

        {
            // Each returned session is attached to the active account and stored before either
            // purge step runs.
            for (ParkingSession parkingSession : parkingSessions) {
                parkingSession.setUserAccount(activeUserAccount);
                this.userAccountService.saveOrUpdateModelObject(parkingSession);
            }
        }

        {
            // I. Purge stale parking sessions.
            {// 1. Purge legacy parking sessions.
                // Tears down every stored session that has a non-null id and is no longer active.
                this.purgeLegacyParkingSessions();
            }

            {// 2. Purge active parking sessions missing from the API response (REFUNDED).
                // Torn-down sessions are also removed from the returned set that this method keeps
                // using.
                this.purgeRefundedParkingSessions(activeUserAccount, parkingSessions);
            }
        }

        {
            // Rate options are refreshed only when the set still holds at least one session; an
            // empty set skips that pass.
            boolean parkingSessionsExistsForUserAccount = (parkingSessions.size() > 0);
            if (parkingSessionsExistsForUserAccount) {
                this.syncRateOptionsForParkingSessions();
            }
        }

        {
            this.userAccountService.saveOrUpdate(activeUserAccount);
        }

        return activeUserAccount;
    }

    /**
     * Fetches rate options for a location and plate, saves each one, links it to the location and
     * adds it to the location's rateOptions collection. Returns an empty list, never null, when no
     * account is cached or the gateway returns null.
     */
    @Override
    public List<RateOption> retrieveRateOptionsByLocation(Location searchLocation, String licensePlateNumber)
            throws QuaviViaException {

        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return Collections.emptyList();

        // The location is saved before the gateway call and again once its rate options are
        // attached.
        this.userAccountService.saveOrUpdateModelObject(searchLocation);

        List<RateOption> rateOptions = this.parkingGateway.getRateOptionsByLocation(searchLocation, licensePlateNumber, activeUserAccount.getParkingAccount());
        if (rateOptions == null) return Collections.emptyList();

        {
            for (RateOption rateOption : rateOptions) {
                // Each option is saved before its location link is set; the location and account
                // are saved once after the loop.
                rateOption.save();
                rateOption.setLocation(searchLocation);

                searchLocation.rateOptions().add(rateOption);
            }
        }

        {
            this.userAccountService.saveOrUpdateModelObject(searchLocation);
            this.userAccountService.saveOrUpdate(activeUserAccount);
        }

        return rateOptions;
    }

    /**
     * Same flow as the two-argument overload, with startDate forwarded to the gateway alongside
     * the plate and parking account.
     */
    @Override
    public List<RateOption> retrieveRateOptionsByLocation(Location searchLocation, String licensePlateNumber, Date startDate)
            throws QuaviViaException {

        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return Collections.emptyList();

        this.userAccountService.saveOrUpdateModelObject(searchLocation);

        List<RateOption> rateOptions = this.parkingGateway.getRateOptionsByLocation(searchLocation, licensePlateNumber, activeUserAccount.getParkingAccount(), startDate);
        if (rateOptions == null) return Collections.emptyList();

        {
            for (RateOption rateOption : rateOptions) {
                rateOption.save();
                rateOption.setLocation(searchLocation);

                searchLocation.rateOptions().add(rateOption);
            }
        }

        {
            this.userAccountService.saveOrUpdateModelObject(searchLocation);
            this.userAccountService.saveOrUpdate(activeUserAccount);
        }

        return rateOptions;
    }

    /**
     * Plain gateway lookup by location and stall number; unlike most methods here it neither
     * bootstraps the parking account nor writes anything locally.
     */
    @Override
    public Location getLocationById(final String locationNumber, final String stallNumber)
            throws QuaviViaException {
        Location location = this.parkingGateway.getLocationById(locationNumber, stallNumber);

        return location;
    }

    @Override
    public List<Location> searchForLocationsByAdvertisedLocationInput(LocationInputFields locationInputFields)
            throws QuaviViaException {
        // Searches by advertised location number and optional stall, then narrows by the caller's
        // current country. Returns null when nothing is found, the full list when no current
        // location is given or its country is unsupported, and otherwise only locations in the
        // same region that pass validation.
        this.bootstrapUserAccountAndParkingAccount();

        List<Location> locations = this.parkingGateway.searchForLocationsByAdvertisedLocation(locationInputFields.getAdvertisedLocationNumber(),
                locationInputFields.getOptionalStall());

        if (locations == null || locations.size() == 0) return null;

        String currentLocation = locationInputFields.getCurrentLocation();

        if (currentLocation == null) {
            // Without a current location no filtering is done and all found locations are returned.
            return locations;
        }

        ISupportedCountryService supportedCountryService = this.clientContext.getSupportedCountryService();
        boolean countryIsSupported = supportedCountryService.countryIsSupported(currentLocation);
        if (countryIsSupported == false) return locations;

        SupportedCountryDTO supportedCountryDTO = supportedCountryService.getSettingsFor(currentLocation);

        final List<Location> filteredSearchLocationsResults = new ArrayList<>();

        for (Location locationInfo : locations) {
            // Locations outside the country's region are dropped without being validated.
            boolean validLocation = locationInfo.isEquivalentRegion(supportedCountryDTO);
            if (validLocation == false) continue;

            try {
                // The context is set before validate, which checks against the country settings; a
                // QuaviViaException from either drops the location and is only logged.
                locationInfo.setContext(this.clientContext);
                locationInfo.validate(supportedCountryDTO);

                // Only if no exceptions have been thrown do we add the location to the found locations list.
                filteredSearchLocationsResults.add(locationInfo);
            } catch (QuaviViaException exp) {
                QuaviViaLogger.debugLog("Filtering out location "+locationInfo);
            }
        }

        // If every location is filtered out this is an empty list, unlike the null returned when
        // the search found nothing.
        return filteredSearchLocationsResults;
    }

    @Override
    public List<Location> searchForLocationsByAdvertisedNfcLocation(String nfcId)
            throws QuaviViaException {
        // Looks up locations by NFC tag id; an empty result is returned as null, matching the
        // advertised-location search.
        this.bootstrapUserAccountAndParkingAccount();

        List<Location> locations = this.parkingGateway.getLocationsByNfcId(nfcId);
        if (locations.size() == 0) return null;

        return locations;
    }

    @Override
    public void createParkingAccountPreferencesForEmail(String emailAddress,
                                                        boolean receiveEmailReceipts,
                                                        boolean receiveExpiryReminderEmails,
                                                        boolean receiveEmailOffers)
            throws QuaviViaException {
        // Sets the email on the cached account and saves it, then sends the preference flags to
        // the gateway and stores the returned preferences on the account.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return;

        activeUserAccount.setEmail(emailAddress);
        // This save is done before the gateway call, so the new email stays stored locally even if
        // that call throws.
        this.userAccountService.saveOrUpdate(activeUserAccount);

        ParkingAccountPreference parkingAccountPreference =
                this.parkingGateway.assignParkingAccountPreferencesForParkingAccount(activeUserAccount.getParkingAccount(),
                        emailAddress,
                        receiveEmailReceipts,
                        receiveExpiryReminderEmails,
                        receiveEmailOffers);

        {
            activeUserAccount.setParkingAccountPreferences(parkingAccountPreference);
            this.userAccountService.saveOrUpdateModelObject(parkingAccountPreference);

            this.userAccountService.saveOrUpdate(activeUserAccount);
        }
    }

    /**
     * Variant for an explicit user, with no bootstrap. When the user has no parking account, one
     * is created or fetched through the gateway and linked both ways before preferences are
     * assigned. A null user is a no-op.
     */
    @Override
    public void createParkingAccountPreferencesForUser(UserAccount user,
                                                       String emailAddress,
                                                       boolean receiveEmailReceipts,
                                                       boolean receiveExpiryReminderEmails,
                                                       boolean receiveEmailOffers)
            throws QuaviViaException {
        if (user == null) return;

        user.setEmail(emailAddress);
        this.userAccountService.saveOrUpdate(user);

        if (user.getParkingAccount() == null) {
            ParkingAccount account = this.parkingGateway.createOrGetParkingAccountViaGateway();

            // Linked in both directions, then the parking account is saved before the user.
            user.setParkingAccount(account);
            account.setUserAccount(user);

            this.userAccountService.saveOrUpdateModelObject(account);

            this.userAccountService.saveOrUpdate(user);
        }

        ParkingAccountPreference parkingAccountPreference =
                this.parkingGateway.assignParkingAccountPreferencesForParkingAccount(user.getParkingAccount(),
                        emailAddress,
                        receiveEmailReceipts,
                        receiveExpiryReminderEmails,
                        receiveEmailOffers);

        {
            user.setParkingAccountPreferences(parkingAccountPreference);

            this.userAccountService.saveOrUpdateModelObject(parkingAccountPreference);

            this.userAccountService.saveOrUpdate(user);
        }
    }

    @Override
    public void updateParkingAccountPreferences(ParkingAccountPreference parkingAccountPreference)
            throws QuaviViaException {
        // Pushes the given preferences to the gateway first; only when that returns normally are
        // they linked both ways to the cached account and saved.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return;

        this.parkingGateway.updateParkingAccountPreferences(parkingAccountPreference, activeUserAccount.getParkingAccount());

        {
            activeUserAccount.setParkingAccountPreferences(parkingAccountPreference);
            parkingAccountPreference.setUserAccount(activeUserAccount);
            this.userAccountService.saveOrUpdateModelObject(parkingAccountPreference);

            this.userAccountService.saveOrUpdate(activeUserAccount);
        }
    }

    @Override
    public ParkingAccountPreference getParkingAccountPreferences()
            throws QuaviViaException {
        // Reads preferences from the gateway and replaces the account's local copy, linking both
        // directions before saving preferences and then the account.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return null;

        ParkingAccountPreference parkingAccountPreference = this.parkingGateway.getParkingAccountPreferencesForParkingAccount(activeUserAccount.getParkingAccount());

        {
            activeUserAccount.setParkingAccountPreferences(parkingAccountPreference);
            parkingAccountPreference.setUserAccount(activeUserAccount);
            this.userAccountService.saveOrUpdateModelObject(parkingAccountPreference);

            this.userAccountService.saveOrUpdate(activeUserAccount);
        }

        return parkingAccountPreference;
    }

    @Override
    public List<ParkingSessionHistory> getParkingSessionHistory(Integer offset, Integer pageSize)
            throws QuaviViaException {
        // Fetches one page of history, passing offset and page size through, and saves each entry.
        // Returns null when no account is cached or the gateway returns null.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return null;


        List<ParkingSessionHistory> parkingSessionHistories = this.parkingGateway.getParkingSessionHistory(activeUserAccount,
                offset,
                pageSize);

        if (parkingSessionHistories == null) return null;

        {
            for (ParkingSessionHistory parkingSession : parkingSessionHistories) {
                // History entries are tied to the account by its id only, not by an object link.
                parkingSession.setUserAccountId(activeUserAccount.getUserAccountId());
                parkingSession.save();
            }
        }

        return parkingSessionHistories;
    }

    @Override
    public OffStreetParkingSessionHistoryDTO getOffstreetParkingSessionHistory(String fromDate, String toDate)
            throws QuaviViaException {
        // Off-street history for a date range given as strings; with no cached account an empty
        // DTO is returned instead of null. Each entry is stamped with the account id and flagged
        // off-street before it is saved.
        this.bootstrapUserAccountAndParkingAccount();

        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return new OffStreetParkingSessionHistoryDTO();

        OffStreetParkingSessionHistoryDTO offstreetParkingSessionHistories = this.parkingGateway.getOffstreetParkingSessionHistory(activeUserAccount,
                fromDate,
                toDate);

        {
            for (ParkingSessionHistory parkingSession : offstreetParkingSessionHistories.getParkingSessionHistoryList()) {
                parkingSession.setUserAccountId(activeUserAccount.getUserAccountId());
                parkingSession.setOffStreet(true);
                parkingSession.save();
            }
        }

        return offstreetParkingSessionHistories;
    }

    @Override
    public List<Eligibility> getParkingEligibilities()
            throws QuaviViaException {
        // Replaces the account's stored eligibilities with the gateway's list. Existing ones are
        // removed from the account and deleted first, then each new one gets the account id, is
        // added and saved. No bootstrap runs here, and the gateway is queried only after the old
        // set is cleared.
        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return new ArrayList<Eligibility>();

        {
            for (Eligibility eligibility : activeUserAccount.parkingEligibilities()) {
                activeUserAccount.parkingEligibilities().remove(eligibility);

                eligibility.delete();
            }
        }

        List<Eligibility> newestParkingEligibilites = this.parkingGateway.getParkingEligibilities();

        {
            for (Eligibility eligibility: newestParkingEligibilites) {
                eligibility.setUserAccountId(activeUserAccount.getUserAccountId());
                activeUserAccount.parkingEligibilities().add(eligibility);
                eligibility.save();
            }
        }

        return newestParkingEligibilites;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Helper methods.
    // ----------------------------------------------------------------------------------------------------------------

    @Override
    public void resetCache() {
        // Delegates to the gateway; this service keeps no cache of its own.
        this.parkingGateway.resetCache();
    }

    /**
     * Returns at once when the cached account already has a parking account. Otherwise it hands
     * off to resetUserAccountAndParkingAccount, which does nothing when no account is cached,
     * leaving callers to hit their own null check.
     */
    private void bootstrapUserAccountAndParkingAccount()
            throws QuaviViaException {
        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount != null && activeUserAccount.getParkingAccount() != null) return;

        this.resetUserAccountAndParkingAccount();
    }

    /**
     * Creates or fetches a parking account through the gateway only if the cached account lacks
     * one, links the two both ways, and saves the parking account before the user account.
     */
    private void resetUserAccountAndParkingAccount()
            throws QuaviViaException {
        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return;

        {
            // Bootstrapping a parking account
            if (activeUserAccount.getParkingAccount() == null) {
                ParkingAccount newParkingAccount = this.parkingGateway.createOrGetParkingAccountViaGateway();

                activeUserAccount.setParkingAccount(newParkingAccount);
                newParkingAccount.setUserAccount(activeUserAccount);

                this.userAccountService.saveOrUpdateModelObject(newParkingAccount);

                this.userAccountService.saveOrUpdate(activeUserAccount);
            }
        }
    }

    /**
     * Sessions with a null id or that are still active are left in place; every other stored
     * session is torn down.
     */
    private void purgeLegacyParkingSessions() {
        UserAccount userAccount = this.userAccountService.getUserAccount_fromLocalCache();
        if (userAccount == null) return;

        {
            for (ParkingSession existingParkingSession : userAccount.parkingSessions()) {
                if (existingParkingSession.getParkingSessionId() == null) continue;
                if (existingParkingSession.isActive()) continue;

                this.tearDownParkingSession(userAccount, existingParkingSession);
                // The gateway cache is reset once per torn-down session, not once per purge.
                this.parkingGateway.resetCache();
            }
        }
    }

    /**
     * Treats every locally active session whose id matches no returned session's id as refunded
     * and tears it down. Ids are compared with compareTo, so only identical ids match; example:
     * local active "abc" with returned ids {"abc","xyz"} is kept, while local active "def" is torn
     * down.
     */
    private void purgeRefundedParkingSessions(UserAccount userAccount, Set<ParkingSession> parkingSessions) {
        if (userAccount == null) return;

        List<ParkingSession> activeParkingSessions = userAccount.activeParkingSessions();
        List<ParkingSession> legacyParkingSessions = new ArrayList<ParkingSession>();
        for (ParkingSession existingParkingSession : activeParkingSessions) {
            boolean parkingSessionHasBeenRefunded = true;
            for (ParkingSession newPkSession : parkingSessions) {
                if (newPkSession.getParkingSessionId().compareTo(existingParkingSession.getParkingSessionId()) == 0) {
                    parkingSessionHasBeenRefunded = false;
                    break;
                }
            }

            if (parkingSessionHasBeenRefunded) {
                // REFUNDED state.
                legacyParkingSessions.add(existingParkingSession);

                this.tearDownParkingSession(userAccount, existingParkingSession);
            }
        }

        {
            // Removing the torn-down sessions from the caller's set means the sync method
            // continues with the set without them.
            for (ParkingSession legacyPkSession : legacyParkingSessions) {
                parkingSessions.remove(legacyPkSession);
            }
        }
    }

    /**
     * Detaches a session from the account and deletes it with its dependents in a fixed order:
     * increments, quote items and quote, the rate option, the location's rate options, then the
     * session. Links are nulled and usually saved before each delete. Failures in the quote,
     * rate-option, location and final-delete steps are printed and skipped so the later steps
     * still run.
     */
    private void tearDownParkingSession(UserAccount userAccount, ParkingSession parkingSession) {
        userAccount.parkingSessions().remove(parkingSession);
        parkingSession.setUserAccount(null);
        parkingSession.setUserAccountId(null);

        // Increment deletion is outside any try, so a failure here ends the teardown after the
        // session was already removed from the account.
        for (final ParkingSessionIncrement psIncrement : parkingSession.parkingSessionIncrements()) {
            psIncrement.setParkingSession(null);
            psIncrement.delete();
        }

        ParkingQuote parkingQuote = parkingSession.getParkingQuote();
        if (parkingQuote != null) {
            try {
                List<ParkingQuoteItem> parkingQuoteItems = parkingQuote.parkingQuoteItems();
                if (parkingQuoteItems != null) {
                    // Each item drops its quote link and is saved before it is deleted.
                    for (final ParkingQuoteItem quoteItem : parkingQuoteItems) {
                        quoteItem.setParkingQuote(null);
                        quoteItem.save();
                        quoteItem.delete();
                    }
                }

                // The session drops its quote and is saved before the quote itself is deleted.
                parkingSession.setParkingQuote(null);
                parkingSession.save();

                parkingQuote.setParkingSession(null);
                parkingQuote.delete();
            } catch (Exception exp) {
                exp.printStackTrace();

            }
        }

        RateOption rOption = parkingSession.getRateOption();
        if (rOption != null) {
            try {
                // Every session sharing this rate option, not only the one being torn down, loses
                // its reference to it before the option is deleted.
                for (final ParkingSession session : rOption.parkingSessions()) {
                    session.setRateOption(null);
                    session.save();
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            // Kept in its own try so the option's delete is still attempted when clearing the
            // other sessions failed.
            try {
                parkingSession.setRateOption(null);
                rOption.setLocation(null);
                rOption.delete();

            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

        // Only the reference is cleared; the vehicle entity itself is not deleted here.
        parkingSession.setVehicle(null);

        Location pkSession_Location = parkingSession.getLocation();
        if (pkSession_Location != null) {
            try {
                // All rate options in the location's rateOptions() are unlinked, saved and
                // deleted; the location itself is saved, not deleted.
                for (RateOption rOption_ofPkSession : pkSession_Location.rateOptions()) {
                    rOption_ofPkSession.setLocation(null);
                    rOption_ofPkSession.save();
                    rOption_ofPkSession.delete();
                }

                pkSession_Location.save();

                parkingSession.setLocation(null);
                parkingSession.save();
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

        // The final delete has its own try so a partial failure in earlier steps still ends with
        // an attempt to remove the session.
        try {
            parkingSession.delete();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Refreshes the rate option of each session on the cached account through
     * getRateOptionForPossibleExtensionOf, which also sets the extension flag, and saves option
     * and session when a new option comes back. There is no null check on the account; its only
     * caller has already returned when the account was null.
     */
    private void syncRateOptionsForParkingSessions()
            throws QuaviViaException {
        UserAccount activeUserAccount = this.userAccountService.getUserAccount_fromLocalCache();
        // Example for the first skip: a session that is not stoppable and has stop info is
        // skipped, while one that is not stoppable but lacks stop info is still refreshed.
        for (ParkingSession activePkSession : activeUserAccount.parkingSessions()) {
            // I. Skip non stoppable parking sessions that carry stop parking info.
            if (activePkSession.isStoppable() == false && activePkSession.getStopParkingInfo() != null) continue;

            // II. Skip sessions missing the rate option or location needed by getRateOptionForPossibleExtensionOf.
            if (activePkSession.getRateOption() == null || activePkSession.getLocation() == null) continue;

            // III. Perform an update on the rate option info.
            RateOption rateOption = this.getRateOptionForPossibleExtensionOf(activePkSession);
            if (rateOption != null) {
                this.userAccountService.saveOrUpdateModelObject(rateOption);

                activePkSession.setRateOption(rateOption);
                this.userAccountService.saveOrUpdateModelObject(activePkSession);
            }
        }
    }

    /**
     * Resolves a session id on the given account. It throws NotFound when no session matches and
     * FoundButNotActive when the session exists but is inactive, so stop and extend reach the
     * gateway only with an active session.
     */
    private ParkingSession getActiveParkingSessionForUserAccount(UserAccount userAccount, final String parkingSessionId)
            throws QuaviViaException {
        this.bootstrapUserAccountAndParkingAccount();
        ParkingSession foundParkingSession = userAccount.parkingSessionForId(parkingSessionId);

        if (foundParkingSession == null) {
            throw new QuaviViaException("PBPAppParkingSessionNotFoundException", "PBPAppParkingSessionNotFoundException");
        } else if (foundParkingSession.isActive() == false) {
            throw new QuaviViaException("PBPAppParkingSessionFoundButNotActiveException", "PBPAppParkingSessionFoundButNotActiveException");
        }

        return foundParkingSession;
    }

    @Override
    public void clearIntendedParkingSession() {
        // Reads the account through the client context's user-account service and skips the
        // bootstrap. After clearing the draft, it saves the account with the account's own save();
        // a missing account is a no-op.
        UserAccount activeUserAccount = this.clientContext.getUserAccountService().getUserAccount_fromLocalCache();
        if (activeUserAccount == null) return;

        {
            activeUserAccount.clearIntendedParkingSession();
            activeUserAccount.save();
        }
    }
}
