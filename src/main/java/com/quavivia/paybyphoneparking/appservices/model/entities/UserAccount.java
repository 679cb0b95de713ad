/*
 * Persists one user account row through ActiveAndroid and answers queries about the rows tied to
 * it. Two kinds of link are used. Parking sessions, FPSPayment rows, the parking account and its
 * preferences are found by getMany on a "UserAccount" column holding this row's id. Locations,
 * session history, eligibilities, vehicles and the profile are found by matching the userAccountId
 * string instead. Lookups such as vehicleForLicensePlate and activeParkingSessionForId build on
 * vehicles() and parkingSessions(), which re-query on every call rather than caching. Several
 * methods save related rows as a side effect, keyed by whatever userAccountId holds at call time.
 */
package com.quavivia.paybyphoneparking.appservices.model.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.quavivia.paybyphoneparking.appservices.comparator.ParkingSessionExpiryTimeComparator;
import com.quavivia.paybyphoneparking.appservices.comparator.ParkingSessionStartTimeCompator;
import com.quavivia.paybyphoneparking.appservices.comparator.VehicleLastActivityComparator;
import com.quavivia.paybyphoneparking.appservices.comparator.VehicleLicensePlateComparator;
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO;
import com.quavivia.paybyphoneparking.appservices.enumerations.AuthenticationProviderEnum;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPayment;
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails;
import com.quavivia.paybyphoneparking.appservices.utilities.DateRfc3339;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

@Table(name = "UserAccounts")
public class UserAccount extends Model  {
    public UserAccount() {
        super();
    }

    /**
     * API identifier that string-linked rows copy into their own UserAccountId column, as
     * Vehicle.setUserAccount does; the queries below match on it.
     */
    @Column(name = "UserAccountId")
    private String userAccountId;

    @Column(name = "IsGuest")
    private boolean isGuest;

    @Column(name = "IsLoggedIn")
    private boolean isLoggedIn;

    @Column(name = "Email")
    private String email;

    @Column(name = "PhoneNumber")
    private String phoneNumber;

    @Column(name = "Country")
    private String country;

    /**
     * Compared against session ids in recentLocations to leave out the intended session;
     * clearIntendedParkingSession resets it to an empty string.
     */
    @Column(name = "IntendedParkingSessionGuid")
    private String intendedParkingSessionGuid;

    /**
     * A Model-typed column, so ActiveAndroid stores the referenced session's row id;
     * configureIntendedParkingSession therefore saves the session before saving this account.
     */
    @Column(name = "IntendedParkingSession")
    private ParkingSession intendedParkingSession;

    @Column(name = "ActiveNotExpiredParkingSessionGuid")
    private String activeNotExpiredParkingSessionGuid;

    @Column(name = "CreatedAt")
    private Date createdAt;


    /**
     * Sessions whose "UserAccount" column references this row's id, fetched anew on each call.
     */
    public List<ParkingSession> parkingSessions() {
        return getMany(ParkingSession.class, "UserAccount");
    }

    public List<FPSPayment> fpsPayments() {
        return getMany(FPSPayment.class, "UserAccount");
    }

    /**
     * Every location stored under this userAccountId, with no country or date filter;
     * parkingSessionLocation searches it for a stored copy of a session's location.
     */
    private List<Location> parkingLocations() {
        From query = new Select().from(Location.class);
        query.where("UserAccountId = ?", this.userAccountId);

        List<Location> results = query.execute();

        return results;
    }

    /**
     * Only on-street history rows (IsOffStreet false) for this account;
     * offStreetParkingSessionHistory returns the off-street ones.
     */
    public List<ParkingSessionHistory> parkingSessionHistory() {
        From query = new Select().from(ParkingSessionHistory.class);
        query.where("UserAccountId = ?", this.userAccountId);
        query.where("IsOffStreet = ?", false);

        List<ParkingSessionHistory> results = query.execute();

        return results;
    }

    public List<ParkingSessionHistory> offStreetParkingSessionHistory() {
        From query = new Select().from(ParkingSessionHistory.class);
        query.where("UserAccountId = ?", this.userAccountId);
        query.where("IsOffStreet = ?", true);

        List<ParkingSessionHistory> results = query.execute();

        return results;
    }

    /**
     * Unlike the other queries here, a null query result is turned into an empty list, so callers
     * can iterate without a null check.
     */
    public List<Eligibility> parkingEligibilities() {
        From query = new Select().from(Eligibility.class);
        query.where("UserAccountId = ?", this.userAccountId);

        List<Eligibility> results = query.execute();

        return results != null ? results : new ArrayList<>();
    }

