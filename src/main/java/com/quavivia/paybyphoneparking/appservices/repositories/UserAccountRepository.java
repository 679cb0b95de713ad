/*
 * Persists and looks up the app's user accounts, parking records and fine records through
 * ActiveAndroid, using Select queries on named columns and the models' save(). Most lookups follow
 * one pattern: return null for a null id or when no rows match, log a warning when more than one
 * row matches, and return the first row. Many createNew methods first try such a lookup and reuse
 * the match, and otherwise build a new model from the arguments. Only the location and parking
 * session creators save before returning, so callers persist the other results through
 * saveOrUpdate or saveOrUpdateModelObject. findLoggedInUserAccount also writes, because it logs
 * out extra logged-in accounts.
 */
package com.quavivia.paybyphoneparking.appservices.repositories;

import com.activeandroid.Model;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext;
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationAdjustmentEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum;
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum;
import com.quavivia.paybyphoneparking.appservices.model.entities.DevicePreference;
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
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSCity;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSFine;
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPayment;
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger;

import java.util.Date;
import java.util.List;

/**
 * Holds no state of its own; all data lives in the database that ActiveAndroid manages, so
 * separate instances see the same records.
 */
public class UserAccountRepository implements IUserAccountRepository {

    public UserAccountRepository() {
    }

    @Override
    public void saveOrUpdate(UserAccount userAccount) {
        // A null account is ignored here, unlike saveOrUpdateModelObject, which calls save() on
        // whatever it is given.
        if (userAccount != null) {
            userAccount.save();
        }
    }

    @Override
    public void saveOrUpdateModelObject(Model modelObject) {
        modelObject.save();
    }

    @Override
    public UserAccount findUserAccountById(String userAccountId) {
        if (userAccountId == null) {
            return null;
        }

        // executeSingle expects one row; no ordering is set, so if several rows share the id,
        // which one comes back is not fixed here.
        From from = new Select().from(UserAccount.class);
        from.where("UserAccountId = ?", userAccountId);

        Model modelObject = from.executeSingle();
        if (modelObject == null){
            return null;
        }

        // the single result may come back as a list
        else if (modelObject != null && modelObject.getClass().getSimpleName().contains("List")){
            List<UserAccount> userAccountList = (List<UserAccount>)modelObject;
            if (userAccountList != null && userAccountList.size() == 0) {
                return null;
            }
            UserAccount userAccount = null;
            // A null list passes the size check and throws here; the catch turns that into a null
            // result.
            try{
                userAccount = userAccountList.get(0);
            }
            catch(NullPointerException ex){
                userAccount = null;
            }
            return userAccount;
        }
        else{
            return (UserAccount)modelObject;
        }

    }

    @Override
    public synchronized UserAccount findLoggedInUserAccount() {
        From from = new Select().from(UserAccount.class);
        from.where("IsLoggedIn = ?", true);

        List<UserAccount> userAccountList = from.execute();

        if (userAccountList == null) {
            return null;
        }

        if (userAccountList.size() == 0) {
            return null;
        }

        // Example: three rows with IsLoggedIn true leave the second and third set to false and
        // saved, and the first is returned. No orderBy is set, so the query's row order decides
        // which account stays logged in.
        if (userAccountList.size() > 1) {
            // keep the first one logged in and log out the rest
            for (int i = 1; i < userAccountList.size(); i++) {

                UserAccount userAccount = userAccountList.get(i);
                userAccount.setIsLoggedIn(false);
                userAccount.save();

            }
        }

        return userAccountList.get(0);
    }

    @Override
    public UserAccount findUserAccountByAccount(String account) {
        if (account == null) {
            return null;
        }

        From from = new Select().from(UserAccount.class);
        from.where("PhoneNumber = ?", account);

        List<UserAccount> userAccountList = from.execute();

        // Unlike the other finders, more than one match returns null instead of the first row, so
        // a duplicated phone number behaves as if no account existed.
        if (userAccountList.size() == 0) {
            return null;
        }

        if (userAccountList.size() > 1) {
            QuaviViaLogger.debugLog("Warning: Duplicate UserAccount objects in database.");
            return null;
        }

        return userAccountList.get(0);
    }

