/*
 * Wraps another parking gateway and keeps the results of some read calls in memory for a short
 * time, passing every other call straight through. These cached reads are account sessions,
 * location searches, location by id, locations by NFC tag and rate options. Each cached method
 * builds a string key from the call name and its arguments, then asks getCachedObject. On a miss
 * it calls the wrapped gateway and hands the result to storeCachedObject, which stamps it with the
 * current time. Expired entries are removed lazily when looked up, and resetCache empties the
 * whole map at once.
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
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339;
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CachedParkingGateway implements IParkingGateway {

	private IParkingGateway parkingGateway;
	/**
	 * The age check uses strict less-than, so an entry exactly 30000 ms old already counts as
	 * expired.
	 */
	private long CacheTimeoutMilliseconds = 30 * 1000;		//Timeout cache after 30 seconds.

	/**
	 * Keys are the call-specific strings built by each cached method. Values pair the result with
	 * the time it was stored.
	 */
	HashMap<String, CachedObject> objectCache;

	public CachedParkingGateway(IParkingGateway value) {
		this.parkingGateway = value;
		objectCache = new HashMap<String, CachedObject>();
	}

	@Override
	public void resetCache () {
		// After clearing, the next call to every cached method reaches the wrapped gateway.
		objectCache.clear();
	}

	@Override
	public ParkingAccount createOrGetParkingAccountViaGateway() throws QuaviViaException {
		return parkingGateway.createOrGetParkingAccountViaGateway();
	}

	/**
	 * Writes such as starting, stopping or extending parking do not touch the cache. A cached
	 * session set or rate option can therefore be returned unchanged for up to 30 seconds unless
	 * resetCache is called.
	 */
	@Override
	public ParkingSession startParking(UserAccount userAccount, String paymentSystem, ParkingSession parkingSession, String paymentId) throws QuaviViaException {
		return parkingGateway.startParking(userAccount, paymentSystem, parkingSession, paymentId);
	}

	@Override
	public ParkingSession startParking(UserAccount userAccount, GooglePayToken token, ParkingSession parkingSession) throws QuaviViaException {
		return parkingGateway.startParking(userAccount, token, parkingSession);
	}

	@Override
	public void stopParking(UserAccount userAccount, ParkingSession parkingSession) throws QuaviViaException {
		parkingGateway.stopParking(userAccount, parkingSession);
	}

	@Override
	public void extendActiveParkingSession(ParkingSession parkingSession, UserAccount userAccount, String paymentSystem, String paymentId) throws QuaviViaException {
		parkingGateway.extendActiveParkingSession(parkingSession, userAccount, paymentSystem, paymentId);
	}

	@Override
	public void extendActiveParkingSessionUsingGooglePay(ParkingSession parkingSession, UserAccount userAccount, GooglePayToken token) throws QuaviViaException {
		parkingGateway.extendActiveParkingSessionUsingGooglePay(parkingSession, userAccount, token);
	}


	@Override
	public Set<ParkingSession> getParkingSessionsForAccount(ParkingAccount parkingAccount, Date asOf) throws QuaviViaException {

		// Segments are joined with no separator, e.g. account id 42 gives
		// "ApiCall=getParkingSessionsForAccountParkingAccount=42". asOf is not part of the key, so
		// a second call within the timeout with a different asOf gets the first result.
		StringBuilder messageBuilder = new StringBuilder();
		messageBuilder.append("ApiCall=getParkingSessionsForAccount");
		messageBuilder.append("ParkingAccount=");
		messageBuilder.append(parkingAccount.getParkingAccountId());


		Object cachedObj = getCachedObject(messageBuilder.toString());

		// Check to see if we've already fetched it.
		if (cachedObj == null) {
			// A null result is still stored, but getCachedObject returns null for it, so the next
			// call fetches again.
			cachedObj = parkingGateway.getParkingSessionsForAccount(parkingAccount, asOf);
			storeCachedObject(messageBuilder.toString(), cachedObj);
		}

		// The unchecked cast holds because only this method stores under keys with this prefix.
		return (Set<ParkingSession>)cachedObj;
	}

	@Override
	public ParkingAccountPreference getParkingAccountPreferencesForParkingAccount(ParkingAccount parkingAccount) throws QuaviViaException {
		return parkingGateway.getParkingAccountPreferencesForParkingAccount(parkingAccount);
	}

	@Override
	public ParkingAccountPreference assignParkingAccountPreferencesForParkingAccount(ParkingAccount parkingAccount, String monthlyStatementDay, boolean pushAllowed, boolean textMessageAllowed, boolean cancelReservationsTextAllowed) throws QuaviViaException {
		return parkingGateway.assignParkingAccountPreferencesForParkingAccount(parkingAccount, monthlyStatementDay, pushAllowed, textMessageAllowed, cancelReservationsTextAllowed);
	}

	@Override
	public void updateParkingAccountPreferences(ParkingAccountPreference parkingAccountPreferences, ParkingAccount parkingAccount) throws QuaviViaException {
		parkingGateway.updateParkingAccountPreferences(parkingAccountPreferences, parkingAccount);
	}

	@Override
	public ParkingQuote getExtensionQuoteForParkingAccount(ParkingAccount parkingAccount, ParkingSession parkingSession, ParkingDuration parkingDuration) throws QuaviViaException {
		return parkingGateway.getExtensionQuoteForParkingAccount(parkingAccount, parkingSession, parkingDuration);
	}

	@Override
	public ParkingQuote getExtensionQuoteForParkingAccount(ParkingAccount parkingAccount, ParkingSession parkingSession, Date startTime, Date endTime) throws QuaviViaException {
		return parkingGateway.getExtensionQuoteForParkingAccount(parkingAccount, parkingSession, startTime, endTime);
	}

	@Override
	public ParkingQuote getQuoteForParkingAccount(ParkingAccount parkingAccount, Location location, ParkingDuration parkingDuration, String licensePlate, String startTime) throws QuaviViaException {
		return parkingGateway.getQuoteForParkingAccount(parkingAccount, location, parkingDuration, licensePlate, startTime);
	}

	@Override
	public ParkingQuote getQuoteForParkingAccount(ParkingAccount parkingAccount, Location location, Date startTime, Date endTime, String licensePlate, String paymentSystem) throws QuaviViaException {
		return parkingGateway.getQuoteForParkingAccount(parkingAccount, location, startTime, endTime, licensePlate, paymentSystem);
	}

	/**
	 * Assemble a key out of the api call.  This will be used to
	 * key the hashmap.
	 *
	 */
	@Override
	public List<Location> searchForLocationsByAdvertisedLocation(String partialLocation, String stall) throws QuaviViaException {

		// For partialLocation "123" and stall null the key is
		// "ApiCall=searchForLocationsByAdvertisedLocationLocationId=123". A stall of "5" appends
		// "Stall=5".
		StringBuilder messageBuilder = new StringBuilder();
		messageBuilder.append("ApiCall=searchForLocationsByAdvertisedLocation");
		messageBuilder.append("LocationId=");
		messageBuilder.append(partialLocation);

		if (stall != null) {
			messageBuilder.append("Stall=");
			messageBuilder.append(stall);
		}


		Object cachedObj = getCachedObject(messageBuilder.toString());

		// Check to see if we've already fetched it.
		if (cachedObj == null) {
			cachedObj = parkingGateway.searchForLocationsByAdvertisedLocation(partialLocation, stall);
			storeCachedObject(messageBuilder.toString(), cachedObj);
		}

		return (List<Location>) cachedObj;
	}

	/**
	 * Assemble a key out of the api call.  This will be used to
	 * key the hashmap.
	 *
	 */
	@Override
	public Location getLocationById(String locationId, String stall) throws QuaviViaException {

		StringBuilder messageBuilder = new StringBuilder();
		messageBuilder.append("ApiCall=getLocationById");
		messageBuilder.append("LocationId=");
		messageBuilder.append(locationId);
		messageBuilder.append("Stall=");
		// Unlike the search method, the stall is appended even when null, where it becomes the
		// text "null". A null stall and the string "null" therefore share one entry.
		messageBuilder.append(stall);


		Object cachedObj = getCachedObject(messageBuilder.toString());

		if (cachedObj == null) {
			// On a miss the wrapped gateway is asked directly, and its null result is returned as
			// is.
			cachedObj = parkingGateway.getLocationById(locationId, stall);

			// We dont' want to cache null objects.
			if (cachedObj != null) {
				storeCachedObject(messageBuilder.toString(), cachedObj);
			}
		}

		return (Location) cachedObj;
	}


	/**
	 * Assemble a key out of the api call.  This will be used to
	 * key the hashmap.
	 *
	 */
	@Override
	public List<Location> getLocationsByNfcId(String tagId) throws QuaviViaException {

		StringBuilder messageBuilder = new StringBuilder();
		messageBuilder.append("ApiCall=getLocationsByNfcId");
		messageBuilder.append("LocationId=");
		// The tag id is written under a "LocationId=" label. The "ApiCall=getLocationsByNfcId"
		// prefix still keeps these keys apart from the location lookups.
		messageBuilder.append(tagId);


		Object cachedObj = getCachedObject(messageBuilder.toString());

		// Check to see if we've already fetched it.
		if (cachedObj == null) {
			cachedObj = parkingGateway.getLocationsByNfcId(tagId);
			storeCachedObject(messageBuilder.toString(), cachedObj);
		}

		return (List<Location>) cachedObj;
	}

	@Override
	public List<RateOption> getRateOptionsByLocation(Location location, String licensePlate, ParkingAccount parkingAccount) throws QuaviViaException {
		StringBuilder messageBuilder = new StringBuilder();
		messageBuilder.append("ApiCall=getRateOptionsByLocation");
		messageBuilder.append("LocationId=");
		// location, its id and parkingAccount must be non-null here. Otherwise the key cannot be
		// built and the call fails before reaching the gateway.
		messageBuilder.append(location.getId().toString());
		messageBuilder.append("Stall=");
		messageBuilder.append(location.getStall());

		// The plate segment appears only for a non-null plate. For example, stall "7", no plate
		// and account 9 give "...Stall=7;ParkingAccount=9".
		if (licensePlate != null) {
			messageBuilder.append(";");
			messageBuilder.append("LicensePlate=");
			messageBuilder.append(licensePlate);
		}

		messageBuilder.append(";");
		messageBuilder.append("ParkingAccount=");
		messageBuilder.append(parkingAccount.getParkingAccountId());

		Object cachedObject = getCachedObject(messageBuilder.toString());

		if (cachedObject == null) {
			cachedObject = parkingGateway.getRateOptionsByLocation(location, licensePlate, parkingAccount);
			storeCachedObject(messageBuilder.toString(), cachedObject);
		}

		return (List<RateOption>) cachedObject;
	}

	@Override
	public List<RateOption> getRateOptionsByLocation(Location location, String licensePlate, ParkingAccount parkingAccount, Date startTime) throws QuaviViaException {
		StringBuilder messageBuilder = new StringBuilder();
		messageBuilder.append("ApiCall=getRateOptionsByLocation");
		messageBuilder.append("LocationId=");
		messageBuilder.append(location.getId().toString());
		messageBuilder.append("Stall=");
		messageBuilder.append(location.getStall());

		if (licensePlate != null) {
			messageBuilder.append(";");
			messageBuilder.append("LicensePlate=");
			messageBuilder.append(licensePlate);
		}

		messageBuilder.append(";");
		messageBuilder.append("ParkingAccount=");
		messageBuilder.append(parkingAccount.getParkingAccountId());

		messageBuilder.append(";");
		messageBuilder.append("StartTime=");
		// This overload shares the getRateOptionsByLocation prefix with the one above, but the
		// StartTime segment keeps their keys distinct. Two start dates share an entry only when
		// their formatted UTC text is identical.
		messageBuilder.append(DateRfc3339.rfc3339AsUtcTimeZoneForDate(startTime));


		Object cachedObject = getCachedObject(messageBuilder.toString());

		if (cachedObject == null) {
			cachedObject = parkingGateway.getRateOptionsByLocation(location, licensePlate, parkingAccount, startTime);
			storeCachedObject(messageBuilder.toString(), cachedObject);
		}

		return (List<RateOption>) cachedObject;
	}


	@Override
	public List<ParkingSessionHistory> getParkingSessionHistory(UserAccount userAccount, Integer withMaxCount, Integer skip) throws QuaviViaException {
		return parkingGateway.getParkingSessionHistory(userAccount, withMaxCount, skip);
	}

	@Override
	public OffStreetParkingSessionHistoryDTO getOffstreetParkingSessionHistory(UserAccount userAccount, String startDate, String endDate) throws QuaviViaException {
		return parkingGateway.getOffstreetParkingSessionHistory(userAccount, startDate, endDate);
	}


	@Override
	public List<Eligibility> getParkingEligibilities() throws QuaviViaException {
		return parkingGateway.getParkingEligibilities();
	}

	@Override
	public RateOption getRateOptionForExistingSession(ParkingSession parkingSession, ParkingAccount parkingAccount) throws QuaviViaException {

		StringBuilder messageBuilder = new StringBuilder();
		messageBuilder.append("ApiCall=getRateOptionForExistingSession");
		messageBuilder.append("ParkingSessionId=");
		// The session object itself is appended through its toString(). Whether two session
		// objects share an entry depends on what that method returns.
		messageBuilder.append(parkingSession);

		messageBuilder.append(";");
		messageBuilder.append("ParkingAccount=");
		messageBuilder.append(parkingAccount.getParkingAccountId());

		Object cachedObject = getCachedObject(messageBuilder.toString());

		if (cachedObject == null) {
			cachedObject = parkingGateway.getRateOptionForExistingSession(parkingSession, parkingAccount);
			storeCachedObject(messageBuilder.toString(), cachedObject);
		}

		return (RateOption) cachedObject;
	}


	// Cache methods


	private class CachedObject {
			/**
			 * Store time in milliseconds, taken from Calendar when the entry was created.
			 */
			long TimeStamp;
			/**
			 * The wrapped gateway's result as returned. It may be null for callers that store
			 * nulls.
			 */
			Object cachedObject;
	}


	/**
	 * Returns the stored value while it is younger than the timeout, and otherwise null. A miss
	 * and a stored null look the same to callers, and both lead them to fetch again.
	 */
	private Object getCachedObject(String key) {

		Object returnObject = null;
		CachedObject cachedObject = objectCache.get(key);

		if (cachedObject != null) {
			long lCurrentTime = Calendar.getInstance().getTimeInMillis();

			// Worked case: stored at 1000 ms, a lookup at 30999 ms gives age 29999 and hits, while
			// one at 31000 ms gives 30000 and expires. A clock set backwards yields a negative
			// age, which counts as a hit.
			if (lCurrentTime-cachedObject.TimeStamp < CacheTimeoutMilliseconds) {
				String logMessage = "CacheHit CachedParkingGateway:getCachedObject:" + key;
				QuaviViaLogger.debugLog(logMessage);
				returnObject = cachedObject.cachedObject;
			} else {
				// Expired.  Destroy.
				removeCachedObject(key);
			}
		}

		return returnObject;
	}

	/**
	 * Writing to an existing key replaces the old entry and restarts its timeout.
	 */
	private void storeCachedObject(String key, Object object) {
		QuaviViaLogger.debugLog("store CachedParkingGateway:storeCachedObject:" + key);

		CachedObject cachedObject = new CachedObject();
		// The stamp is taken after the wrapped call has returned, so the 30-second window starts
		// when the result arrived, not when it was requested.
		cachedObject.TimeStamp = Calendar.getInstance().getTimeInMillis();
		cachedObject.cachedObject = object;

		objectCache.put(key, cachedObject);
	}

	/**
	 * Called only from getCachedObject when an entry has expired.
	 */
	private void removeCachedObject(String key) {
		objectCache.remove(key);
	}


}