    /**
     * Returns this account's locations in the given country that have a last parked date, newest
     * first. An empty list comes back when the query yields null or nothing matches.
     */
    public List<Location> filteredParkingLocations(SupportedCountryDTO supportedCountry) {
        ArrayList<Location> parkingLocations = new ArrayList<Location>();

        String currentCountry = supportedCountry.getCountryCodeForAPI();

        From query = new Select().from(Location.class);
        query.where("UserAccountId = ?", this.userAccountId);

        List<Location> parkingLocationsWithoutNull = query.execute();

        if (parkingLocationsWithoutNull != null) {
            for (Location location : parkingLocationsWithoutNull) {
                // Country match ignores case and uses the API form of the code, whereas
                // recentLocations uses getCountryCode. Locations with no last parked date are
                // dropped, so the sort only ever sees dated entries.
                if (location.getCountry() != null && location.getCountry().equalsIgnoreCase(currentCountry))
                    if (location.getLastParkedDate() != null) parkingLocations.add(location);
            }
            // Reorders parkingLocations in place rather than returning a new list.
            sortFilteredList(parkingLocations);
        }

        return parkingLocations;
    }

    /**
     * Returns null only when the query itself yields null. Otherwise rows with a null or empty
     * vehicleId are left out, which hides them from every vehicle lookup in this class.
     */
    public List<Vehicle> vehicles() {
        From query = new Select().from(Vehicle.class);
        query.where("UserAccountId = ?", this.userAccountId);

        List<Vehicle> res = query.execute();
        if (res == null)
            return null;

        List<Vehicle> results = new ArrayList<>();
        for(Vehicle v : res){
            if(v.getVehicleId() !=null && v.getVehicleId().length() > 0)
                results.add(v);
        }

        return results;
    }

    /**
     * A null argument leaves country untouched; only the country code is copied, and nothing is
     * saved here.
     */
    public void setCurrentLocationDetails(CurrentLocationDetails currentLocationDetails){
        if(currentLocationDetails == null)
            return;

        this.country = currentLocationDetails.getCountryCode();
    }

    /**
     * Sets the identifying fields to empty strings rather than null and saves immediately; isGuest
     * and createdAt keep their values.
     */
    public void clearAllExistingValues()
    {
        this.activeNotExpiredParkingSessionGuid = this.country = this.email = this.intendedParkingSessionGuid = "";
        this.intendedParkingSession = null;
        this.isLoggedIn = false;
        this.phoneNumber = this.userAccountId = "";
        save();
    }

    /**
     * Both fields must be non-null; an empty string counts as present.
     */
    public boolean isValid() {
        if (this.userAccountId == null)
            return false;
        return this.phoneNumber != null;
    }

    private ParkingSession lastParkingSession() {
        List<ParkingSession> parkingSessions = parkingSessions();
        for (ParkingSession parkingSession : parkingSessions) {
            parkingSession.parkingSessionIncrements().size();
        }

        return null;
    }

    /**
     * When lastParkingSession yields null, the result is 24 * 7 = 168 hours before the current
     * time, one week earlier.
     */
    public Date lastParkingSessionUtcTimeStamp() {
        Date date = new Date();
        return lastParkingSession() != null ? lastParkingSession().startTime() : DateRfc3339.plusHours(date, -1 * 24 * 7);
    }