    @Override
    public UserAccount createNewUserAccountWithId(String userAccountId, String account) {
        UserAccount existingUserAccount = null;
        UserAccount newUserAccount = null;

        // An account with the same id is reused and wiped by clearAllExistingValues, so the result
        // keeps its database row but none of its old values; nothing is saved here.
        existingUserAccount = this.findUserAccountById(userAccountId);
        if (existingUserAccount != null) {
            newUserAccount = existingUserAccount;
            newUserAccount.clearAllExistingValues();
        } else {
            newUserAccount = new UserAccount();
        }

        newUserAccount.setUserAccountId(userAccountId);
        newUserAccount.setPhoneNumber(account);
        // An empty account string marks a guest; account must not be null, because isEmpty is
        // called on it.
        newUserAccount.setIsGuest(account.isEmpty());

        return newUserAccount;
    }

    @Override
    public UserAccount createNewUserAccountWithId(String userAccountId) {
        UserAccount existingUserAccount = null;
        UserAccount newUserAccount = null;

        existingUserAccount = this.findUserAccountById(userAccountId);
        if (existingUserAccount != null) {
            newUserAccount = existingUserAccount;
            newUserAccount.clearAllExistingValues();
        } else {
            newUserAccount = new UserAccount();
        }

        newUserAccount.setUserAccountId(userAccountId);
        // This overload sets an empty phone number yet marks the account as not a guest, whereas
        // in the two-argument form an empty number means a guest.
        newUserAccount.setPhoneNumber("");
        newUserAccount.setIsGuest(false);

        return newUserAccount;
    }

    @Override
    public DevicePreference createNewDevicePreferencesWithMemberDeviceToken(String memberDeviceToken, boolean memberIsLoggedIn, boolean memberIsOptedInForAdvertising, String deviceType) {
        // Always builds a new, unsaved object; no existing preference is looked up by token.
        DevicePreference newDevicePreferences = new DevicePreference();

        newDevicePreferences.setMemberIsLoggedIn(memberIsLoggedIn);
        newDevicePreferences.setMemberIsOptedInForAdvertising(memberIsOptedInForAdvertising);
        newDevicePreferences.setDeviceType(deviceType);

        newDevicePreferences.setDeviceToken(memberDeviceToken);

        return newDevicePreferences;
    }

    @Override
    public Location createNewLocationWithLocationNumber(UserAccount userAccount, String locationNumber, String stall) {
        Location existingLocation = null;
        Location newLocation = null;


        // An existing match is returned as it is, neither updated nor saved; only a newly built
        // location is saved, linked to userAccount.
        existingLocation = this.findLocationByLocationNumber(userAccount, locationNumber, stall);
        if (existingLocation != null) {
            return existingLocation;
        } else {
            newLocation = new Location();
        }

        newLocation.setLocationNumber(locationNumber);
        newLocation.setStall(stall);

        newLocation.setUserAccount(userAccount);

        newLocation.save();

        return newLocation;
    }

    @Override
    public RateOption createNewRateOptionByRateOptionId(String rateOptionId, String locationId) {
        RateOption existingRateOption = null;
        RateOption newRateOption = null;

        From from = new Select().from(RateOption.class);
        // Matches on both RateOptionId and LocationId, so the same option id under another
        // location yields a separate object. A new rate option is not saved here.
        from.where("RateOptionId = ? and LocationId = ?", rateOptionId, locationId);

        List<RateOption> existingRateOptionList = from.execute();

        if (!existingRateOptionList.isEmpty()) {
            existingRateOption = existingRateOptionList.get(0);
            return existingRateOption;
        } else {
            newRateOption = new RateOption();
        }

        newRateOption.setRateOptionId(rateOptionId);
        newRateOption.setLocationId(locationId);

        return newRateOption;
    }

    @Override
    public ParkingQuote createNewParkingQuoteWithQuoteId(String parkingQuoteId, Date quoteDate, String location, String stallId, String licensePlate, Date startTime, Date expiryTime, Float amount, CurrencyEnum currency, DurationAdjustmentEnum durationAdjustment) {
        ParkingQuote newParkingQuote = new ParkingQuote();
        newParkingQuote.setParkingQuoteId(parkingQuoteId);
        newParkingQuote.setQuoteDate(quoteDate);
        newParkingQuote.setLocation(location);
        newParkingQuote.setStallId(stallId);
        newParkingQuote.setLicensePlate(licensePlate);
        newParkingQuote.setStartTime(startTime);
        newParkingQuote.setExpiryTime(expiryTime);
        newParkingQuote.setAmount(amount);
        // Enums are stored as strings: the currency as its ISO 4217 code and the adjustment
        // through DurationAdjustmentEnum.toString.
        newParkingQuote.setCurrencyCode(CurrencyEnum.toISO4217Code(currency));
        newParkingQuote.setDurationAdjustment(DurationAdjustmentEnum.toString(durationAdjustment));
        return newParkingQuote;
    }

