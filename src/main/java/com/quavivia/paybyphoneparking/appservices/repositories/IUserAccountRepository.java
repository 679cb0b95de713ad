/*
 * Declares the persistence contract for user accounts and their related entities. Factory methods
 * build new model objects from their identifying fields: quotes and quote items, vehicles, parking
 * accounts, sessions and increments, locations, rate options, FPS cities, fines and payments, and
 * preferences. Finder methods fetch a UserAccount by id, by account or as the logged-in user. Two
 * save methods persist changes: one takes any ActiveAndroid Model and one takes a UserAccount.
 */
package com.quavivia.paybyphoneparking.appservices.repositories;

import com.activeandroid.Model;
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

import java.util.Date;

public interface IUserAccountRepository {
    /**
     * The two overloads differ only in whether the account value is supplied along with the user
     * account id.
     */
    UserAccount createNewUserAccountWithId(String userAccountId, String account);
    UserAccount createNewUserAccountWithId(String userAccountId);
    /**
     * The quote carries start, end and timeout times plus a rate with its currency and duration
     * adjustment. Individual charges are built separately through
     * createNewParkingQuoteItemWithName.
     */
    ParkingQuote createNewParkingQuoteWithQuoteId(String quoteId, Date startTime, String locationId, String zoneId, String quoteType, Date endTime, Date timeoutTime, Float rate, CurrencyEnum currency, DurationAdjustmentEnum durationAdjustment);
    ParkingQuoteItem createNewParkingQuoteItemWithName(String name, String code, String description, Float amount);
    Vehicle createNewVehicleWithLicensePlate(String licensePlate, ProvinceStatesEnum region, String vehicleName, VehicleTypeEnum type, String description);
    ParkingAccount createNewParkingAccountWithParkingAccountId(String parkingAccountId);
    ParkingSession createNewParkingSessionWithId(String parkingSessionId, Location location, String zoneId);
    ParkingSessionHistory createNewParkingSessionHistory(String parkingSessionId);
    ParkingSessionIncrement createNewParkingSessionIncrementWithId(String parkingSessionIncrementId, Date startTime, Date endTime, String locationName);
    ParkingAccountPreference createNewParkingAccountPreferencesWithEmail(String email, boolean ebill, boolean remember, boolean expired);
    /**
     * Unlike the other factories, a location takes the owning UserAccount as well as its number
     * and name.
     */
    Location createNewLocationWithLocationNumber(UserAccount account, String locationNumber, String locationName);
    RateOption createNewRateOptionByRateOptionId(String rateOptionId, String description);
    FPSCity createNewFPSCityWith(String locationId);
    FPSFine createNewFPSFineWith(String ticketId);
    FPSPayment createNewFPSPaymentWith(String locationId);
    DevicePreference createNewDevicePreferencesWithMemberDeviceToken(String memberDeviceToken, boolean managedDevice, boolean enablePush, String description);

    /**
     * Three ways to reach a UserAccount: by its id, by its account value, or the one currently
     * logged in.
     */
    UserAccount findUserAccountById(String userAccountId);
    UserAccount findUserAccountByAccount(String account);
    UserAccount findLoggedInUserAccount();

    /**
     * Accepts any ActiveAndroid Model rather than one entity type; saveOrUpdate below is the
     * UserAccount-typed counterpart.
     */
    void saveOrUpdateModelObject(Model modelObject);
    void saveOrUpdate(UserAccount userAccount);
}