    /**
     * A named location is saved under the session's own account and returned unchanged. An unnamed
     * one is swapped for the first stored location with the same location number and matching
     * stall; if none matches, the unnamed location itself is kept. Either way the result is then
     * tied to this account and saved. The session is pointed at it and saved only when the result
     * has a name. Example: an unnamed location with stall 7 and a stored named location with the
     * same number and stall 7 gives the stored one.
     */
    public Location parkingSessionLocation(ParkingSession parkingSession) {
        if (parkingSession == null) {
            return null;
        } else {
            Location parkingSessionLocation = parkingSession.getLocation();
            if (parkingSessionLocation == null) {
                return null;
            } else {
                if (parkingSessionLocation.getName() != null) {
                    parkingSessionLocation.setUserAccount(parkingSession.getUserAccount());
                    parkingSessionLocation.save();
                    return parkingSessionLocation;
                } else {
                    // Each stored location's number must be non-null, since compareTo is called on
                    // it.
                    for (Location memoryLocation : parkingLocations()) {
                        if (memoryLocation.getLocationNumber().compareTo(parkingSessionLocation.getLocationNumber()) == 0) {
                            boolean memoryLocationStallIsNull = memoryLocation.getStall() == null;
                            boolean parkingSessionLocationStallIsNull = parkingSessionLocation.getStall() == null;

                            // && binds tighter than ||, so this reads: both stalls null, or both
                            // present and equal.
                            if (memoryLocationStallIsNull && parkingSessionLocationStallIsNull ||
                                    !memoryLocationStallIsNull && !parkingSessionLocationStallIsNull
                                            && memoryLocation.getStall().compareTo(parkingSessionLocation.getStall()) == 0) {
                                parkingSessionLocation = memoryLocation;
                                break;
                            }
                        }
                    }
                }
                parkingSessionLocation.setUserAccount(this);
                parkingSessionLocation.save();

                // An unnamed location that found no stored match is still saved for this account
                // but is not assigned to the session.
                if (parkingSessionLocation.getName() != null) {
                    parkingSession.setLocation(parkingSessionLocation);
                    parkingSession.save();
                }
                return parkingSessionLocation;
            }
        }
    }

    public ParkingSession getIntendedParkingSession() {
        return this.intendedParkingSession;
    }

    /**
     * Both arguments must be non-null. The location and the session are saved before this account,
     * whose intendedParkingSession column refers to the session's row.
     */
    public void configureIntendedParkingSession(ParkingSession parkingSession, Location parkingSessionLocation) {
        parkingSession.setLocation(parkingSessionLocation);
        this.intendedParkingSession = parkingSession;

        parkingSessionLocation.setUserAccount(this);
        parkingLocations().add(parkingSessionLocation);

        parkingSessionLocation.save();
        this.intendedParkingSession.save();
        this.save();
    }

    /// <summary>
    /// Gets the vehicle for the provided <paramref name="licensePlate"/>.
    /// </summary>
    /// <param name="licensePlate">License plate of the vehicle.</param>
    /// <returns>Vehicle with the provided <paramref name="licensePlate"/>.</returns>
    public Vehicle vehicleForLicensePlate(String licensePlate) {
        // licensePlate must be non-null. Matching is exact and case-sensitive, and only vehicles
        // that have a vehicleId are searched.
        List<Vehicle> _vehicles = this.vehicles();
        if (_vehicles == null)
            return null;

        for (Vehicle vehicle : _vehicles) {
            if (licensePlate.compareTo(vehicle.getLicensePlate()) == 0) {
                return vehicle;
            }
        }
        return null;
    }

    /// <summary>
    /// Gets the vehicle for the provided <paramref name="vehicleId"/>.
    /// </summary>
    /// <param name="vehicleId">API unique identifier of the vehicle.</param>
    /// <returns>Vehicle with the provided <paramref name="vehicleId"/>.</returns>
    public Vehicle vehicleForVehicleId(String vehicleId) {
        // vehicleId must be non-null; every vehicle searched has a non-empty id, so the argument
        // passed to compareTo is never null.
        List<Vehicle> _vehicles = this.vehicles();
        if (_vehicles == null)
            return null;

        for (Vehicle vehicle : _vehicles) {
            if (vehicleId.compareTo(vehicle.getVehicleId()) == 0) {
                return vehicle;
            }
        }

        return null;
    }

    /**
     * Changes fields only; nothing is stored until the caller saves this account.
     */
    public void clearIntendedParkingSession() {
        this.intendedParkingSession = null;
        this.intendedParkingSessionGuid = "";
    }

    /**
     * The account is saved first. getUserProfile then finds the profile by userAccountId, or
     * creates and saves one, and the provider is recorded on it.
     */
    public void designateAsLoggedIn(AuthenticationProviderEnum authenticationProvider) {
        this.isLoggedIn = true;
        this.save();
        UserProfile profile = getUserProfile();
        profile.setAuthenticationProvider(authenticationProvider);
        profile.save();
    }

    /**
     * Mirrors designateAsLoggedIn, resetting the provider to NotSet; a missing profile is created
     * along the way.
     */
    public void designateAsLoggedOut() {
        this.isLoggedIn = false;
        this.save();
        UserProfile profile = getUserProfile();
        profile.setAuthenticationProvider(AuthenticationProviderEnum.NotSet);
        profile.save();
    }