    @Override
    public ParkingQuoteItem createNewParkingQuoteItemWithName(String name, String itemType, String itemCurrencyCode, Float itemAmount) {
        ParkingQuoteItem newParkingQuoteItem = new ParkingQuoteItem();
        newParkingQuoteItem.setName(name);
        newParkingQuoteItem.setItemType(itemType);
        newParkingQuoteItem.setItemCurrencyCode(itemCurrencyCode);
        newParkingQuoteItem.setItemAmount(itemAmount);
        return newParkingQuoteItem;
    }

    @Override
    public ParkingAccountPreference createNewParkingAccountPreferencesWithEmail(String email, boolean sendEmailReceipts, boolean sendTextReminders, boolean sendTextReceipts) {
        ParkingAccountPreference newParkingAccountPreferences = new ParkingAccountPreference();

        newParkingAccountPreferences.setEmail(email);
        newParkingAccountPreferences.setSendEmailReceipts(sendEmailReceipts);
        newParkingAccountPreferences.setSendTextReminders(sendTextReminders);
        newParkingAccountPreferences.setSendTextReceipts(sendTextReceipts);
        Date now = new Date();
        // Creation and update times are given the same instant.
        newParkingAccountPreferences.setCreatedAt(now);
        newParkingAccountPreferences.setUpdatedAt(now);

        return newParkingAccountPreferences;
    }

    @Override
    public ParkingAccount createNewParkingAccountWithParkingAccountId(String parkingAccountId) {
        ParkingAccount existingParkingAccount;

        // An existing account is returned unchanged; a new one carries only its id and is not
        // saved.
        existingParkingAccount = this.findParkingAccountById(parkingAccountId);

        if (existingParkingAccount != null) {
            return  existingParkingAccount;
        }

        ParkingAccount newParkingAccount = new ParkingAccount();
        newParkingAccount.setParkingAccountId(parkingAccountId);

        return newParkingAccount;
    }

    @Override
    public ParkingSession createNewParkingSessionWithId(String parkingSessionId, Location location, String vehicleId) {
        ParkingSession object;

        // An existing session is updated and saved rather than returned as it is. The vehicle
        // (only when vehicleId is given), id, location and extend flag are all set again.
        object = this.findParkingSessionById(parkingSessionId);
        if (object == null) {
            object = new ParkingSession();
        }
        if (vehicleId != null) {
            // findVehicleById returns null for an unknown id, and that null is then set as the
            // session's vehicle.
            object.setVehicle(findVehicleById(vehicleId));
        }
        object.setParkingSessionId(parkingSessionId);
        // The location is resolved through the repository held by AndroidClientContext.INSTANCE,
        // not through this instance, and is linked to the logged-in account, so
        // findLoggedInUserAccount may log out extra accounts as a side effect. location must not
        // be null, because its number and stall are read.
        object.setLocation(AndroidClientContext.INSTANCE.getUserAccountRepository().createNewLocationWithLocationNumber(
                this.findLoggedInUserAccount(),
                location.getLocationNumber(),
                location.getStall()
        ));
        // Every call marks the session as extendable, including for an existing session.
        object.parkingCanBeExtended(true);
        object.save();
        return object;
    }

    @Override
    public ParkingSessionIncrement createNewParkingSessionIncrementWithId(String parkingSessionIncrementId, Date startTime, Date expireTime, String eventType) {
        ParkingSessionIncrement object;

        // The lookup uses start, expiry and event type, not parkingSessionIncrementId, so an
        // existing increment keeps its own id and fields even when a different id is passed. A new
        // increment is not saved.
        object = this.findParkingSessionIncrementByStartTime(startTime, expireTime, eventType);
        if (object == null) {
            object = new ParkingSessionIncrement();
            object.setParkingSessionIncrementId(parkingSessionIncrementId);
            object.setStartTime(startTime);
            object.setExpireTime(expireTime);
            object.setEventType(eventType);
        }

        return object;
    }

