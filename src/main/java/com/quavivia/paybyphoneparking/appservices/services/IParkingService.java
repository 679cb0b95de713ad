/*
 * Declares the parking operations of the app services: account preferences, location lookup, an
 * intended parking session built up in steps, rate options and quotes, starting, stopping and
 * extending sessions, and history and eligibilities. The signatures link through shared entity
 * types. A Location from the searches or from getLocationById feeds the intended-session and
 * rate-option methods, and their RateOption values feed
 * updateIntendedParkingSessionWithRateOption, which returns a ParkingQuote. Starting returns a
 * ParkingSession, which in turn feeds getRateOptionForPossibleExtensionOf and the extension quote
 * methods.
 */
package com.quavivia.paybyphoneparking.appservices.services;

import com.quavivia.paybyphoneparking.appservices.dto.app.OffStreetParkingSessionHistoryDTO;
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException;
import com.quavivia.paybyphoneparking.appservices.model.entities.Eligibility;
import com.quavivia.paybyphoneparking.appservices.model.entities.GooglePayToken;
import com.quavivia.paybyphoneparking.appservices.model.entities.Location;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingAccountPreference;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingQuote;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSession;
import com.quavivia.paybyphoneparking.appservices.model.entities.ParkingSessionHistory;
import com.quavivia.paybyphoneparking.appservices.model.entities.RateOption;
import com.quavivia.paybyphoneparking.appservices.model.entities.UserAccount;
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle;
import com.quavivia.paybyphoneparking.appservices.presenters.input_fields.LocationInputFields;
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration;

import java.util.Date;
import java.util.List;

/**
 * Most members declare QuaviViaException; resetCache and clearIntendedParkingSession are the
 * only ones here without a checked exception.
 */
public interface IParkingService {
    void resetCache();

    /**
     * Unlike createParkingAccountPreferencesForUser, this takes no UserAccount argument. The three
     * booleans come in the same order in both methods.
     */
    void createParkingAccountPreferencesForEmail(String localeCode, boolean smsReferralsEnabled, boolean emailOffersFlag, boolean emailReceiptsFlag) throws QuaviViaException;

    void createParkingAccountPreferencesForUser(UserAccount userAccount, String localeCode, boolean smsReferralsEnabled, boolean emailOffersFlag, boolean emailReceiptsFlag) throws QuaviViaException;

    ParkingAccountPreference getParkingAccountPreferences() throws QuaviViaException;

    void updateParkingAccountPreferences(ParkingAccountPreference updateParkingAccountPreference) throws QuaviViaException;

    List<Location> searchForLocationsByAdvertisedLocationInput(LocationInputFields searchInputFields) throws QuaviViaException;

    List<Location> searchForLocationsByAdvertisedNfcLocation(final String advertisedNfcLocation) throws QuaviViaException;

    Location getLocationById(String locationId, String countryCode) throws QuaviViaException;

    /**
     * No session is passed in, so the intended session these methods change is state held behind
     * this interface.
     */
    void createOrUpdateIntendedParkingSessionForLocation(Location location) throws QuaviViaException;

    void updateIntendedParkingSessionVehicle(Vehicle updateVehicle) throws QuaviViaException;

    void clearIntendedParkingSession();

    List<RateOption> retrieveRateOptionsByLocation(Location location, String countryCode) throws QuaviViaException;

    /**
     * Same as the two-argument overload, with an added start Date.
     */
    List<RateOption> retrieveRateOptionsByLocation(Location location, String countryCode, Date startDate) throws QuaviViaException;

    ParkingQuote updateIntendedParkingSessionWithRateOption(RateOption updateRateOption, Date parkingSessionStartDate, Date parkingSessionEndDate) throws QuaviViaException;

    /**
     * Takes the window as a ParkingDuration instead of the explicit start and end Dates of the
     * overload above. Both overloads return a ParkingQuote.
     */
    ParkingQuote updateIntendedParkingSessionWithRateOption(RateOption updateRateOption, ParkingDuration parkingDuration) throws QuaviViaException;

    /**
     * Card start names the payment account by id string, while the Google Pay variant takes a
     * GooglePayToken. Both return the resulting ParkingSession.
     */
    ParkingSession startParkingWithOptionalCVV(String paymentAccountId, String secCodeOrNull) throws QuaviViaException;

    ParkingSession startParkingWithGooglePay(GooglePayToken googlePayToken) throws QuaviViaException;

    ParkingSession stopParkingActiveParkingSessionId(String activeParkingSessionId) throws QuaviViaException;

    /**
     * Returns a RateOption of the type the extension quote overloads accept as
     * proposedExtensionOption.
     */
    RateOption getRateOptionForPossibleExtensionOf(ParkingSession possibleExtensionSession) throws QuaviViaException;

    /**
     * Extension mirrors starting: a payment account id with cvv here, a GooglePayToken in the next
     * method. Unlike the start methods, both return void.
     */
    void extendActiveParkingSessionId(String activeParkingSessionId, String paymentAccountId, String cvv) throws QuaviViaException;

    void extendActiveParkingSessionIdForGooglePay(String activeParkingSessionId, GooglePayToken googlePayToken) throws QuaviViaException;

    ParkingQuote getExtensionQuoteForParkingAccount(RateOption proposedExtensionOption, ParkingAccount forParkingAccount, ParkingSession forParkingSession, ParkingDuration proposedParkingDuration) throws QuaviViaException;

    ParkingQuote getExtensionQuoteForParkingAccount(RateOption proposedExtensionOption, ParkingAccount forParkingAccount, ParkingSession forParkingSession, Date parkingSessionStartDate, Date parkingSessionEndDate) throws QuaviViaException;

    UserAccount syncUserAccountParkingSessionsWithNewestSessions() throws QuaviViaException;

    /**
     * page and count are boxed Integers, so a caller can pass null. How null is handled is left to
     * the implementation.
     */
    List<ParkingSessionHistory> getParkingSessionHistory(Integer page, Integer count) throws QuaviViaException;

    OffStreetParkingSessionHistoryDTO getOffstreetParkingSessionHistory(String parkingSessionId, String cvv) throws QuaviViaException;

    List<Eligibility> getParkingEligibilities() throws QuaviViaException;
}