    public List<ParkingSession> activeParkingSessions() {
        return activeParkingSessionsSortedByExpiryAscending();
    }

    /**
     * Keeps only sessions whose isActive is true, ordered by ParkingSessionExpiryTimeComparator;
     * gives an empty list when none are active.
     */
    private List<ParkingSession> activeParkingSessionsSortedByExpiryAscending() {

        List<ParkingSession> activeParkingSessions = new ArrayList<>();

        for (ParkingSession parkingSession : parkingSessions()) {
            if (parkingSession.isActive()) {
                activeParkingSessions.add(parkingSession);
            }
        }

        Collections.sort(activeParkingSessions, ParkingSessionExpiryTimeComparator.getInstance());

        return activeParkingSessions;
    }

    /**
     * Null both when no session has this id and when the one found is not active.
     */
    public ParkingSession activeParkingSessionForId(String parkingSessionId) {
        ParkingSession parkingSession = parkingSessionForId(parkingSessionId);
        if (parkingSession != null) {
            if (parkingSession.isActive())
                return parkingSession;
            else
                return null;
        } else {
            return null;
        }
    }

    /**
     * Linear scan that returns the first exactly equal id. Each session's id must be non-null,
     * since compareTo is called on it.
     */
    public ParkingSession parkingSessionForId(String parkingSessionId) {
        for (ParkingSession parkingSession : parkingSessions()) {
            if (parkingSession.getParkingSessionId().compareTo(parkingSessionId) == 0) {
                return parkingSession;
            }
        }
        return null;
    }

    /**
     * A null vehicle list becomes Collections.emptyList(), which is immutable, so callers must not
     * add to the result in that case.
     */
    public List<Vehicle> vehiclesSortedByLicensePlate() {
        List<Vehicle> currentVehicles = vehicles();
        if (currentVehicles == null)
            return Collections.emptyList();
        Collections.sort(currentVehicles, VehicleLicensePlateComparator.getInstance());
        return currentVehicles;
    }

    /**
     * Unlike vehiclesSortedByLicensePlate, a null vehicle list passes through as null.
     */
    public List<Vehicle> vehiclesSortedByLastActivity() {
        List<Vehicle> currentVehicles = vehicles();
        if (currentVehicles != null)
            Collections.sort(currentVehicles, VehicleLastActivityComparator.getInstance());
        return currentVehicles;
    }


    /**
     * For each session with a start time, gives the session's location that start time as its last
     * parked date and the session's own account, then saves the location and the account.
     * filteredParkingLocations relies on these dates, since it drops undated locations. When
     * several sessions share a location row, the one visited last decides its date.
     */
    public void syncRecentLocationDates() {
        for (ParkingSession parkingSession : parkingSessions()) {
            if(parkingSession.startTime() != null){
                UserAccount userAccount = parkingSession.getUserAccount();
                parkingSession.getLocation().setUserAccount(userAccount);
                parkingSession.getLocation().setLastParkedDate(parkingSession.startTime());
                parkingSession.getLocation().save();
                userAccount.save();
            }
        }
    }

    /**
     * Collects the location of each session that has a start time, ordered by
     * ParkingSessionStartTimeCompator. The intended session is skipped, and only locations whose
     * country equals the supported country code, ignoring case, are kept. Nothing is
     * de-duplicated: a location used by three matching sessions appears three times.
     */
    public List<Location> recentLocations(SupportedCountryDTO supportedCountry) {
        List<ParkingSession> nonNullStartTimeParkingSessions = new ArrayList<>();
        for (ParkingSession parkingSession : parkingSessions()) {
            if (parkingSession.startTime() != null) {
                nonNullStartTimeParkingSessions.add(parkingSession);
            }
        }

        String supportCountryCode = supportedCountry.getCountryCode();
        ArrayList<Location> recentLocations = new ArrayList<>();
        Collections.sort(nonNullStartTimeParkingSessions, ParkingSessionStartTimeCompator.getInstance());
        for (ParkingSession parkingSession : nonNullStartTimeParkingSessions) {
            // A null guid skips no session, just as the empty string stored by
            // clearIntendedParkingSession does.
            if (this.intendedParkingSessionGuid != null &&
                    this.intendedParkingSessionGuid.compareTo(parkingSession.getParkingSessionId()) == 0) {
                continue;
            }
            if (parkingSession.getLocation().getCountry() != null &&
                    parkingSession.getLocation().getCountry().equalsIgnoreCase(supportCountryCode)) {
                recentLocations.add(parkingSession.getLocation());
            }
        }
        return recentLocations;
    }