    @Override
    public Vehicle createNewVehicleWithLicensePlate(String licensePlate, ProvinceStatesEnum provinceStates, String country, VehicleTypeEnum vehicleType, String objectId) {
        Vehicle object;

        object = this.findVehicleById(objectId);
        if (object == null) {
            object = new Vehicle();
        }
        // Created, updated and last-activity times are all set to now on every call, including
        // when an existing vehicle is reused; the vehicle is not saved here.
        Date now = new Date();
        object.setLicensePlate(licensePlate);
        object.setUpdatedAt(now);
        object.setCreatedAt(now);
        object.setLastActivityOnVehicle(now);
        // NoneSelected is stored as an empty province string; any other value goes through
        // ProvinceStatesEnum.Companion.toString.
        if (provinceStates == ProvinceStatesEnum.NoneSelected) {
            object.setProvince("");
        }
        else{
            object.setProvince(ProvinceStatesEnum.Companion.toString(provinceStates));
        }
        object.setCountry(country);
        object.setVehicleTypeString(VehicleTypeEnum.toString(vehicleType));
        object.setVehicleId(objectId);
        return object;
    }

    @Override
    public ParkingSessionHistory createNewParkingSessionHistory(String parkingSessionId) {
        if (parkingSessionId == null) {
            return null;
        }

        // A new history comes back empty: parkingSessionId is not set on it and it is not saved.
        ParkingSessionHistory object = this.findParkingSessionHistoryById(parkingSessionId);
        if (object == null) {
            return new ParkingSessionHistory();
        }

        return object;
    }


    private ParkingAccount findParkingAccountById(String parkingAccountId) {
        if (parkingAccountId == null) {
            return null;
        }

        From from = new Select().from(ParkingAccount.class);
        from.where("ParkingAccountId = ?", parkingAccountId);
        // Every matched row shares this ParkingAccountId, so this ordering does not decide which
        // duplicate comes first.
        from.orderBy("ParkingAccountId DESC");

        List<ParkingAccount> items = from.execute();

        if (items.size() == 0) {
            return null;
        }

        if (items.size() > 1) {
            QuaviViaLogger.debugLog("Warning: Duplicate ParkingAccount objects in database.");
        }

        return items.get(0);
    }

    private Vehicle findVehicleById(String vehicleId) {
        if (vehicleId == null) {
            return null;
        }

        From from = new Select().from(Vehicle.class);
        from.where("VehicleId = ?", vehicleId);

        List<Vehicle> items = from.execute();

        if (items.size() == 0) {
            return null;
        }

        if (items.size() > 1) {
            QuaviViaLogger.debugLog("Warning: Duplicate Vehicle objects in database.");
        }

        return items.get(0);


    }

    /**
     * A null account or location number gives null without querying; rows are scoped to the
     * account's UserAccountId.
     */
    public Location findLocationByLocationNumber(UserAccount userAccount, String locationNumber, String stall) {
        if (userAccount != null && locationNumber != null){
            From from;
            List<Location> locationList;
            // A null stall and an empty stall are both queried as Stall = "". Rows are sorted
            // newest first by CreatedAt, so among duplicates the latest is returned.
            if (stall != null && stall.length() != 0) {
                from = new Select().from(Location.class);
                from.where("UserAccountId = ?", userAccount.getUserAccountId());
                from.and("LocationNumber = ?", locationNumber);
                from.and("Stall = ?", stall);
                from.orderBy("CreatedAt DESC");
                locationList = from.execute();
            } else {
                from = new Select().from(Location.class);
                from.where("UserAccountId = ?", userAccount.getUserAccountId());
                from.and("LocationNumber = ?", locationNumber);
                from.and("Stall = ?", "");
                from.orderBy("CreatedAt DESC");
                locationList = from.execute();
            }


            if (locationList.size() == 0) {
                return null;
            }

            if (locationList.size() > 1) {
                QuaviViaLogger.debugLog("Warning: Duplicate Location objects in database.");
            }

            return locationList.get(0);
        } else {
            return null;
        }
    }

    public ParkingSessionHistory findParkingSessionHistoryById(String parkingSessionId) {
        if (parkingSessionId == null) {
            return null;
        }

        From from = new Select().from(ParkingSessionHistory.class);
        from.where("ParkingSessionId= ?", parkingSessionId);
        from.orderBy("ParkingSessionId DESC");

        List<ParkingSessionHistory> items = from.execute();

        if (items.size() == 0) {
            return null;
        }

        if (items.size() > 1) {
            QuaviViaLogger.debugLog("Warning: Duplicate ParkingSessionHistory objects in database.");
        }

        return items.get(0);
    }

