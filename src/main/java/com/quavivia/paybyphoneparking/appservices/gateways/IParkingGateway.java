/*
 * Declares the parking operations the app asks of its backend. They cover resolving a parking
 * account and its eligibilities, finding locations by NFC id, search text or id, and pricing
 * through rate options and quotes. They also cover starting, extending and stopping sessions,
 * reading session history, and reading or setting account preferences. Pricing and payment calls
 * come in pairs of overloads: one form takes a ParkingDuration or a stored payment account, and
 * the other takes explicit start and end Dates or a Google Pay token. Every call receives the
 * account, session or location it works on as an argument, so callers carry that context between
 * calls.
 */
package com.quavivia.paybyphoneparking.appservices.gateways;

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
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Parking operations. Every call declares QuaviViaException except resetCache.
 */
public interface IParkingGateway {
	
	/**
	 * Takes no arguments, so the account it returns or creates is chosen by the implementation
	 * rather than by the caller.
	 */
	ParkingAccount createOrGetParkingAccountViaGateway()
			throws QuaviViaException;

	List<Eligibility> getParkingEligibilities() 
			throws QuaviViaException;
	
	List<Location> getLocationsByNfcId(String nfcId) 
			throws QuaviViaException;
	
	List<Location> searchForLocationsByAdvertisedLocation(
			String searchText, 
			String city)
			throws QuaviViaException;

	Location getLocationById(
			String locationId, 
			String cityCode)	 
			throws QuaviViaException;

	List<RateOption> getRateOptionsByLocation(
			Location location, 
			String vehicleId, 
			ParkingAccount currentUserAccount)
			throws QuaviViaException;
	
	/**
	 * Same lookup as the three-argument overload, with a start time added for the rates it
	 * returns.
	 */
	List<RateOption> getRateOptionsByLocation(
			Location location, 
			String vehicleId,
			ParkingAccount currentUserAccount, 
			Date startTime)
			throws QuaviViaException;
	
	/**
	 * Quotes a new session from a ParkingDuration; the overload below takes explicit start and end
	 * Dates instead. Both take the vehicle and the chosen rate option id.
	 */
	ParkingQuote getQuoteForParkingAccount(
			ParkingAccount selectedSignInAccount, 
			Location selectedLocation,
			ParkingDuration parkingDuration, 
			String vehicleId, 
			String rateOptionId)
			throws QuaviViaException;
	
	ParkingQuote getQuoteForParkingAccount(
			ParkingAccount selectedSignInAccount, 
			Location selectedLocation, 
			Date startTime,
			Date endTime, 
			String vehicleId, 
			String rateOptionId)
			throws QuaviViaException;
	
	/**
	 * Starts from a session rather than a location, unlike getRateOptionsByLocation.
	 */
	RateOption getRateOptionForExistingSession(
			ParkingSession selectedParkingSession, 
			ParkingAccount signInAccount)
			throws QuaviViaException;

	/**
	 * Extension quotes mirror the new-session quotes: this one takes the additional duration and
	 * the overload below takes start and end Dates. Both begin from an active session instead of a
	 * location and take no rate option id.
	 */
	ParkingQuote getExtensionQuoteForParkingAccount(
			ParkingAccount selectedSignInAccount, 
			ParkingSession activeParkingSession,
			ParkingDuration additionalParkingDuration)
			throws QuaviViaException;
	
	ParkingQuote getExtensionQuoteForParkingAccount(
			ParkingAccount selectedSignInAccount, 
			ParkingSession activeParkingSession, 
			Date startTime,
			Date endTime)
			throws QuaviViaException;
	
	/**
	 * Returned as a Set, so the declared type promises no ordering of sessions.
	 */
	Set<ParkingSession> getParkingSessionsForAccount(
			ParkingAccount signInAccount, 
			Date sessionStartDate)
			throws QuaviViaException;
	
	/**
	 * Pays with a stored payment account id and its security code; the overload below pays with a
	 * Google Pay token. Both turn the passed session into the returned ParkingSession.
	 */
	ParkingSession startParking(
	        UserAccount selectedUserAccount, 
	        String paymentAccountId, 
	        ParkingSession parkingSession, 
	        String securityCode)
			throws QuaviViaException;
	
	ParkingSession startParking(
	    UserAccount selectedUserAccount, 
	    GooglePayToken googlePayToken,
	    ParkingSession pendingSession) 
	    throws QuaviViaException;
	
	/**
	 * Extension payment takes the same two routes as startParking, a payment account id with a
	 * security code here and a Google Pay token below, but returns nothing.
	 */
	void extendActiveParkingSession(
			ParkingSession activeParkingSession,
			UserAccount userAccount, 
			String paymentAccountId, 
			String securityCode)
			throws QuaviViaException;

	void extendActiveParkingSessionUsingGooglePay(
			ParkingSession activeParkingSession,
			UserAccount currentUserAccount,
			GooglePayToken googlePayToken) 
			throws QuaviViaException;

	void stopParking(
			UserAccount selectedUserAccount,
			ParkingSession activeParkingSession) 
			throws QuaviViaException;

	/**
	 * Paged by offset and limit passed as Strings and returned as one DTO, whereas the history
	 * call below is paged by Integer page and size and returns a List.
	 */
	OffStreetParkingSessionHistoryDTO getOffstreetParkingSessionHistory(
			UserAccount selectedUserAccount, 
			String offset, 
			String limit) 
			throws QuaviViaException;	
	
	List<ParkingSessionHistory> getParkingSessionHistory(
			UserAccount selectedUserAccount,
			Integer page, 
			Integer size) 
			throws QuaviViaException;
	
	ParkingAccountPreference getParkingAccountPreferencesForParkingAccount(
			ParkingAccount parkingAccount) 
			throws QuaviViaException;

	/**
	 * Takes the defaults to assign: a combined language-and-locale String and the email, push and
	 * SMS enabled flags.
	 */
	ParkingAccountPreference assignParkingAccountPreferencesForParkingAccount(					
			ParkingAccount parkingAccount,
			String defaultPreferredLanguageAndLocale,
			boolean defaultEmailEnabled,
			boolean defaultPushEnabled, 
			boolean defaultSmsEnabled) throws QuaviViaException;

	/**
	 * The preferences to store come first, followed by the account they belong to.
	 */
	void updateParkingAccountPreferences(
			ParkingAccountPreference parkingAccountPreferences,
			ParkingAccount devParkingAccount) throws QuaviViaException;

	void resetCache();

}