    // Getters
    public String getEmail(){
        return this.email;
    }

    public boolean isLoggedIn(){
        return this.isLoggedIn;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getUserAccountId() {
        return userAccountId;
    }

    // Setters
    public void setEmail(String email){
        this.email = email;
    }

    public void setIsLoggedIn(boolean isLoggedIn)
    {
        this.isLoggedIn = isLoggedIn;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setUserAccountId(String userAccountId) {
        this.userAccountId = userAccountId;
    }

    /**
     * When several rows reference this account, the first returned wins; none gives null.
     */
    public ParkingAccount getParkingAccount() {
        List<ParkingAccount> parkingAccounts = getMany(ParkingAccount.class, "UserAccount");

        if (parkingAccounts.size() > 0) {
            return parkingAccounts.get(0);
        }

        return null;
    }

    /**
     * Relinks the parking account and saves it at once; this account's own row is not saved.
     */
    public void setParkingAccount(ParkingAccount parkingAccount) {
        parkingAccount.setUserAccount(this);
        parkingAccount.save();
    }

    private List<ParkingAccountPreference> getParkingAccountPreferencesList() {
        return getMany(ParkingAccountPreference.class, "UserAccount");
    }

    /**
     * First linked preferences row, or null when there is none.
     */
    public ParkingAccountPreference getParkingAccountPreferences() {
        List<ParkingAccountPreference> parkingAccountPreferences = getParkingAccountPreferencesList();

        if (parkingAccountPreferences.size() > 0) {
            return parkingAccountPreferences.get(0);
        }

        return null;
    }

    public void setParkingAccountPreferences(ParkingAccountPreference parkingAccountPreferences) {
        parkingAccountPreferences.setUserAccount(this);
        parkingAccountPreferences.save();
    }

    public boolean getIsGuest(){
        return this.isGuest;
    }

    public void setIsGuest(boolean isGuest)
    {
        this.isGuest = isGuest;
    }

    /**
     * Never returns null. When no profile carries this userAccountId, a new one with provider
     * NotSet is linked and saved, so even a read can insert a row. If several match, the first is
     * used.
     */
    public UserProfile getUserProfile() {
        From query = new Select().from(UserProfile.class);
        query.where("UserAccountId = ?", this.userAccountId);

        List<UserProfile> userProfiles = query.execute();

        if (userProfiles != null && userProfiles.size() != 0) {
            return userProfiles.get(0);
        } else {
            UserProfile profile = new UserProfile();
            profile.setAuthenticationProvider(AuthenticationProviderEnum.NotSet);
            setUserProfile(profile);

            return profile;
        }
    }

    /**
     * Links by the userAccountId string, so a profile created while that id is empty stays tied to
     * the empty value.
     */
    private void setUserProfile(UserProfile userProfile) {
        userProfile.setUserAccountId(this.userAccountId);
        userProfile.save();
    }


    /**
     * Sorts by a copy in an array, then writes the result back into the same list. Order: two
     * undated locations by row id ascending, undated before dated, dated ones newest first.
     */
    private void sortFilteredList(ArrayList<Location> filteredParkingLocations) {
        Object[] locationArray= filteredParkingLocations.toArray();

        if (locationArray == null)
            return;

        Arrays.sort(locationArray, (Object o1, Object o2) -> {
            Location p1 = (Location) o1;
            Location p2 = (Location) o2;

            // Returns only the sign of the long difference, so ids far apart are never truncated
            // by an int cast.
            if(p1.getLastParkedDate() == null && p2.getLastParkedDate() == null) {
                long diff = p1.getId() - p2.getId();
                if (diff > 0)
                    return 1;
                if (diff < 0)
                    return -1;
                return  0;
            }

            if(p1.getLastParkedDate() != null && p2.getLastParkedDate() == null)
                return 1;

            if(p1.getLastParkedDate() == null && p2.getLastParkedDate() != null)
                return -1;
            // Arguments are reversed for descending order: a location parked two days ago comes
            // before one parked five days ago.
            return p2.getLastParkedDate().compareTo(p1.getLastParkedDate());
        });

        // The array has the list's length, so next() never runs past the end, and the caller's
        // list reference sees the new order.
        ListIterator<Location> listItr = filteredParkingLocations.listIterator();
        for (Object locationItem : locationArray) {
            listItr.next();
            listItr.set((Location) locationItem);
        }
    }
}