    /**
     * A null id returns null before any lookup. Otherwise an existing payment is reused, or a new
     * one is bootstrapped with only the payment id. The result is not saved.
     */
    @Override
    public FPSPayment createNewFPSPaymentWith(String paymentId) {
        if (paymentId == null) { return null; }

        FPSPayment object = this.findFPSPaymentByPaymentId(paymentId);
        if (object == null) {
            object = new FPSPayment();
            object.bootstrap(paymentId, null, null);
        }

        return object;
    }

    @Override
    public FPSFine createNewFPSFineWith(String fineId) {
        if (fineId == null) { return null; }

        FPSFine object = this.findFPSFineByFineId(fineId);
        if (object == null) {
            object = new FPSFine();
            // Only the second argument (the fine id) and the final false flag carry values; every
            // other field starts out null. The new fine is not saved.
            object.bootstrap(
                    null,
                    fineId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false);
        }

        return object;
    }

    @Override
    public FPSCity createNewFPSCityWith(String siretNumber) {
        if (siretNumber == null) { return null; }

        FPSCity object = this.findFPSCityBySiretNumber(siretNumber);
        if (object == null) {
            object = new FPSCity();
            // The SIRET number is the third bootstrap argument, and the other five start out null;
            // the new city is not saved.
            object.bootstrap(null, null, siretNumber, null, null, null);
        }

        return object;
    }

    private FPSPayment findFPSPaymentByPaymentId(String paymentId) {
        if (paymentId == null) {
            return null;
        }

        From from = new Select().from(FPSPayment.class);
        from.where("PaymentId = ?", paymentId);

        List<FPSPayment> items = from.execute();

        if (items.size() == 0) { return null; }

        if (items.size() > 1) {
            QuaviViaLogger.debugLog("Warning: Duplicate FPSPayment objects in database.");
        }

        return items.get(0);
    }

    private FPSFine findFPSFineByFineId(String fineId) {
        if (fineId == null) {
            return null;
        }

        From from = new Select().from(FPSFine.class);
        from.where("FineId = ?", fineId);

        List<FPSFine> items = from.execute();

        if (items.size() == 0) { return null; }

        if (items.size() > 1) {
            QuaviViaLogger.debugLog("Warning: Duplicate FPSFine objects in database.");
        }

        return items.get(0);
    }

    private FPSCity findFPSCityBySiretNumber(String siretNumber) {
        if (siretNumber == null) {
            return null;
        }

        From from = new Select().from(FPSCity.class);
        from.where("SiretNumber = ?", siretNumber);

        List<FPSCity> items = from.execute();

        if (items.size() == 0) { return null; }

        if (items.size() > 1) {
            QuaviViaLogger.debugLog("Warning: Duplicate FPSCity objects in database.");
        }

        return items.get(0);
    }

    private ParkingSession findParkingSessionById(String parkingSessionId) {
        if (parkingSessionId == null) { return null; }

        From from = new Select().from(ParkingSession.class);
        from.where("ParkingSessionId = ?", parkingSessionId);
        // Sorting newest first by CreatedAt returns the latest of any duplicate sessions.
        from.orderBy("CreatedAt DESC");

        List<ParkingSession> items = from.execute();

        if (items.size() == 0) { return null; }

        if (items.size() > 1) {
            QuaviViaLogger.debugLog("Warning: Duplicate ParkingSession objects in database.");
        }

        return items.get(0);
    }

    private ParkingSessionIncrement findParkingSessionIncrementByStartTime(Date startTime, Date expireTime, String eventType) {
        // Null is returned only when all three values are null; if some but not all are null, the
        // query still runs with those nulls as bound parameters.
        if (startTime == null && expireTime == null && eventType == null) { return null; }

        From from = new Select().from(ParkingSessionIncrement.class);
        from.where("StartTime = ?", startTime);
        from.and("ExpireTime = ?", expireTime);
        from.and("EventType = ?", eventType);
        // Sorting newest first by CreatedAt returns the latest of any duplicate increments.
        from.orderBy("CreatedAt DESC");

        List<ParkingSessionIncrement> items = from.execute();

        if (items.size() == 0) { return null; }

        if (items.size() > 1) {
            QuaviViaLogger.debugLog("Warning: Duplicate ParkingSessionIncrement objects in database.");
        }

        return items.get(0);
    }

}
