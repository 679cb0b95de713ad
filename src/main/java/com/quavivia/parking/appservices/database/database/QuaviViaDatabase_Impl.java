/*
 * Defines the concrete Room database that creates, checks and watches a SQLite schema of 33 tables
 * holding user accounts, parking sessions and quotes, rate options, vehicles, payment accounts and
 * orders, fines, off-street operators and consent records. createOpenHelper hands RoomOpenHelper a
 * delegate: createAllTables builds a fresh file, onValidateSchema compares an existing file column
 * by column with the expected layout, and onOpen turns on foreign keys so the ON DELETE CASCADE
 * chains rooted in UserAccount take effect. The invalidation tracker watches the same 33 table
 * names, so observed queries refresh after writes, and clearAllTables empties all of them in one
 * transaction. Each DAO implementation is built lazily, at most once per database object, and
 * receives this instance.
 */
package com.quavivia.parking.appservices.database.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quavivia.parking.appservices.database.dao.consent.ConsentMetaDataDao;
import com.quavivia.parking.appservices.database.dao.consent.ConsentMetaDataDao_Impl;
import com.quavivia.parking.appservices.database.dao.consent.UserConsentDao;
import com.quavivia.parking.appservices.database.dao.consent.UserConsentDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.DevicePreferenceDao;
import com.quavivia.parking.appservices.database.dao.core.DevicePreferenceDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.EligibilityDao;
import com.quavivia.parking.appservices.database.dao.core.EligibilityDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.LocationDao;
import com.quavivia.parking.appservices.database.dao.core.LocationDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.ParkingAccountDao;
import com.quavivia.parking.appservices.database.dao.core.ParkingAccountDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.ParkingAccountPushPreferencesDao;
import com.quavivia.parking.appservices.database.dao.core.ParkingAccountPushPreferencesDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.ParkingQuoteDao;
import com.quavivia.parking.appservices.database.dao.core.ParkingQuoteDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.ParkingQuoteItemDao;
import com.quavivia.parking.appservices.database.dao.core.ParkingQuoteItemDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.ParkingSessionDao;
import com.quavivia.parking.appservices.database.dao.core.ParkingSessionDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.ParkingSessionHistoryDao;
import com.quavivia.parking.appservices.database.dao.core.ParkingSessionHistoryDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.ParkingSessionIncrementDao;
import com.quavivia.parking.appservices.database.dao.core.ParkingSessionIncrementDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.PaymentAccountDao;
import com.quavivia.parking.appservices.database.dao.core.PaymentAccountDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.RateOptionDao;
import com.quavivia.parking.appservices.database.dao.core.RateOptionDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.RestrictionPeriodDao;
import com.quavivia.parking.appservices.database.dao.core.RestrictionPeriodDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.StopParkingInfoDao;
import com.quavivia.parking.appservices.database.dao.core.StopParkingInfoDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.UserAccountDao;
import com.quavivia.parking.appservices.database.dao.core.UserAccountDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.UserAccountPreferencesDao;
import com.quavivia.parking.appservices.database.dao.core.UserAccountPreferencesDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.UserProfileDao;
import com.quavivia.parking.appservices.database.dao.core.UserProfileDao_Impl;
import com.quavivia.parking.appservices.database.dao.core.VehicleDao;
import com.quavivia.parking.appservices.database.dao.core.VehicleDao_Impl;
import com.quavivia.parking.appservices.database.dao.fps.FPSCityDao;
import com.quavivia.parking.appservices.database.dao.fps.FPSCityDao_Impl;
import com.quavivia.parking.appservices.database.dao.fps.FPSFineDao;
import com.quavivia.parking.appservices.database.dao.fps.FPSFineDao_Impl;
import com.quavivia.parking.appservices.database.dao.fps.FPSOrderItemDao;
import com.quavivia.parking.appservices.database.dao.fps.FPSOrderItemDao_Impl;
import com.quavivia.parking.appservices.database.dao.fps.FPSPaymentDao;
import com.quavivia.parking.appservices.database.dao.fps.FPSPaymentDao_Impl;
import com.quavivia.parking.appservices.database.dao.fps.FPSPaymentResultContentDao;
import com.quavivia.parking.appservices.database.dao.fps.FPSPaymentResultContentDao_Impl;
import com.quavivia.parking.appservices.database.dao.fps.FPSPaymentResultDao;
import com.quavivia.parking.appservices.database.dao.fps.FPSPaymentResultDao_Impl;
import com.quavivia.parking.appservices.database.dao.fps.FPSPaymentResultDataDao;
import com.quavivia.parking.appservices.database.dao.fps.FPSPaymentResultDataDao_Impl;
import com.quavivia.parking.appservices.database.dao.offstreet.OffStreetOperatorDao;
import com.quavivia.parking.appservices.database.dao.offstreet.OffStreetOperatorDao_Impl;
import com.quavivia.parking.appservices.database.dao.offstreet.OffStreetOperatorStatusDao;
import com.quavivia.parking.appservices.database.dao.offstreet.OffStreetOperatorStatusDao_Impl;
import com.quavivia.parking.appservices.database.dao.payment.MnoPaymentAccountDao;
import com.quavivia.parking.appservices.database.dao.payment.MnoPaymentAccountDao_Impl;
import com.quavivia.parking.appservices.database.dao.payment.PaymentOrderDao;
import com.quavivia.parking.appservices.database.dao.payment.PaymentOrderDao_Impl;
import com.quavivia.parking.appservices.database.dao.premierbays.PremierBaysDao;
import com.quavivia.parking.appservices.database.dao.premierbays.PremierBaysDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Supplies what the superclass QuaviViaDatabase declares: the open helper, the invalidation
 * tracker, table clearing, converter and auto-migration requirements, and one accessor per DAO.
 * All shared state is the DAO cache fields below and the connection the superclass keeps once
 * onOpen assigns it.
 */
public final class QuaviViaDatabase_Impl extends QuaviViaDatabase {
  /**
   * Cached EligibilityDao, null until eligibilityDao() first runs. It is volatile so that a thread
   * reading it outside the lock sees either null or a fully constructed object.
   */
  private volatile EligibilityDao _eligibilityDao;

  /**
   * Filled on the first locationDao() call and never reset, so every caller shares one instance
   * for the life of this database object.
   */
  private volatile LocationDao _locationDao;

  /**
   * Holds the single ParkingAccountDao made by parkingAccountDao(). It is written only inside the
   * synchronized block.
   */
  private volatile ParkingAccountDao _parkingAccountDao;

  /**
   * Cache for userAccountPreferencesDao(), null until that accessor first runs.
   */
  private volatile UserAccountPreferencesDao _userAccountPreferencesDao;

  /**
   * Cache for parkingQuoteDao(). It follows the same write-once, volatile-read rule as the other
   * DAO fields.
   */
  private volatile ParkingQuoteDao _parkingQuoteDao;

  /**
   * Cache for parkingQuoteItemDao(), assigned at most once under the database lock.
   */
  private volatile ParkingQuoteItemDao _parkingQuoteItemDao;

  /**
   * Cache for parkingSessionDao(), null until that accessor first runs.
   */
  private volatile ParkingSessionDao _parkingSessionDao;

  /**
   * Cache for parkingSessionHistoryDao(), written once and read without locking after that.
   */
  private volatile ParkingSessionHistoryDao _parkingSessionHistoryDao;

  /**
   * Cache for parkingSessionIncrementDao(), assigned lazily under the database lock.
   */
  private volatile ParkingSessionIncrementDao _parkingSessionIncrementDao;

  /**
   * Cache for paymentAccountDao(), null until that accessor first runs.
   */
  private volatile PaymentAccountDao _paymentAccountDao;

  /**
   * Cache for rateOptionDao(), written once under synchronized(this).
   */
  private volatile RateOptionDao _rateOptionDao;

  /**
   * Cache for restrictionPeriodDao(), null until that accessor first runs.
   */
  private volatile RestrictionPeriodDao _restrictionPeriodDao;

  /**
   * Cache for stopParkingInfoDao(), assigned lazily and never cleared.
   */
  private volatile StopParkingInfoDao _stopParkingInfoDao;

  /**
   * Cache for userAccountDao(), null until that accessor first runs.
   */
  private volatile UserAccountDao _userAccountDao;

  /**
   * Cache for userProfileDao(), written once under the database lock.
   */
  private volatile UserProfileDao _userProfileDao;

  /**
   * Cache for vehicleDao(), null until that accessor first runs.
   */
  private volatile VehicleDao _vehicleDao;

  /**
   * Cache for fpsCityDao(). The field name keeps the capital letters of the type name.
   */
  private volatile FPSCityDao _fPSCityDao;

  /**
   * Cache for fpsFineDao(), assigned at most once.
   */
  private volatile FPSFineDao _fPSFineDao;

  /**
   * Cache for fpsOrderItemDao(), null until that accessor first runs.
   */
  private volatile FPSOrderItemDao _fPSOrderItemDao;

  /**
   * Cache for fpsPaymentResultDataDao(), written once under synchronized(this).
   */
  private volatile FPSPaymentResultDataDao _fPSPaymentResultDataDao;

  /**
   * Cache for fpsPaymentResultContentDao(), null until that accessor first runs.
   */
  private volatile FPSPaymentResultContentDao _fPSPaymentResultContentDao;

  /**
   * Cache for fpsPaymentResultDao(), assigned lazily and never cleared.
   */
  private volatile FPSPaymentResultDao _fPSPaymentResultDao;

  /**
   * Cache for fpsPaymentDao(), null until that accessor first runs.
   */
  private volatile FPSPaymentDao _fPSPaymentDao;

  /**
   * Cache for premierBaysDao(), written once under the database lock.
   */
  private volatile PremierBaysDao _premierBaysDao;

  /**
   * Cache for userConsentDao(), null until that accessor first runs.
   */
  private volatile UserConsentDao _userConsentDao;

  /**
   * Cache for consentMetaDataDao(), assigned at most once.
   */
  private volatile ConsentMetaDataDao _consentMetaDataDao;

  /**
   * Cache filled by mnoPaymentMethodDao(). The accessor and the field use different names for the
   * same MnoPaymentAccountDao.
   */
  private volatile MnoPaymentAccountDao _mnoPaymentAccountDao;

  /**
   * Cache for paymentOrderDao(), null until that accessor first runs.
   */
  private volatile PaymentOrderDao _paymentOrderDao;

  /**
   * The superclass calls this while it initialises from the builder's configuration. The helper it
   * returns opens the file only when a connection is first requested, and the delegate's callbacks
   * run at that moment.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate carries schema version 16, which RoomOpenHelper compares with the file's stored
    // user version to choose between creating, migrating or simply opening. The two string
    // arguments after the delegate are the expected identity hash and a legacy hash that is also
    // accepted.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(16) {
      // Runs for a file with no schema yet, and again after dropAllTables during a destructive
      // migration. Tables may appear before the tables they reference, because SQLite only checks
      // a foreign key's parent table when rows are written. For example, DevicePreference names
      // UserAccount two dozen statements before UserAccount is created.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // One row per memberDeviceId. userAccountId must name an existing UserAccount once foreign
        // keys are on, and deleting that account deletes its device rows. Every column is NOT
        // NULL, so an insert must supply the flags and both timestamps.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DevicePreference` (`memberDeviceId` TEXT NOT NULL, `deviceType` TEXT NOT NULL, `deviceToken` TEXT NOT NULL, `userAccountId` TEXT NOT NULL, `memberIsLoggedIn` INTEGER NOT NULL, `memberIsOptedInForAdvertising` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`memberDeviceId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index covers the same single column as the primary key. onValidateSchema lists it
        // as well, so dropping it in one place without the other makes validation fail.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DevicePreference_memberDeviceId` ON `DevicePreference` (`memberDeviceId`)");
        // Indexing the child side of the foreign key lets the cascade from a UserAccount delete
        // find this account's device rows without scanning the table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_DevicePreference_userAccountId` ON `DevicePreference` (`userAccountId`)");
        // Keyed by eligibilityId and owned through userAccountId with cascade. locations and zones
        // are each a single TEXT column. vendorId is INTEGER here, while FPSCity and
        // PremierBaysPublicLocation keep a vendorId as TEXT. No column may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Eligibility` (`eligibilityId` TEXT NOT NULL, `locations` TEXT NOT NULL, `userAccountId` TEXT NOT NULL, `vendorId` INTEGER NOT NULL, `vendorName` TEXT NOT NULL, `eligibilityType` TEXT NOT NULL, `status` TEXT NOT NULL, `zones` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `productId` TEXT NOT NULL, `supportingInformationUrl` TEXT NOT NULL, `email` TEXT NOT NULL, `discarded` INTEGER NOT NULL, PRIMARY KEY(`eligibilityId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the primary-key column again. The expected index set in onValidateSchema
        // includes it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Eligibility_eligibilityId` ON `Eligibility` (`eligibilityId`)");
        // Supports the UserAccount cascade and queries that filter by account.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Eligibility_userAccountId` ON `Eligibility` (`userAccountId`)");
        // The only key is the AUTOINCREMENT id, so the same locationNumber may be stored in
        // several rows, for instance under different accounts. AUTOINCREMENT stops ids of deleted
        // rows from being handed out again. paymentTypes, lastParkedDate, distanceQtyNullable,
        // distanceUnitNullable, mostRecentlyFavourited, fpsAmountApplicable and legacyVendorId are
        // the nullable columns. Every other column needs a value on insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Location` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `country` TEXT NOT NULL, `currency` TEXT NOT NULL, `userAccountId` TEXT NOT NULL, `extendNotAllowed` INTEGER NOT NULL, `_isFavorite` INTEGER NOT NULL, `isPlateBased` INTEGER NOT NULL, `isReverseStallLookup` INTEGER NOT NULL, `isStallBased` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `locationNumber` TEXT NOT NULL, `lotMessage` TEXT NOT NULL, `lotStatus` TEXT NOT NULL, `name` TEXT NOT NULL, `paymentTypes` TEXT, `promptForCvv` INTEGER NOT NULL, `stall` TEXT NOT NULL, `vendorName` TEXT NOT NULL, `lastParkedDate` INTEGER, `distanceQty` REAL NOT NULL, `distanceUnit` TEXT NOT NULL, `distanceQtyNullable` REAL, `distanceUnitNullable` TEXT, `mostRecentlyFavourited` INTEGER, `fpsApplies` INTEGER NOT NULL, `fpsAmountApplicable` TEXT, `requiresPermit` INTEGER NOT NULL, `googlePayGateway` TEXT NOT NULL, `googlePayTerminalId` TEXT NOT NULL, `isRecent` INTEGER NOT NULL, `isPremierBays` INTEGER NOT NULL, `parkingWorkflowType` TEXT NOT NULL, `_payPalConfigJson` TEXT NOT NULL, `legacyVendorId` TEXT, FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the key column id. The validation entry for Location expects this index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Location_id` ON `Location` (`id`)");
        // Not unique, so a lookup by locationNumber can return more than one row.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Location_locationNumber` ON `Location` (`locationNumber`)");
        // Lets the cascade from UserAccount and per-account queries find Location rows without a
        // full scan.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Location_userAccountId` ON `Location` (`userAccountId`)");
        // Several parking accounts may point at one UserAccount, because userAccountId carries no
        // uniqueness. Each row is deleted with its account.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ParkingAccount` (`parkingAccountId` TEXT NOT NULL, `userAccountId` TEXT NOT NULL, PRIMARY KEY(`parkingAccountId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the primary-key column again. Validation expects it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingAccount_parkingAccountId` ON `ParkingAccount` (`parkingAccountId`)");
        // Serves the foreign-key cascade from UserAccount.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingAccount_userAccountId` ON `ParkingAccount` (`userAccountId`)");
        // The primary key and the foreign key are the same column, so an account has at most one
        // preferences row and that row goes when the account goes. email is the only nullable
        // column. A second insert for the same account collides with the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserAccountPreferences` (`userAccountId` TEXT NOT NULL, `email` TEXT, `sendEmailReceipts` INTEGER NOT NULL, `sendTextReceipts` INTEGER NOT NULL, `sendTextReminders` INTEGER NOT NULL, `nationalNumber` TEXT NOT NULL, `phoneNumberCountryCode` TEXT NOT NULL, `phoneNumberCountry` TEXT NOT NULL, PRIMARY KEY(`userAccountId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the key column. The validation entry lists this index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserAccountPreferences_userAccountId` ON `UserAccountPreferences` (`userAccountId`)");
        // Composite key (userAccountId, optionId): an account can hold any number of distinct
        // optionId values, but the same pair only once. All of an account's rows are removed with
        // the account.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ParkingAccountPushPreferences` (`userAccountId` TEXT NOT NULL, `optionId` INTEGER NOT NULL, PRIMARY KEY(`userAccountId`, `optionId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The composite key's own index helps only when userAccountId is given. This separate
        // index serves lookups by optionId alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingAccountPushPreferences_optionId` ON `ParkingAccountPushPreferences` (`optionId`)");
        // Single-column index on the account id, used by the cascade and per-account queries.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingAccountPushPreferences_userAccountId` ON `ParkingAccountPushPreferences` (`userAccountId`)");
        // Each quote belongs to one ParkingSession, so the session row must exist before the quote
        // is inserted. The quote is removed with that session, including when the session itself
        // goes through a UserAccount cascade. requestedTimeInterval is REAL, so fractional
        // intervals are kept. requestedStartTime, requestedExpiryTime and requestedTimeUnit may be
        // null, while startTime and expiryTime may not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ParkingQuote` (`parkingQuoteId` TEXT NOT NULL, `amount` REAL NOT NULL, `currencyCode` TEXT NOT NULL, `parkingSessionId` TEXT NOT NULL, `durationAdjustment` TEXT, `expiryTime` INTEGER NOT NULL, `licensePlate` TEXT NOT NULL, `quoteDate` INTEGER NOT NULL, `requestedTimeInterval` REAL NOT NULL, `requestedTimeUnit` TEXT, `requestedStartTime` INTEGER, `requestedExpiryTime` INTEGER, `location` TEXT NOT NULL, `stallId` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `userSelectablePromotionId` TEXT NOT NULL, `vehicleId` TEXT, `itemId` TEXT, `operationLatestStatus` TEXT, PRIMARY KEY(`parkingQuoteId`), FOREIGN KEY(`parkingSessionId`) REFERENCES `ParkingSession`(`parkingSessionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child side of the ParkingSession foreign key for the cascade and session
        // lookups.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingQuote_parkingSessionId` ON `ParkingQuote` (`parkingSessionId`)");
        // Indexes the primary-key column again. Validation expects it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingQuote_parkingQuoteId` ON `ParkingQuote` (`parkingQuoteId`)");
        // Quote line items keyed by their own AUTOINCREMENT id, so one quote can hold many items.
        // Example of the cascade chain: deleting UserAccount U removes U's ParkingSession rows,
        // which removes their ParkingQuote rows, which removes those quotes' ParkingQuoteItem
        // rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ParkingQuoteItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parkingQuoteId` TEXT NOT NULL, `itemAmount` REAL NOT NULL, `itemCurrencyCode` TEXT NOT NULL, `itemType` TEXT, `name` TEXT, FOREIGN KEY(`parkingQuoteId`) REFERENCES `ParkingQuote`(`parkingQuoteId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets the cascade from ParkingQuote locate a quote's items quickly.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingQuoteItem_parkingQuoteId` ON `ParkingQuoteItem` (`parkingQuoteId`)");
        // Owned by a UserAccount and deleted with it. rateOptionId, locationRowId, parkingQuoteId
        // and vehicleId are plain nullable columns with no foreign key, so the database does not
        // check that they name existing rows. isExtendableState and isStoppableState are required
        // TEXT, while isRenewable is a nullable INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ParkingSession` (`parkingSessionId` TEXT NOT NULL, `userAccountId` TEXT NOT NULL, `localTimeOffsetServerTimeSeconds` INTEGER, `rateOptionId` TEXT, `locationRowId` INTEGER, `parkingQuoteId` TEXT, `vehicleId` TEXT, `eligibilityName` TEXT, `eligibilityType` TEXT, `renewableAfterDate` INTEGER, `isExtendableState` TEXT NOT NULL, `isRenewable` INTEGER, `isStoppableState` TEXT NOT NULL, `couponApplied` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`parkingSessionId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Supports the UserAccount cascade and per-account session queries.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingSession_userAccountId` ON `ParkingSession` (`userAccountId`)");
        // Indexes the primary-key column again. Validation expects it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingSession_parkingSessionId` ON `ParkingSession` (`parkingSessionId`)");
        // Shares the key name parkingSessionId with ParkingSession but has no foreign key to it,
        // so history rows survive the deletion of a live session and go only with their
        // UserAccount. Vehicle details are held in the row's own nullable columns rather than
        // referenced. The rate-option fields and totals are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ParkingSessionHistory` (`parkingSessionId` TEXT NOT NULL, `locationId` TEXT NOT NULL, `userAccountId` TEXT NOT NULL, `stall` TEXT, `startTime` INTEGER, `expireTime` INTEGER, `vehicleId` TEXT, `vehicleLicensePlate` TEXT, `vehicleType` TEXT, `vehicleCountryCode` TEXT, `vehicleJurisdiction` TEXT, `rateOptionId` TEXT NOT NULL, `rateOptionType` TEXT NOT NULL, `fpsApplies` INTEGER NOT NULL, `isStoppable` INTEGER NOT NULL, `totalCostPaidAmount` REAL NOT NULL, `totalCostCurrency` TEXT NOT NULL, `isOffStreet` INTEGER NOT NULL, PRIMARY KEY(`parkingSessionId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the UserAccount cascade and history listings per account.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingSessionHistory_userAccountId` ON `ParkingSessionHistory` (`userAccountId`)");
        // Indexes the primary-key column again. Validation lists it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingSessionHistory_parkingSessionId` ON `ParkingSessionHistory` (`parkingSessionId`)");
        // Each increment has its own id and belongs to one ParkingSession, which may have many
        // increments. Deleting the session deletes its increments. Apart from the two ids,
        // paymentType is the only required column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ParkingSessionIncrement` (`parkingSessionIncrementId` TEXT NOT NULL, `parkingSessionId` TEXT NOT NULL, `eventType` TEXT, `startTime` INTEGER, `expireTime` INTEGER, `paymentType` TEXT NOT NULL, PRIMARY KEY(`parkingSessionIncrementId`), FOREIGN KEY(`parkingSessionId`) REFERENCES `ParkingSession`(`parkingSessionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the primary-key column again. Validation expects it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingSessionIncrement_parkingSessionIncrementId` ON `ParkingSessionIncrement` (`parkingSessionIncrementId`)");
        // Lets the cascade from ParkingSession find a session's increments.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ParkingSessionIncrement_parkingSessionId` ON `ParkingSessionIncrement` (`parkingSessionId`)");
        // Payment accounts owned by a user account. Expiry and start month and year are TEXT, so
        // any date comparison has to parse them first. startMonth, startYear and issueNumber are
        // the only nullable columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PaymentAccount` (`paymentAccountId` TEXT NOT NULL, `userAccountId` TEXT NOT NULL, `maskedCardNumber` TEXT NOT NULL, `paymentCardType` TEXT NOT NULL, `expiryMonth` TEXT NOT NULL, `expiryYear` TEXT NOT NULL, `expiryStatus` TEXT NOT NULL, `startMonth` TEXT, `startYear` TEXT, `issueNumber` TEXT, `nameOnCard` TEXT NOT NULL, `description` TEXT NOT NULL, `profileId` TEXT NOT NULL, `consentType` TEXT NOT NULL, `consentGivenDate` TEXT NOT NULL, `scope` TEXT NOT NULL, `zipCode` TEXT NOT NULL, PRIMARY KEY(`paymentAccountId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the primary-key column again. The validation entry lists it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PaymentAccount_paymentAccountId` ON `PaymentAccount` (`paymentAccountId`)");
        // Serves the cascade from UserAccount and per-account queries.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PaymentAccount_userAccountId` ON `PaymentAccount` (`userAccountId`)");
        // Rows are keyed by an AUTOINCREMENT id rather than by rateOptionId, so the same
        // rateOptionId may be stored several times, for example under different parkingSessionId
        // values. Only userAccountId is a foreign key. parkingSessionId is required but unchecked,
        // so deleting a ParkingSession leaves its rate options in place until the account goes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RateOption` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `rateOptionId` TEXT NOT NULL, `userAccountId` TEXT NOT NULL, `parkingSessionId` TEXT NOT NULL, `acceptedTimeUnitsDelimited` TEXT NOT NULL, `locationRowId` INTEGER, `eligibilityName` TEXT NOT NULL, `eligibilityType` TEXT NOT NULL, `maxStayDurationQty` INTEGER NOT NULL, `maxStayDurationTimeUnit` TEXT NOT NULL, `maxStayStatus` TEXT, `sector` TEXT, `fpsStatusAsString` TEXT, `isDefault` INTEGER NOT NULL, `maxStayEndTime` INTEGER, `responseTime` INTEGER, `profileName` TEXT, `iconImage` TEXT, `userMessage` TEXT, `timeStepsAsCsv` TEXT, `renewableAllowed` INTEGER, FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Supports the UserAccount cascade.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RateOption_userAccountId` ON `RateOption` (`userAccountId`)");
        // Not unique, matching the possibility of repeated rateOptionId values.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RateOption_rateOptionId` ON `RateOption` (`rateOptionId`)");
        // Speeds up filtering rate options by session, which has no foreign key to lean on.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RateOption_parkingSessionId` ON `RateOption` (`parkingSessionId`)");
        // Periods attach to a RateOption row through rateOptionRowId, which references
        // RateOption.id, not rateOptionId, so it must hold that row's numeric id. rateOptionRowId
        // is nullable, and SQLite skips the foreign-key check for NULL. A row with NULL there
        // belongs to no rate option and is not reached by any cascade.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RestrictionPeriod` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `rateOptionRowId` INTEGER, `startTime` INTEGER, `endTime` INTEGER, `maxStayQuantity` REAL NOT NULL, `maxStayTimeUnit` TEXT NOT NULL, FOREIGN KEY(`rateOptionRowId`) REFERENCES `RateOption`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets the cascade from a RateOption delete find the row's periods.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_RestrictionPeriod_rateOptionRowId` ON `RestrictionPeriod` (`rateOptionRowId`)");
        // Keyed by the session id itself, so a session has at most one stop record, and it
        // disappears with the session. No extra index is declared; lookups go through the primary
        // key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StopParkingInfo` (`parkingSessionId` TEXT NOT NULL, `previousExpireTime` INTEGER, `newExpireTime` INTEGER, `previousCost` REAL NOT NULL, `newCost` REAL NOT NULL, `currency` TEXT NOT NULL, PRIMARY KEY(`parkingSessionId`), FOREIGN KEY(`parkingSessionId`) REFERENCES `ParkingSession`(`parkingSessionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Root of most ownership chains: deleting a row here cascades into every table whose
        // foreign key names UserAccount, and from ParkingSession on to its quotes, quote items,
        // increments and stop record. The table has no foreign key of its own. phoneNumber is the
        // only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserAccount` (`userAccountId` TEXT NOT NULL, `country` TEXT NOT NULL, `email` TEXT NOT NULL, `intendedParkingSessionGuid` TEXT NOT NULL, `lastUsedPaymentAccountId` TEXT NOT NULL, `isLoggedIn` INTEGER NOT NULL, `phoneNumber` TEXT, `isGuest` INTEGER NOT NULL, PRIMARY KEY(`userAccountId`))");
        // Indexes the primary-key column again. Validation expects it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserAccount_userAccountId` ON `UserAccount` (`userAccountId`)");
        // Key and foreign key are both userAccountId, so an account has at most one profile,
        // deleted with the account.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserProfile` (`userAccountId` TEXT NOT NULL, `authenticationProvider` TEXT NOT NULL, PRIMARY KEY(`userAccountId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the key column. The validation entry lists this index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserProfile_userAccountId` ON `UserProfile` (`userAccountId`)");
        // userAccountId is nullable. A vehicle stored with NULL there belongs to no account and
        // survives account deletions, because SQLite does not enforce a foreign key holding NULL.
        // isArchived is a nullable INTEGER, while isFavorite and isGuest are required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Vehicle` (`vehicleId` TEXT NOT NULL, `legacyVehicleId` TEXT, `vehicleType` TEXT NOT NULL, `userAccountId` TEXT, `licensePlate` TEXT NOT NULL, `province` TEXT, `country` TEXT NOT NULL, `vehicleDescription` TEXT, `isArchived` INTEGER, `imageFilePath` TEXT, `sourceAsString` TEXT, `profileId` TEXT NOT NULL, `profileName` TEXT NOT NULL, `lastActivityOnVehicle` INTEGER, `isFavorite` INTEGER NOT NULL, `isGuest` INTEGER NOT NULL, PRIMARY KEY(`vehicleId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the primary-key column again. Validation expects it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Vehicle_vehicleId` ON `Vehicle` (`vehicleId`)");
        // Serves the UserAccount cascade for rows whose account id is set.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Vehicle_userAccountId` ON `Vehicle` (`userAccountId`)");
        // Not unique, so one plate can appear on several vehicle rows.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_Vehicle_licensePlate` ON `Vehicle` (`licensePlate`)");
        // Keyed by vendorId with no link to any account, so these rows outlive account deletion
        // and are removed only by clearAllTables or a drop. Accepted payment types and features
        // are each held in one required TEXT column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FPSCity` (`vendorId` TEXT NOT NULL, `displayName` TEXT NOT NULL, `siretNumber` TEXT NOT NULL, `acceptedPaymentTypesAsString` TEXT NOT NULL, `currency` TEXT NOT NULL, `featuresAsString` TEXT NOT NULL, PRIMARY KEY(`vendorId`))");
        // Indexes the primary-key column again. Validation expects it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FPSCity_vendorId` ON `FPSCity` (`vendorId`)");
        // Keyed by fineId and deleted with its account. Dates, amounts and currencies are TEXT
        // columns named with an AsString suffix, so ordering or arithmetic on them needs parsing
        // first. Every column is NOT NULL, and isPayable is the only INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FPSFine` (`fineId` TEXT NOT NULL, `fineLegalId` TEXT NOT NULL, `userAccountId` TEXT NOT NULL, `etag` TEXT NOT NULL, `typeAsString` TEXT NOT NULL, `rootFineLegalId` TEXT NOT NULL, `parent` TEXT NOT NULL, `cityId` TEXT NOT NULL, `licensePlate` TEXT NOT NULL, `zoneId` TEXT NOT NULL, `parkId` TEXT NOT NULL, `statementDateTimeAsString` TEXT NOT NULL, `notificationAuthority` TEXT NOT NULL, `authTransferDatetimeAsString` TEXT NOT NULL, `dateModifiedAsString` TEXT NOT NULL, `validityDatetimeAsString` TEXT NOT NULL, `reducedDatetimeAsString` TEXT NOT NULL, `finePriceAmountAsString` TEXT NOT NULL, `finePriceCurrencyAsString` TEXT NOT NULL, `reducedFinePriceAmountAsString` TEXT NOT NULL, `reducedFinePriceCurrencyAsString` TEXT NOT NULL, `paymentStatus` TEXT NOT NULL, `isPayable` INTEGER NOT NULL, PRIMARY KEY(`fineId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Supports the UserAccount cascade and per-account fine lists.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FPSFine_userAccountId` ON `FPSFine` (`userAccountId`)");
        // Indexes the primary-key column again. Validation lists it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FPSFine_fineId` ON `FPSFine` (`fineId`)");
        // The key is fineId, so each fine id has at most one order item. paymentId is required but
        // has no foreign key to FPSPayment. Only the account link cascades.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FPSOrderItem` (`fineId` TEXT NOT NULL, `userAccountId` TEXT NOT NULL, `orderItemTypeAsString` TEXT NOT NULL, `paymentId` TEXT NOT NULL, PRIMARY KEY(`fineId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the UserAccount cascade.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FPSOrderItem_userAccountId` ON `FPSOrderItem` (`userAccountId`)");
        // Indexes the primary-key column again. Validation expects it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FPSOrderItem_fineId` ON `FPSOrderItem` (`fineId`)");
        // Head of the payment-result chain. FPSPaymentResult, FPSPaymentResultContent and
        // FPSPaymentResultData each use paymentId as both key and foreign key to the table above
        // them. A payment therefore has at most one row per level, and deleting the payment, or
        // its account, removes all levels.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FPSPayment` (`paymentId` TEXT NOT NULL, `lastModifiedDatetimeAsString` TEXT NOT NULL, `userAccountId` TEXT NOT NULL, PRIMARY KEY(`paymentId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the UserAccount cascade.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FPSPayment_userAccountId` ON `FPSPayment` (`userAccountId`)");
        // Indexes the primary-key column again. Validation expects it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FPSPayment_paymentId` ON `FPSPayment` (`paymentId`)");
        // Needs an FPSPayment row with the same paymentId before insert. Both status and reason
        // are required TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FPSPaymentResult` (`paymentId` TEXT NOT NULL, `fpsPaymentActionStatusCodeAsString` TEXT NOT NULL, `fpsPaymentResultReasonAsString` TEXT NOT NULL, PRIMARY KEY(`paymentId`), FOREIGN KEY(`paymentId`) REFERENCES `FPSPayment`(`paymentId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the key that is also the foreign key, used by the cascade from FPSPayment.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FPSPaymentResult_paymentId` ON `FPSPaymentResult` (`paymentId`)");
        // The key is the only column, and FPSPaymentResultData refers to this table. Inserts must
        // therefore go result, then content, then data, and deletes cascade the other way.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FPSPaymentResultContent` (`paymentId` TEXT NOT NULL, PRIMARY KEY(`paymentId`), FOREIGN KEY(`paymentId`) REFERENCES `FPSPaymentResult`(`paymentId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the key that doubles as the foreign key to FPSPaymentResult.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FPSPaymentResultContent_paymentId` ON `FPSPaymentResultContent` (`paymentId`)");
        // Deepest level of the chain. Its parent is FPSPaymentResultContent, not FPSPaymentResult.
        // Amount, currency, statuses and timestamp are all required TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `FPSPaymentResultData` (`paymentId` TEXT NOT NULL, `paymentRefId` TEXT NOT NULL, `amountAsString` TEXT NOT NULL, `challengeQuestion` TEXT NOT NULL, `currencyAsString` TEXT NOT NULL, `paymentStatusAsString` TEXT NOT NULL, `transactionStatusAsString` TEXT NOT NULL, `createdTimestampAsString` TEXT NOT NULL, PRIMARY KEY(`paymentId`), FOREIGN KEY(`paymentId`) REFERENCES `FPSPaymentResultContent`(`paymentId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the key that doubles as the foreign key to FPSPaymentResultContent.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_FPSPaymentResultData_paymentId` ON `FPSPaymentResultData` (`paymentId`)");
        // Operator records with no account link. pedestrianCode is the only nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OffStreetOperator` (`operatorId` TEXT NOT NULL, `operatorName` TEXT NOT NULL, `pedestrianCode` TEXT, PRIMARY KEY(`operatorId`))");
        // Indexes the primary-key column again. Validation expects it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_OffStreetOperator_operatorId` ON `OffStreetOperator` (`operatorId`)");
        // One status per (operatorId, vehicleId) pair. The operator link cascades, but vehicleId
        // is not tied to Vehicle, so removing a vehicle leaves its statuses in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `OffStreetOperatorStatus` (`operatorId` TEXT NOT NULL, `vehicleId` TEXT NOT NULL, `status` TEXT NOT NULL, PRIMARY KEY(`operatorId`, `vehicleId`), FOREIGN KEY(`operatorId`) REFERENCES `OffStreetOperator`(`operatorId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Lets the cascade from OffStreetOperator find an operator's statuses.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_OffStreetOperatorStatus_operatorId` ON `OffStreetOperatorStatus` (`operatorId`)");
        // Serves lookups by vehicle, which the composite key's index does not cover alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_OffStreetOperatorStatus_vehicleId` ON `OffStreetOperatorStatus` (`vehicleId`)");
        // Its INTEGER id key is declared NOT NULL without AUTOINCREMENT, unlike Location and
        // RateOption. Rows cascade with their account. licensePlates and vehicleIDs are each a
        // single nullable TEXT column. transactionAmount, currency and isExtensionAllowed are
        // required.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PremierBaysSession` (`id` INTEGER NOT NULL, `userAccountId` TEXT NOT NULL, `location` TEXT, `memberId` TEXT, `startTime` INTEGER, `endTime` INTEGER, `createdAt` INTEGER, `createdBy` TEXT, `locationName` TEXT, `ticketType` TEXT, `extBay` TEXT, `transactionAmount` REAL NOT NULL, `vatAmount` TEXT, `currency` TEXT NOT NULL, `isExtensionAllowed` INTEGER NOT NULL, `periodType` TEXT, `licensePlates` TEXT, `vehicleIDs` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Supports the UserAccount cascade.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PremierBaysSession_userAccountId` ON `PremierBaysSession` (`userAccountId`)");
        // No foreign keys and no secondary indexes. Rows are independent of accounts and survive
        // their deletion. totalBays, timezone, countryCode and isEnabled are the required columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PremierBaysPublicLocation` (`id` INTEGER NOT NULL, `location` TEXT, `vendorLocationId` TEXT, `totalBays` INTEGER NOT NULL, `timezone` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `description` TEXT, `isEnabled` INTEGER NOT NULL, `address` TEXT, `taxCode` TEXT, `vendorId` TEXT, PRIMARY KEY(`id`))");
        // The only table with column defaults: TEXT columns default to a quoted literal and the
        // three INTEGER columns to 0, so an insert that omits them still satisfies NOT NULL.
        // Column names are snake_case, except userAccountId, which the cascading foreign key uses.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mno_payment_account` (`payment_account_id` TEXT NOT NULL DEFAULT '', `userAccountId` TEXT NOT NULL DEFAULT '', `account_type` TEXT NOT NULL DEFAULT '', `phone_number` TEXT NOT NULL DEFAULT '', `operator` TEXT NOT NULL DEFAULT '', `payment_scope` TEXT NOT NULL DEFAULT '', `creation_status` TEXT NOT NULL DEFAULT '', `expiry_month` INTEGER NOT NULL DEFAULT 0, `expiry_year` INTEGER NOT NULL DEFAULT 0, `created_on` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`payment_account_id`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the UserAccount cascade.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mno_payment_account_userAccountId` ON `mno_payment_account` (`userAccountId`)");
        // Keyed by (name, version), with no account column or foreign key, so one row exists per
        // consent name and version whatever account is signed in. contact_methods is the only
        // nullable column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserConsent` (`name` TEXT NOT NULL, `version` TEXT NOT NULL, `language` TEXT NOT NULL, `consent_type` TEXT NOT NULL, `contact_methods` TEXT, PRIMARY KEY(`name`, `version`))");
        // Uses the same composite key as UserConsent, but no foreign key joins the two, so
        // metadata and consent rows are inserted and deleted independently.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ConsentMetaData` (`name` TEXT NOT NULL, `version` TEXT NOT NULL, `language` TEXT NOT NULL, `display_name` TEXT NOT NULL, `display_description` TEXT NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`name`, `version`))");
        // Orders keyed by orderId and deleted with their account. All eight columns are required
        // TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PaymentOrder` (`orderId` TEXT NOT NULL, `userAccountId` TEXT NOT NULL, `productOrderId` TEXT NOT NULL, `productItemId` TEXT NOT NULL, `orderStatus` TEXT NOT NULL, `transactionId` TEXT NOT NULL, `transactionStatus` TEXT NOT NULL, `productType` TEXT NOT NULL, PRIMARY KEY(`orderId`), FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the primary-key column again. Validation expects it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PaymentOrder_orderId` ON `PaymentOrder` (`orderId`)");
        // Serves the UserAccount cascade.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PaymentOrder_userAccountId` ON `PaymentOrder` (`userAccountId`)");
        // Room's bookkeeping table. Later opens read its single row and compare the stored hash
        // with the expected one before using the file.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row with this fixed id, so running creation again overwrites
        // the hash instead of adding a row. The literal must equal the first hash passed to
        // RoomOpenHelper after the delegate, or the next open reports an identity mismatch.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '22ae5be5065c27b78ff5fa4eca053aba')");
      }

      // Used when a destructive migration is allowed and no migration path fits. It drops every
      // entity table so that createAllTables can rebuild them, and all stored rows are lost.
      // room_master_table is not dropped here.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // IF EXISTS keeps a drop from failing when the file never had that table.
        db.execSQL("DROP TABLE IF EXISTS `DevicePreference`");
        db.execSQL("DROP TABLE IF EXISTS `Eligibility`");
        db.execSQL("DROP TABLE IF EXISTS `Location`");
        db.execSQL("DROP TABLE IF EXISTS `ParkingAccount`");
        db.execSQL("DROP TABLE IF EXISTS `UserAccountPreferences`");
        db.execSQL("DROP TABLE IF EXISTS `ParkingAccountPushPreferences`");
        db.execSQL("DROP TABLE IF EXISTS `ParkingQuote`");
        db.execSQL("DROP TABLE IF EXISTS `ParkingQuoteItem`");
        db.execSQL("DROP TABLE IF EXISTS `ParkingSession`");
        db.execSQL("DROP TABLE IF EXISTS `ParkingSessionHistory`");
        db.execSQL("DROP TABLE IF EXISTS `ParkingSessionIncrement`");
        db.execSQL("DROP TABLE IF EXISTS `PaymentAccount`");
        db.execSQL("DROP TABLE IF EXISTS `RateOption`");
        db.execSQL("DROP TABLE IF EXISTS `RestrictionPeriod`");
        db.execSQL("DROP TABLE IF EXISTS `StopParkingInfo`");
        db.execSQL("DROP TABLE IF EXISTS `UserAccount`");
        db.execSQL("DROP TABLE IF EXISTS `UserProfile`");
        db.execSQL("DROP TABLE IF EXISTS `Vehicle`");
        db.execSQL("DROP TABLE IF EXISTS `FPSCity`");
        db.execSQL("DROP TABLE IF EXISTS `FPSFine`");
        db.execSQL("DROP TABLE IF EXISTS `FPSOrderItem`");
        db.execSQL("DROP TABLE IF EXISTS `FPSPayment`");
        db.execSQL("DROP TABLE IF EXISTS `FPSPaymentResult`");
        db.execSQL("DROP TABLE IF EXISTS `FPSPaymentResultContent`");
        db.execSQL("DROP TABLE IF EXISTS `FPSPaymentResultData`");
        db.execSQL("DROP TABLE IF EXISTS `OffStreetOperator`");
        db.execSQL("DROP TABLE IF EXISTS `OffStreetOperatorStatus`");
        db.execSQL("DROP TABLE IF EXISTS `PremierBaysSession`");
        db.execSQL("DROP TABLE IF EXISTS `PremierBaysPublicLocation`");
        db.execSQL("DROP TABLE IF EXISTS `mno_payment_account`");
        db.execSQL("DROP TABLE IF EXISTS `UserConsent`");
        db.execSQL("DROP TABLE IF EXISTS `ConsentMetaData`");
        db.execSQL("DROP TABLE IF EXISTS `PaymentOrder`");
        // After the drops, each registered RoomDatabase.Callback receives onDestructiveMigration
        // with the same connection. The null check covers a database built with no callback list.
        if (mCallbacks != null) {
          // Iterates with a size taken once, so callbacks run in registration order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs once for a brand-new file, after createAllTables. It only forwards to the registered
      // callbacks, so seeding initial rows belongs in a callback's onCreate.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Same null guard as in dropAllTables: no list means nothing to notify.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs each time a connection is opened, after any creation, migration and validation.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker's bookkeeping on this live connection. Observed queries
        // depend on it.
        internalInitInvalidationTracker(db);
        // User callbacks run last, so they already see foreign keys enforced.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before the migrations. DBUtil drops the triggers Room uses to keep FTS content tables
      // in sync, before the migrations change the tables.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: no step follows a migration here.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after a migration, and on open when the file has no identity row, to prove the stored
      // tables equal the expected ones. For each of the 33 tables it builds a TableInfo from
      // hard-coded columns, foreign keys and indexes, reads the live table with TableInfo.read,
      // and returns a failed result at the first mismatch. RoomOpenHelper turns a failed result
      // into an exception that stops the open, and tables after the failing one are not checked.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Columns are keyed by name, so their order in the map does not matter. Each Column takes
        // name, SQL type, notNull, primary-key position and default. Position 1 makes
        // memberDeviceId the sole key column, and 0 marks a column outside the key.
        final HashMap<String, TableInfo.Column> _columnsDevicePreference = new HashMap<String, TableInfo.Column>(8);
        _columnsDevicePreference.put("memberDeviceId", new TableInfo.Column("memberDeviceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePreference.put("deviceType", new TableInfo.Column("deviceType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePreference.put("deviceToken", new TableInfo.Column("deviceToken", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePreference.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePreference.put("memberIsLoggedIn", new TableInfo.Column("memberIsLoggedIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePreference.put("memberIsOptedInForAdvertising", new TableInfo.Column("memberIsOptedInForAdvertising", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePreference.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDevicePreference.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The set holds one entry because DevicePreference has one foreign key. Its capacity
        // argument matches that count.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDevicePreference = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey takes parent table, on-delete action, on-update action, child columns and
        // parent columns. CASCADE and NO ACTION must match the ON DELETE and ON UPDATE clauses in
        // createAllTables, or a file migrated with other clauses fails here.
        _foreignKeysDevicePreference.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesDevicePreference = new HashSet<TableInfo.Index>(2);
        // Index takes name, unique flag, columns and sort orders. Every index in this schema is
        // non-unique and ascending, so a migration that creates a UNIQUE index fails the
        // comparison.
        _indicesDevicePreference.add(new TableInfo.Index("index_DevicePreference_memberDeviceId", false, Arrays.asList("memberDeviceId"), Arrays.asList("ASC")));
        _indicesDevicePreference.add(new TableInfo.Index("index_DevicePreference_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        final TableInfo _infoDevicePreference = new TableInfo("DevicePreference", _columnsDevicePreference, _foreignKeysDevicePreference, _indicesDevicePreference);
        // Reads the table's actual columns, keys and indexes from this connection. A table that
        // does not exist reads as empty, and the comparison below then fails.
        final TableInfo _existingDevicePreference = TableInfo.read(db, "DevicePreference");
        // The message names the table and its entity class and prints both descriptions, which
        // shows exactly which column, key or index differs.
        if (! _infoDevicePreference.equals(_existingDevicePreference)) {
          return new RoomOpenHelper.ValidationResult(false, "DevicePreference(com.quavivia.parking.appservices.database.entities.core.DevicePreference).\n"
                  + " Expected:\n" + _infoDevicePreference + "\n"
                  + " Found:\n" + _existingDevicePreference);
        }
        // Fourteen columns, all expected NOT NULL, with eligibilityId at key position 1. Making
        // any of them nullable in a migration fails this check.
        final HashMap<String, TableInfo.Column> _columnsEligibility = new HashMap<String, TableInfo.Column>(14);
        _columnsEligibility.put("eligibilityId", new TableInfo.Column("eligibilityId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("locations", new TableInfo.Column("locations", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("vendorId", new TableInfo.Column("vendorId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("vendorName", new TableInfo.Column("vendorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("eligibilityType", new TableInfo.Column("eligibilityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("zones", new TableInfo.Column("zones", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("startDate", new TableInfo.Column("startDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("supportingInformationUrl", new TableInfo.Column("supportingInformationUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEligibility.put("discarded", new TableInfo.Column("discarded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEligibility = new HashSet<TableInfo.ForeignKey>(1);
        // The one foreign key points at UserAccount with cascade on delete.
        _foreignKeysEligibility.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        // Two expected indexes: the key column and the account column.
        final HashSet<TableInfo.Index> _indicesEligibility = new HashSet<TableInfo.Index>(2);
        _indicesEligibility.add(new TableInfo.Index("index_Eligibility_eligibilityId", false, Arrays.asList("eligibilityId"), Arrays.asList("ASC")));
        _indicesEligibility.add(new TableInfo.Index("index_Eligibility_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        final TableInfo _infoEligibility = new TableInfo("Eligibility", _columnsEligibility, _foreignKeysEligibility, _indicesEligibility);
        final TableInfo _existingEligibility = TableInfo.read(db, "Eligibility");
        if (! _infoEligibility.equals(_existingEligibility)) {
          return new RoomOpenHelper.ValidationResult(false, "Eligibility(com.quavivia.parking.appservices.database.entities.core.Eligibility).\n"
                  + " Expected:\n" + _infoEligibility + "\n"
                  + " Found:\n" + _existingEligibility);
        }
        // id is expected with notNull false and key position 1, matching DDL that declares it
        // INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL. Adding NOT NULL on only one side
        // breaks the match. 35 columns are listed, as many as the CREATE statement has.
        final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(35);
        _columnsLocation.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("extendNotAllowed", new TableInfo.Column("extendNotAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("_isFavorite", new TableInfo.Column("_isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("isPlateBased", new TableInfo.Column("isPlateBased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("isReverseStallLookup", new TableInfo.Column("isReverseStallLookup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("isStallBased", new TableInfo.Column("isStallBased", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("locationNumber", new TableInfo.Column("locationNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("lotMessage", new TableInfo.Column("lotMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("lotStatus", new TableInfo.Column("lotStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // paymentTypes is the first of the nullable columns, and its false flag must stay in step
        // with the DDL.
        _columnsLocation.put("paymentTypes", new TableInfo.Column("paymentTypes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("promptForCvv", new TableInfo.Column("promptForCvv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("stall", new TableInfo.Column("stall", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("vendorName", new TableInfo.Column("vendorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("lastParkedDate", new TableInfo.Column("lastParkedDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("distanceQty", new TableInfo.Column("distanceQty", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("distanceUnit", new TableInfo.Column("distanceUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("distanceQtyNullable", new TableInfo.Column("distanceQtyNullable", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("distanceUnitNullable", new TableInfo.Column("distanceUnitNullable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("mostRecentlyFavourited", new TableInfo.Column("mostRecentlyFavourited", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("fpsApplies", new TableInfo.Column("fpsApplies", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("fpsAmountApplicable", new TableInfo.Column("fpsAmountApplicable", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("requiresPermit", new TableInfo.Column("requiresPermit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("googlePayGateway", new TableInfo.Column("googlePayGateway", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("googlePayTerminalId", new TableInfo.Column("googlePayTerminalId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("isRecent", new TableInfo.Column("isRecent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("isPremierBays", new TableInfo.Column("isPremierBays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("parkingWorkflowType", new TableInfo.Column("parkingWorkflowType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("_payPalConfigJson", new TableInfo.Column("_payPalConfigJson", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocation.put("legacyVendorId", new TableInfo.Column("legacyVendorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Location has a single foreign key, to UserAccount, so rows cascade with their account.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocation.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        // Three expected indexes, including the non-unique one on locationNumber.
        final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(3);
        _indicesLocation.add(new TableInfo.Index("index_Location_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesLocation.add(new TableInfo.Index("index_Location_locationNumber", false, Arrays.asList("locationNumber"), Arrays.asList("ASC")));
        _indicesLocation.add(new TableInfo.Index("index_Location_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        final TableInfo _infoLocation = new TableInfo("Location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
        final TableInfo _existingLocation = TableInfo.read(db, "Location");
        if (! _infoLocation.equals(_existingLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "Location(com.quavivia.parking.appservices.database.entities.core.Location).\n"
                  + " Expected:\n" + _infoLocation + "\n"
                  + " Found:\n" + _existingLocation);
        }
        // Two columns. parkingAccountId is the key, and userAccountId is required and cascades
        // from UserAccount.
        final HashMap<String, TableInfo.Column> _columnsParkingAccount = new HashMap<String, TableInfo.Column>(2);
        _columnsParkingAccount.put("parkingAccountId", new TableInfo.Column("parkingAccountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingAccount.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkingAccount = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysParkingAccount.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesParkingAccount = new HashSet<TableInfo.Index>(2);
        _indicesParkingAccount.add(new TableInfo.Index("index_ParkingAccount_parkingAccountId", false, Arrays.asList("parkingAccountId"), Arrays.asList("ASC")));
        _indicesParkingAccount.add(new TableInfo.Index("index_ParkingAccount_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        final TableInfo _infoParkingAccount = new TableInfo("ParkingAccount", _columnsParkingAccount, _foreignKeysParkingAccount, _indicesParkingAccount);
        final TableInfo _existingParkingAccount = TableInfo.read(db, "ParkingAccount");
        if (! _infoParkingAccount.equals(_existingParkingAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "ParkingAccount(com.quavivia.parking.appservices.database.entities.core.ParkingAccount).\n"
                  + " Expected:\n" + _infoParkingAccount + "\n"
                  + " Found:\n" + _existingParkingAccount);
        }
        // email is the only column expected to be nullable. userAccountId is both the key and the
        // foreign key.
        final HashMap<String, TableInfo.Column> _columnsUserAccountPreferences = new HashMap<String, TableInfo.Column>(8);
        _columnsUserAccountPreferences.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccountPreferences.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccountPreferences.put("sendEmailReceipts", new TableInfo.Column("sendEmailReceipts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccountPreferences.put("sendTextReceipts", new TableInfo.Column("sendTextReceipts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccountPreferences.put("sendTextReminders", new TableInfo.Column("sendTextReminders", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccountPreferences.put("nationalNumber", new TableInfo.Column("nationalNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccountPreferences.put("phoneNumberCountryCode", new TableInfo.Column("phoneNumberCountryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccountPreferences.put("phoneNumberCountry", new TableInfo.Column("phoneNumberCountry", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAccountPreferences = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUserAccountPreferences.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesUserAccountPreferences = new HashSet<TableInfo.Index>(1);
        _indicesUserAccountPreferences.add(new TableInfo.Index("index_UserAccountPreferences_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        final TableInfo _infoUserAccountPreferences = new TableInfo("UserAccountPreferences", _columnsUserAccountPreferences, _foreignKeysUserAccountPreferences, _indicesUserAccountPreferences);
        final TableInfo _existingUserAccountPreferences = TableInfo.read(db, "UserAccountPreferences");
        if (! _infoUserAccountPreferences.equals(_existingUserAccountPreferences)) {
          return new RoomOpenHelper.ValidationResult(false, "UserAccountPreferences(com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences).\n"
                  + " Expected:\n" + _infoUserAccountPreferences + "\n"
                  + " Found:\n" + _existingUserAccountPreferences);
        }
        // Key positions 1 and 2 fix the key order as (userAccountId, optionId). Swapping them
        // would not match the live PRIMARY KEY(userAccountId, optionId).
        final HashMap<String, TableInfo.Column> _columnsParkingAccountPushPreferences = new HashMap<String, TableInfo.Column>(2);
        _columnsParkingAccountPushPreferences.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingAccountPushPreferences.put("optionId", new TableInfo.Column("optionId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkingAccountPushPreferences = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysParkingAccountPushPreferences.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        // Two single-column indexes are expected in addition to the composite key.
        final HashSet<TableInfo.Index> _indicesParkingAccountPushPreferences = new HashSet<TableInfo.Index>(2);
        _indicesParkingAccountPushPreferences.add(new TableInfo.Index("index_ParkingAccountPushPreferences_optionId", false, Arrays.asList("optionId"), Arrays.asList("ASC")));
        _indicesParkingAccountPushPreferences.add(new TableInfo.Index("index_ParkingAccountPushPreferences_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        final TableInfo _infoParkingAccountPushPreferences = new TableInfo("ParkingAccountPushPreferences", _columnsParkingAccountPushPreferences, _foreignKeysParkingAccountPushPreferences, _indicesParkingAccountPushPreferences);
        final TableInfo _existingParkingAccountPushPreferences = TableInfo.read(db, "ParkingAccountPushPreferences");
        if (! _infoParkingAccountPushPreferences.equals(_existingParkingAccountPushPreferences)) {
          return new RoomOpenHelper.ValidationResult(false, "ParkingAccountPushPreferences(com.quavivia.parking.appservices.database.entities.core.ParkingAccountPushPreferences).\n"
                  + " Expected:\n" + _infoParkingAccountPushPreferences + "\n"
                  + " Found:\n" + _existingParkingAccountPushPreferences);
        }
        // Nineteen columns. The foreign key expected below names ParkingSession, not UserAccount,
        // so quotes cascade with their session.
        final HashMap<String, TableInfo.Column> _columnsParkingQuote = new HashMap<String, TableInfo.Column>(19);
        _columnsParkingQuote.put("parkingQuoteId", new TableInfo.Column("parkingQuoteId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("amount", new TableInfo.Column("amount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("currencyCode", new TableInfo.Column("currencyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("parkingSessionId", new TableInfo.Column("parkingSessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("durationAdjustment", new TableInfo.Column("durationAdjustment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("expiryTime", new TableInfo.Column("expiryTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("quoteDate", new TableInfo.Column("quoteDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("requestedTimeInterval", new TableInfo.Column("requestedTimeInterval", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("requestedTimeUnit", new TableInfo.Column("requestedTimeUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("requestedStartTime", new TableInfo.Column("requestedStartTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("requestedExpiryTime", new TableInfo.Column("requestedExpiryTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("stallId", new TableInfo.Column("stallId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("startTime", new TableInfo.Column("startTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("userSelectablePromotionId", new TableInfo.Column("userSelectablePromotionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuote.put("operationLatestStatus", new TableInfo.Column("operationLatestStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkingQuote = new HashSet<TableInfo.ForeignKey>(1);
        // Child column and parent column are both parkingSessionId.
        _foreignKeysParkingQuote.add(new TableInfo.ForeignKey("ParkingSession", "CASCADE", "NO ACTION", Arrays.asList("parkingSessionId"), Arrays.asList("parkingSessionId")));
        final HashSet<TableInfo.Index> _indicesParkingQuote = new HashSet<TableInfo.Index>(2);
        _indicesParkingQuote.add(new TableInfo.Index("index_ParkingQuote_parkingSessionId", false, Arrays.asList("parkingSessionId"), Arrays.asList("ASC")));
        _indicesParkingQuote.add(new TableInfo.Index("index_ParkingQuote_parkingQuoteId", false, Arrays.asList("parkingQuoteId"), Arrays.asList("ASC")));
        final TableInfo _infoParkingQuote = new TableInfo("ParkingQuote", _columnsParkingQuote, _foreignKeysParkingQuote, _indicesParkingQuote);
        final TableInfo _existingParkingQuote = TableInfo.read(db, "ParkingQuote");
        if (! _infoParkingQuote.equals(_existingParkingQuote)) {
          return new RoomOpenHelper.ValidationResult(false, "ParkingQuote(com.quavivia.parking.appservices.database.entities.core.ParkingQuote).\n"
                  + " Expected:\n" + _infoParkingQuote + "\n"
                  + " Found:\n" + _existingParkingQuote);
        }
        // Like Location, the AUTOINCREMENT id is expected nullable at key position 1. itemType and
        // name are the nullable data columns.
        final HashMap<String, TableInfo.Column> _columnsParkingQuoteItem = new HashMap<String, TableInfo.Column>(6);
        _columnsParkingQuoteItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuoteItem.put("parkingQuoteId", new TableInfo.Column("parkingQuoteId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuoteItem.put("itemAmount", new TableInfo.Column("itemAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuoteItem.put("itemCurrencyCode", new TableInfo.Column("itemCurrencyCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuoteItem.put("itemType", new TableInfo.Column("itemType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingQuoteItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkingQuoteItem = new HashSet<TableInfo.ForeignKey>(1);
        // Items cascade from ParkingQuote through parkingQuoteId.
        _foreignKeysParkingQuoteItem.add(new TableInfo.ForeignKey("ParkingQuote", "CASCADE", "NO ACTION", Arrays.asList("parkingQuoteId"), Arrays.asList("parkingQuoteId")));
        final HashSet<TableInfo.Index> _indicesParkingQuoteItem = new HashSet<TableInfo.Index>(1);
        _indicesParkingQuoteItem.add(new TableInfo.Index("index_ParkingQuoteItem_parkingQuoteId", false, Arrays.asList("parkingQuoteId"), Arrays.asList("ASC")));
        final TableInfo _infoParkingQuoteItem = new TableInfo("ParkingQuoteItem", _columnsParkingQuoteItem, _foreignKeysParkingQuoteItem, _indicesParkingQuoteItem);
        final TableInfo _existingParkingQuoteItem = TableInfo.read(db, "ParkingQuoteItem");
        if (! _infoParkingQuoteItem.equals(_existingParkingQuoteItem)) {
          return new RoomOpenHelper.ValidationResult(false, "ParkingQuoteItem(com.quavivia.parking.appservices.database.entities.core.ParkingQuoteItem).\n"
                  + " Expected:\n" + _infoParkingQuoteItem + "\n"
                  + " Found:\n" + _existingParkingQuoteItem);
        }
        // Fifteen columns. The fields that name other records are plain nullable columns here,
        // checked only for name, type and nullability, not as foreign keys.
        final HashMap<String, TableInfo.Column> _columnsParkingSession = new HashMap<String, TableInfo.Column>(15);
        _columnsParkingSession.put("parkingSessionId", new TableInfo.Column("parkingSessionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("localTimeOffsetServerTimeSeconds", new TableInfo.Column("localTimeOffsetServerTimeSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("rateOptionId", new TableInfo.Column("rateOptionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("locationRowId", new TableInfo.Column("locationRowId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("parkingQuoteId", new TableInfo.Column("parkingQuoteId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("eligibilityName", new TableInfo.Column("eligibilityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("eligibilityType", new TableInfo.Column("eligibilityType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("renewableAfterDate", new TableInfo.Column("renewableAfterDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("isExtendableState", new TableInfo.Column("isExtendableState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("isRenewable", new TableInfo.Column("isRenewable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("isStoppableState", new TableInfo.Column("isStoppableState", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("couponApplied", new TableInfo.Column("couponApplied", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSession.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkingSession = new HashSet<TableInfo.ForeignKey>(1);
        // ParkingSession's only foreign key goes to UserAccount, so a session disappears with its
        // account and takes its quotes, increments and stop record with it.
        _foreignKeysParkingSession.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesParkingSession = new HashSet<TableInfo.Index>(2);
        _indicesParkingSession.add(new TableInfo.Index("index_ParkingSession_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        _indicesParkingSession.add(new TableInfo.Index("index_ParkingSession_parkingSessionId", false, Arrays.asList("parkingSessionId"), Arrays.asList("ASC")));
        final TableInfo _infoParkingSession = new TableInfo("ParkingSession", _columnsParkingSession, _foreignKeysParkingSession, _indicesParkingSession);
        final TableInfo _existingParkingSession = TableInfo.read(db, "ParkingSession");
        if (! _infoParkingSession.equals(_existingParkingSession)) {
          return new RoomOpenHelper.ValidationResult(false, "ParkingSession(com.quavivia.parking.appservices.database.entities.core.ParkingSession).\n"
                  + " Expected:\n" + _infoParkingSession + "\n"
                  + " Found:\n" + _existingParkingSession);
        }
        // Eighteen columns. The single foreign key below targets UserAccount, which confirms that
        // history rows do not depend on ParkingSession.
        final HashMap<String, TableInfo.Column> _columnsParkingSessionHistory = new HashMap<String, TableInfo.Column>(18);
        _columnsParkingSessionHistory.put("parkingSessionId", new TableInfo.Column("parkingSessionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("locationId", new TableInfo.Column("locationId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("stall", new TableInfo.Column("stall", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("vehicleLicensePlate", new TableInfo.Column("vehicleLicensePlate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("vehicleType", new TableInfo.Column("vehicleType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("vehicleCountryCode", new TableInfo.Column("vehicleCountryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("vehicleJurisdiction", new TableInfo.Column("vehicleJurisdiction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("rateOptionId", new TableInfo.Column("rateOptionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("rateOptionType", new TableInfo.Column("rateOptionType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("fpsApplies", new TableInfo.Column("fpsApplies", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("isStoppable", new TableInfo.Column("isStoppable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("totalCostPaidAmount", new TableInfo.Column("totalCostPaidAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("totalCostCurrency", new TableInfo.Column("totalCostCurrency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionHistory.put("isOffStreet", new TableInfo.Column("isOffStreet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Only the account link is expected. A migration that added a foreign key to
        // ParkingSession would fail here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkingSessionHistory = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysParkingSessionHistory.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesParkingSessionHistory = new HashSet<TableInfo.Index>(2);
        _indicesParkingSessionHistory.add(new TableInfo.Index("index_ParkingSessionHistory_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        _indicesParkingSessionHistory.add(new TableInfo.Index("index_ParkingSessionHistory_parkingSessionId", false, Arrays.asList("parkingSessionId"), Arrays.asList("ASC")));
        final TableInfo _infoParkingSessionHistory = new TableInfo("ParkingSessionHistory", _columnsParkingSessionHistory, _foreignKeysParkingSessionHistory, _indicesParkingSessionHistory);
        final TableInfo _existingParkingSessionHistory = TableInfo.read(db, "ParkingSessionHistory");
        if (! _infoParkingSessionHistory.equals(_existingParkingSessionHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "ParkingSessionHistory(com.quavivia.parking.appservices.database.entities.core.ParkingSessionHistory).\n"
                  + " Expected:\n" + _infoParkingSessionHistory + "\n"
                  + " Found:\n" + _existingParkingSessionHistory);
        }
        // Six columns. eventType, startTime and expireTime are expected nullable, and paymentType
        // required.
        final HashMap<String, TableInfo.Column> _columnsParkingSessionIncrement = new HashMap<String, TableInfo.Column>(6);
        _columnsParkingSessionIncrement.put("parkingSessionIncrementId", new TableInfo.Column("parkingSessionIncrementId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionIncrement.put("parkingSessionId", new TableInfo.Column("parkingSessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionIncrement.put("eventType", new TableInfo.Column("eventType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionIncrement.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionIncrement.put("expireTime", new TableInfo.Column("expireTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParkingSessionIncrement.put("paymentType", new TableInfo.Column("paymentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParkingSessionIncrement = new HashSet<TableInfo.ForeignKey>(1);
        // Increments cascade from ParkingSession through parkingSessionId.
        _foreignKeysParkingSessionIncrement.add(new TableInfo.ForeignKey("ParkingSession", "CASCADE", "NO ACTION", Arrays.asList("parkingSessionId"), Arrays.asList("parkingSessionId")));
        final HashSet<TableInfo.Index> _indicesParkingSessionIncrement = new HashSet<TableInfo.Index>(2);
        _indicesParkingSessionIncrement.add(new TableInfo.Index("index_ParkingSessionIncrement_parkingSessionIncrementId", false, Arrays.asList("parkingSessionIncrementId"), Arrays.asList("ASC")));
        _indicesParkingSessionIncrement.add(new TableInfo.Index("index_ParkingSessionIncrement_parkingSessionId", false, Arrays.asList("parkingSessionId"), Arrays.asList("ASC")));
        final TableInfo _infoParkingSessionIncrement = new TableInfo("ParkingSessionIncrement", _columnsParkingSessionIncrement, _foreignKeysParkingSessionIncrement, _indicesParkingSessionIncrement);
        final TableInfo _existingParkingSessionIncrement = TableInfo.read(db, "ParkingSessionIncrement");
        if (! _infoParkingSessionIncrement.equals(_existingParkingSessionIncrement)) {
          return new RoomOpenHelper.ValidationResult(false, "ParkingSessionIncrement(com.quavivia.parking.appservices.database.entities.core.ParkingSessionIncrement).\n"
                  + " Expected:\n" + _infoParkingSessionIncrement + "\n"
                  + " Found:\n" + _existingParkingSessionIncrement);
        }
        // Seventeen columns. Only startMonth, startYear and issueNumber may be null.
        final HashMap<String, TableInfo.Column> _columnsPaymentAccount = new HashMap<String, TableInfo.Column>(17);
        _columnsPaymentAccount.put("paymentAccountId", new TableInfo.Column("paymentAccountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("maskedCardNumber", new TableInfo.Column("maskedCardNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("paymentCardType", new TableInfo.Column("paymentCardType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("expiryMonth", new TableInfo.Column("expiryMonth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("expiryYear", new TableInfo.Column("expiryYear", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("expiryStatus", new TableInfo.Column("expiryStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("startMonth", new TableInfo.Column("startMonth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("startYear", new TableInfo.Column("startYear", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("issueNumber", new TableInfo.Column("issueNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("nameOnCard", new TableInfo.Column("nameOnCard", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("profileId", new TableInfo.Column("profileId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("consentType", new TableInfo.Column("consentType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("consentGivenDate", new TableInfo.Column("consentGivenDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("scope", new TableInfo.Column("scope", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentAccount.put("zipCode", new TableInfo.Column("zipCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentAccount = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPaymentAccount.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesPaymentAccount = new HashSet<TableInfo.Index>(2);
        _indicesPaymentAccount.add(new TableInfo.Index("index_PaymentAccount_paymentAccountId", false, Arrays.asList("paymentAccountId"), Arrays.asList("ASC")));
        _indicesPaymentAccount.add(new TableInfo.Index("index_PaymentAccount_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        final TableInfo _infoPaymentAccount = new TableInfo("PaymentAccount", _columnsPaymentAccount, _foreignKeysPaymentAccount, _indicesPaymentAccount);
        final TableInfo _existingPaymentAccount = TableInfo.read(db, "PaymentAccount");
        if (! _infoPaymentAccount.equals(_existingPaymentAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "PaymentAccount(com.quavivia.parking.appservices.database.entities.core.PaymentAccount).\n"
                  + " Expected:\n" + _infoPaymentAccount + "\n"
                  + " Found:\n" + _existingPaymentAccount);
        }
        // Twenty-one columns. id is the nullable AUTOINCREMENT key, while rateOptionId and
        // parkingSessionId are plain required columns.
        final HashMap<String, TableInfo.Column> _columnsRateOption = new HashMap<String, TableInfo.Column>(21);
        _columnsRateOption.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("rateOptionId", new TableInfo.Column("rateOptionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("parkingSessionId", new TableInfo.Column("parkingSessionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("acceptedTimeUnitsDelimited", new TableInfo.Column("acceptedTimeUnitsDelimited", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("locationRowId", new TableInfo.Column("locationRowId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("eligibilityName", new TableInfo.Column("eligibilityName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("eligibilityType", new TableInfo.Column("eligibilityType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("maxStayDurationQty", new TableInfo.Column("maxStayDurationQty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("maxStayDurationTimeUnit", new TableInfo.Column("maxStayDurationTimeUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("maxStayStatus", new TableInfo.Column("maxStayStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("sector", new TableInfo.Column("sector", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("fpsStatusAsString", new TableInfo.Column("fpsStatusAsString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("maxStayEndTime", new TableInfo.Column("maxStayEndTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("responseTime", new TableInfo.Column("responseTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("profileName", new TableInfo.Column("profileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("iconImage", new TableInfo.Column("iconImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("userMessage", new TableInfo.Column("userMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("timeStepsAsCsv", new TableInfo.Column("timeStepsAsCsv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRateOption.put("renewableAllowed", new TableInfo.Column("renewableAllowed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRateOption = new HashSet<TableInfo.ForeignKey>(1);
        // Only UserAccount is a parent. parkingSessionId has an index below but no foreign key.
        _foreignKeysRateOption.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        // Three expected indexes: account, rateOptionId and parkingSessionId.
        final HashSet<TableInfo.Index> _indicesRateOption = new HashSet<TableInfo.Index>(3);
        _indicesRateOption.add(new TableInfo.Index("index_RateOption_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        _indicesRateOption.add(new TableInfo.Index("index_RateOption_rateOptionId", false, Arrays.asList("rateOptionId"), Arrays.asList("ASC")));
        _indicesRateOption.add(new TableInfo.Index("index_RateOption_parkingSessionId", false, Arrays.asList("parkingSessionId"), Arrays.asList("ASC")));
        final TableInfo _infoRateOption = new TableInfo("RateOption", _columnsRateOption, _foreignKeysRateOption, _indicesRateOption);
        final TableInfo _existingRateOption = TableInfo.read(db, "RateOption");
        if (! _infoRateOption.equals(_existingRateOption)) {
          return new RoomOpenHelper.ValidationResult(false, "RateOption(com.quavivia.parking.appservices.database.entities.core.RateOption).\n"
                  + " Expected:\n" + _infoRateOption + "\n"
                  + " Found:\n" + _existingRateOption);
        }
        // Six columns. The AUTOINCREMENT id and rateOptionRowId are both expected nullable.
        final HashMap<String, TableInfo.Column> _columnsRestrictionPeriod = new HashMap<String, TableInfo.Column>(6);
        _columnsRestrictionPeriod.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRestrictionPeriod.put("rateOptionRowId", new TableInfo.Column("rateOptionRowId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRestrictionPeriod.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRestrictionPeriod.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRestrictionPeriod.put("maxStayQuantity", new TableInfo.Column("maxStayQuantity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRestrictionPeriod.put("maxStayTimeUnit", new TableInfo.Column("maxStayTimeUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRestrictionPeriod = new HashSet<TableInfo.ForeignKey>(1);
        // Child column rateOptionRowId maps to parent column id. The two names differ, so each
        // list must keep its own name.
        _foreignKeysRestrictionPeriod.add(new TableInfo.ForeignKey("RateOption", "CASCADE", "NO ACTION", Arrays.asList("rateOptionRowId"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesRestrictionPeriod = new HashSet<TableInfo.Index>(1);
        _indicesRestrictionPeriod.add(new TableInfo.Index("index_RestrictionPeriod_rateOptionRowId", false, Arrays.asList("rateOptionRowId"), Arrays.asList("ASC")));
        final TableInfo _infoRestrictionPeriod = new TableInfo("RestrictionPeriod", _columnsRestrictionPeriod, _foreignKeysRestrictionPeriod, _indicesRestrictionPeriod);
        final TableInfo _existingRestrictionPeriod = TableInfo.read(db, "RestrictionPeriod");
        if (! _infoRestrictionPeriod.equals(_existingRestrictionPeriod)) {
          return new RoomOpenHelper.ValidationResult(false, "RestrictionPeriod(com.quavivia.parking.appservices.database.entities.core.RestrictionPeriod).\n"
                  + " Expected:\n" + _infoRestrictionPeriod + "\n"
                  + " Found:\n" + _existingRestrictionPeriod);
        }
        // Six columns, keyed by parkingSessionId, which is also the foreign key to ParkingSession.
        final HashMap<String, TableInfo.Column> _columnsStopParkingInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsStopParkingInfo.put("parkingSessionId", new TableInfo.Column("parkingSessionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopParkingInfo.put("previousExpireTime", new TableInfo.Column("previousExpireTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopParkingInfo.put("newExpireTime", new TableInfo.Column("newExpireTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopParkingInfo.put("previousCost", new TableInfo.Column("previousCost", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopParkingInfo.put("newCost", new TableInfo.Column("newCost", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStopParkingInfo.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStopParkingInfo = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysStopParkingInfo.add(new TableInfo.ForeignKey("ParkingSession", "CASCADE", "NO ACTION", Arrays.asList("parkingSessionId"), Arrays.asList("parkingSessionId")));
        // An empty index set is expected. TableInfo.read only reports indexes made with CREATE
        // INDEX, so a migration that adds one here fails validation unless this set changes too.
        final HashSet<TableInfo.Index> _indicesStopParkingInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStopParkingInfo = new TableInfo("StopParkingInfo", _columnsStopParkingInfo, _foreignKeysStopParkingInfo, _indicesStopParkingInfo);
        final TableInfo _existingStopParkingInfo = TableInfo.read(db, "StopParkingInfo");
        if (! _infoStopParkingInfo.equals(_existingStopParkingInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "StopParkingInfo(com.quavivia.parking.appservices.database.entities.core.StopParkingInfo).\n"
                  + " Expected:\n" + _infoStopParkingInfo + "\n"
                  + " Found:\n" + _existingStopParkingInfo);
        }
        // Eight columns. phoneNumber is the only nullable one.
        final HashMap<String, TableInfo.Column> _columnsUserAccount = new HashMap<String, TableInfo.Column>(8);
        _columnsUserAccount.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccount.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccount.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccount.put("intendedParkingSessionGuid", new TableInfo.Column("intendedParkingSessionGuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccount.put("lastUsedPaymentAccountId", new TableInfo.Column("lastUsedPaymentAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccount.put("isLoggedIn", new TableInfo.Column("isLoggedIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccount.put("phoneNumber", new TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserAccount.put("isGuest", new TableInfo.Column("isGuest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // UserAccount is expected to have no foreign keys, since it is the parent of the others.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserAccount = new HashSet<TableInfo.Index>(1);
        _indicesUserAccount.add(new TableInfo.Index("index_UserAccount_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        final TableInfo _infoUserAccount = new TableInfo("UserAccount", _columnsUserAccount, _foreignKeysUserAccount, _indicesUserAccount);
        final TableInfo _existingUserAccount = TableInfo.read(db, "UserAccount");
        if (! _infoUserAccount.equals(_existingUserAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "UserAccount(com.quavivia.parking.appservices.database.entities.core.UserAccount).\n"
                  + " Expected:\n" + _infoUserAccount + "\n"
                  + " Found:\n" + _existingUserAccount);
        }
        // Two columns, keyed and cascaded on userAccountId.
        final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(2);
        _columnsUserProfile.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("authenticationProvider", new TableInfo.Column("authenticationProvider", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfile = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysUserProfile.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<TableInfo.Index>(1);
        _indicesUserProfile.add(new TableInfo.Index("index_UserProfile_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        final TableInfo _infoUserProfile = new TableInfo("UserProfile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        final TableInfo _existingUserProfile = TableInfo.read(db, "UserProfile");
        if (! _infoUserProfile.equals(_existingUserProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "UserProfile(com.quavivia.parking.appservices.database.entities.core.UserProfile).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        // Sixteen columns. userAccountId is expected nullable, which is what lets a vehicle exist
        // without an account.
        final HashMap<String, TableInfo.Column> _columnsVehicle = new HashMap<String, TableInfo.Column>(16);
        _columnsVehicle.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("legacyVehicleId", new TableInfo.Column("legacyVehicleId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("vehicleType", new TableInfo.Column("vehicleType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("province", new TableInfo.Column("province", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("vehicleDescription", new TableInfo.Column("vehicleDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("isArchived", new TableInfo.Column("isArchived", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("imageFilePath", new TableInfo.Column("imageFilePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("sourceAsString", new TableInfo.Column("sourceAsString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("profileId", new TableInfo.Column("profileId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("profileName", new TableInfo.Column("profileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("lastActivityOnVehicle", new TableInfo.Column("lastActivityOnVehicle", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVehicle.put("isGuest", new TableInfo.Column("isGuest", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVehicle = new HashSet<TableInfo.ForeignKey>(1);
        // The cascade from UserAccount applies only to vehicles whose userAccountId is set.
        _foreignKeysVehicle.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        // Three expected indexes, including the non-unique one on licensePlate.
        final HashSet<TableInfo.Index> _indicesVehicle = new HashSet<TableInfo.Index>(3);
        _indicesVehicle.add(new TableInfo.Index("index_Vehicle_vehicleId", false, Arrays.asList("vehicleId"), Arrays.asList("ASC")));
        _indicesVehicle.add(new TableInfo.Index("index_Vehicle_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        _indicesVehicle.add(new TableInfo.Index("index_Vehicle_licensePlate", false, Arrays.asList("licensePlate"), Arrays.asList("ASC")));
        final TableInfo _infoVehicle = new TableInfo("Vehicle", _columnsVehicle, _foreignKeysVehicle, _indicesVehicle);
        final TableInfo _existingVehicle = TableInfo.read(db, "Vehicle");
        if (! _infoVehicle.equals(_existingVehicle)) {
          return new RoomOpenHelper.ValidationResult(false, "Vehicle(com.quavivia.parking.appservices.database.entities.core.Vehicle).\n"
                  + " Expected:\n" + _infoVehicle + "\n"
                  + " Found:\n" + _existingVehicle);
        }
        // Six required TEXT columns keyed by vendorId.
        final HashMap<String, TableInfo.Column> _columnsFPSCity = new HashMap<String, TableInfo.Column>(6);
        _columnsFPSCity.put("vendorId", new TableInfo.Column("vendorId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSCity.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSCity.put("siretNumber", new TableInfo.Column("siretNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSCity.put("acceptedPaymentTypesAsString", new TableInfo.Column("acceptedPaymentTypesAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSCity.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSCity.put("featuresAsString", new TableInfo.Column("featuresAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected, which keeps city rows independent of accounts.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFPSCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFPSCity = new HashSet<TableInfo.Index>(1);
        _indicesFPSCity.add(new TableInfo.Index("index_FPSCity_vendorId", false, Arrays.asList("vendorId"), Arrays.asList("ASC")));
        final TableInfo _infoFPSCity = new TableInfo("FPSCity", _columnsFPSCity, _foreignKeysFPSCity, _indicesFPSCity);
        final TableInfo _existingFPSCity = TableInfo.read(db, "FPSCity");
        if (! _infoFPSCity.equals(_existingFPSCity)) {
          return new RoomOpenHelper.ValidationResult(false, "FPSCity(com.quavivia.parking.appservices.database.entities.fps.FPSCity).\n"
                  + " Expected:\n" + _infoFPSCity + "\n"
                  + " Found:\n" + _existingFPSCity);
        }
        // Twenty-three columns, all required. isPayable is the only INTEGER, and the dates and
        // amounts are TEXT.
        final HashMap<String, TableInfo.Column> _columnsFPSFine = new HashMap<String, TableInfo.Column>(23);
        _columnsFPSFine.put("fineId", new TableInfo.Column("fineId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("fineLegalId", new TableInfo.Column("fineLegalId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("etag", new TableInfo.Column("etag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("typeAsString", new TableInfo.Column("typeAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("rootFineLegalId", new TableInfo.Column("rootFineLegalId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("parent", new TableInfo.Column("parent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("cityId", new TableInfo.Column("cityId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("licensePlate", new TableInfo.Column("licensePlate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("zoneId", new TableInfo.Column("zoneId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("parkId", new TableInfo.Column("parkId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("statementDateTimeAsString", new TableInfo.Column("statementDateTimeAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("notificationAuthority", new TableInfo.Column("notificationAuthority", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("authTransferDatetimeAsString", new TableInfo.Column("authTransferDatetimeAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("dateModifiedAsString", new TableInfo.Column("dateModifiedAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("validityDatetimeAsString", new TableInfo.Column("validityDatetimeAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("reducedDatetimeAsString", new TableInfo.Column("reducedDatetimeAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("finePriceAmountAsString", new TableInfo.Column("finePriceAmountAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("finePriceCurrencyAsString", new TableInfo.Column("finePriceCurrencyAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("reducedFinePriceAmountAsString", new TableInfo.Column("reducedFinePriceAmountAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("reducedFinePriceCurrencyAsString", new TableInfo.Column("reducedFinePriceCurrencyAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("paymentStatus", new TableInfo.Column("paymentStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSFine.put("isPayable", new TableInfo.Column("isPayable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // One foreign key, to UserAccount with cascade.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFPSFine = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFPSFine.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesFPSFine = new HashSet<TableInfo.Index>(2);
        _indicesFPSFine.add(new TableInfo.Index("index_FPSFine_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        _indicesFPSFine.add(new TableInfo.Index("index_FPSFine_fineId", false, Arrays.asList("fineId"), Arrays.asList("ASC")));
        final TableInfo _infoFPSFine = new TableInfo("FPSFine", _columnsFPSFine, _foreignKeysFPSFine, _indicesFPSFine);
        final TableInfo _existingFPSFine = TableInfo.read(db, "FPSFine");
        if (! _infoFPSFine.equals(_existingFPSFine)) {
          return new RoomOpenHelper.ValidationResult(false, "FPSFine(com.quavivia.parking.appservices.database.entities.fps.FPSFine).\n"
                  + " Expected:\n" + _infoFPSFine + "\n"
                  + " Found:\n" + _existingFPSFine);
        }
        // Four required columns keyed by fineId. paymentId is plain TEXT.
        final HashMap<String, TableInfo.Column> _columnsFPSOrderItem = new HashMap<String, TableInfo.Column>(4);
        _columnsFPSOrderItem.put("fineId", new TableInfo.Column("fineId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSOrderItem.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSOrderItem.put("orderItemTypeAsString", new TableInfo.Column("orderItemTypeAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSOrderItem.put("paymentId", new TableInfo.Column("paymentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Only the account link is expected. There is no foreign key from paymentId to FPSPayment.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFPSOrderItem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFPSOrderItem.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesFPSOrderItem = new HashSet<TableInfo.Index>(2);
        _indicesFPSOrderItem.add(new TableInfo.Index("index_FPSOrderItem_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        _indicesFPSOrderItem.add(new TableInfo.Index("index_FPSOrderItem_fineId", false, Arrays.asList("fineId"), Arrays.asList("ASC")));
        final TableInfo _infoFPSOrderItem = new TableInfo("FPSOrderItem", _columnsFPSOrderItem, _foreignKeysFPSOrderItem, _indicesFPSOrderItem);
        final TableInfo _existingFPSOrderItem = TableInfo.read(db, "FPSOrderItem");
        if (! _infoFPSOrderItem.equals(_existingFPSOrderItem)) {
          return new RoomOpenHelper.ValidationResult(false, "FPSOrderItem(com.quavivia.parking.appservices.database.entities.fps.FPSOrderItem).\n"
                  + " Expected:\n" + _infoFPSOrderItem + "\n"
                  + " Found:\n" + _existingFPSOrderItem);
        }
        // Three required columns. paymentId is the key that the rest of the payment chain builds
        // on.
        final HashMap<String, TableInfo.Column> _columnsFPSPayment = new HashMap<String, TableInfo.Column>(3);
        _columnsFPSPayment.put("paymentId", new TableInfo.Column("paymentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSPayment.put("lastModifiedDatetimeAsString", new TableInfo.Column("lastModifiedDatetimeAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSPayment.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFPSPayment = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFPSPayment.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesFPSPayment = new HashSet<TableInfo.Index>(2);
        _indicesFPSPayment.add(new TableInfo.Index("index_FPSPayment_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        _indicesFPSPayment.add(new TableInfo.Index("index_FPSPayment_paymentId", false, Arrays.asList("paymentId"), Arrays.asList("ASC")));
        final TableInfo _infoFPSPayment = new TableInfo("FPSPayment", _columnsFPSPayment, _foreignKeysFPSPayment, _indicesFPSPayment);
        final TableInfo _existingFPSPayment = TableInfo.read(db, "FPSPayment");
        if (! _infoFPSPayment.equals(_existingFPSPayment)) {
          return new RoomOpenHelper.ValidationResult(false, "FPSPayment(com.quavivia.parking.appservices.database.entities.fps.FPSPayment).\n"
                  + " Expected:\n" + _infoFPSPayment + "\n"
                  + " Found:\n" + _existingFPSPayment);
        }
        // The expected parent below is FPSPayment, matched on paymentId on both sides.
        final HashMap<String, TableInfo.Column> _columnsFPSPaymentResult = new HashMap<String, TableInfo.Column>(3);
        _columnsFPSPaymentResult.put("paymentId", new TableInfo.Column("paymentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSPaymentResult.put("fpsPaymentActionStatusCodeAsString", new TableInfo.Column("fpsPaymentActionStatusCodeAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSPaymentResult.put("fpsPaymentResultReasonAsString", new TableInfo.Column("fpsPaymentResultReasonAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFPSPaymentResult = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFPSPaymentResult.add(new TableInfo.ForeignKey("FPSPayment", "CASCADE", "NO ACTION", Arrays.asList("paymentId"), Arrays.asList("paymentId")));
        final HashSet<TableInfo.Index> _indicesFPSPaymentResult = new HashSet<TableInfo.Index>(1);
        _indicesFPSPaymentResult.add(new TableInfo.Index("index_FPSPaymentResult_paymentId", false, Arrays.asList("paymentId"), Arrays.asList("ASC")));
        final TableInfo _infoFPSPaymentResult = new TableInfo("FPSPaymentResult", _columnsFPSPaymentResult, _foreignKeysFPSPaymentResult, _indicesFPSPaymentResult);
        final TableInfo _existingFPSPaymentResult = TableInfo.read(db, "FPSPaymentResult");
        if (! _infoFPSPaymentResult.equals(_existingFPSPaymentResult)) {
          return new RoomOpenHelper.ValidationResult(false, "FPSPaymentResult(com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResult).\n"
                  + " Expected:\n" + _infoFPSPaymentResult + "\n"
                  + " Found:\n" + _existingFPSPaymentResult);
        }
        // A single column, which is both the key and the foreign key to FPSPaymentResult.
        final HashMap<String, TableInfo.Column> _columnsFPSPaymentResultContent = new HashMap<String, TableInfo.Column>(1);
        _columnsFPSPaymentResultContent.put("paymentId", new TableInfo.Column("paymentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFPSPaymentResultContent = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFPSPaymentResultContent.add(new TableInfo.ForeignKey("FPSPaymentResult", "CASCADE", "NO ACTION", Arrays.asList("paymentId"), Arrays.asList("paymentId")));
        final HashSet<TableInfo.Index> _indicesFPSPaymentResultContent = new HashSet<TableInfo.Index>(1);
        _indicesFPSPaymentResultContent.add(new TableInfo.Index("index_FPSPaymentResultContent_paymentId", false, Arrays.asList("paymentId"), Arrays.asList("ASC")));
        final TableInfo _infoFPSPaymentResultContent = new TableInfo("FPSPaymentResultContent", _columnsFPSPaymentResultContent, _foreignKeysFPSPaymentResultContent, _indicesFPSPaymentResultContent);
        final TableInfo _existingFPSPaymentResultContent = TableInfo.read(db, "FPSPaymentResultContent");
        if (! _infoFPSPaymentResultContent.equals(_existingFPSPaymentResultContent)) {
          return new RoomOpenHelper.ValidationResult(false, "FPSPaymentResultContent(com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResultContent).\n"
                  + " Expected:\n" + _infoFPSPaymentResultContent + "\n"
                  + " Found:\n" + _existingFPSPaymentResultContent);
        }
        // Eight required TEXT columns. The parent below is FPSPaymentResultContent.
        final HashMap<String, TableInfo.Column> _columnsFPSPaymentResultData = new HashMap<String, TableInfo.Column>(8);
        _columnsFPSPaymentResultData.put("paymentId", new TableInfo.Column("paymentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSPaymentResultData.put("paymentRefId", new TableInfo.Column("paymentRefId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSPaymentResultData.put("amountAsString", new TableInfo.Column("amountAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSPaymentResultData.put("challengeQuestion", new TableInfo.Column("challengeQuestion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSPaymentResultData.put("currencyAsString", new TableInfo.Column("currencyAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSPaymentResultData.put("paymentStatusAsString", new TableInfo.Column("paymentStatusAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSPaymentResultData.put("transactionStatusAsString", new TableInfo.Column("transactionStatusAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFPSPaymentResultData.put("createdTimestampAsString", new TableInfo.Column("createdTimestampAsString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFPSPaymentResultData = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFPSPaymentResultData.add(new TableInfo.ForeignKey("FPSPaymentResultContent", "CASCADE", "NO ACTION", Arrays.asList("paymentId"), Arrays.asList("paymentId")));
        final HashSet<TableInfo.Index> _indicesFPSPaymentResultData = new HashSet<TableInfo.Index>(1);
        _indicesFPSPaymentResultData.add(new TableInfo.Index("index_FPSPaymentResultData_paymentId", false, Arrays.asList("paymentId"), Arrays.asList("ASC")));
        final TableInfo _infoFPSPaymentResultData = new TableInfo("FPSPaymentResultData", _columnsFPSPaymentResultData, _foreignKeysFPSPaymentResultData, _indicesFPSPaymentResultData);
        final TableInfo _existingFPSPaymentResultData = TableInfo.read(db, "FPSPaymentResultData");
        if (! _infoFPSPaymentResultData.equals(_existingFPSPaymentResultData)) {
          return new RoomOpenHelper.ValidationResult(false, "FPSPaymentResultData(com.quavivia.parking.appservices.database.entities.fps.FPSPaymentResultData).\n"
                  + " Expected:\n" + _infoFPSPaymentResultData + "\n"
                  + " Found:\n" + _existingFPSPaymentResultData);
        }
        // Three columns. pedestrianCode is expected nullable.
        final HashMap<String, TableInfo.Column> _columnsOffStreetOperator = new HashMap<String, TableInfo.Column>(3);
        _columnsOffStreetOperator.put("operatorId", new TableInfo.Column("operatorId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffStreetOperator.put("operatorName", new TableInfo.Column("operatorName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffStreetOperator.put("pedestrianCode", new TableInfo.Column("pedestrianCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys are expected for operators.
        final HashSet<TableInfo.ForeignKey> _foreignKeysOffStreetOperator = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOffStreetOperator = new HashSet<TableInfo.Index>(1);
        _indicesOffStreetOperator.add(new TableInfo.Index("index_OffStreetOperator_operatorId", false, Arrays.asList("operatorId"), Arrays.asList("ASC")));
        final TableInfo _infoOffStreetOperator = new TableInfo("OffStreetOperator", _columnsOffStreetOperator, _foreignKeysOffStreetOperator, _indicesOffStreetOperator);
        final TableInfo _existingOffStreetOperator = TableInfo.read(db, "OffStreetOperator");
        if (! _infoOffStreetOperator.equals(_existingOffStreetOperator)) {
          return new RoomOpenHelper.ValidationResult(false, "OffStreetOperator(com.quavivia.parking.appservices.database.entities.offstreet.OffStreetOperator).\n"
                  + " Expected:\n" + _infoOffStreetOperator + "\n"
                  + " Found:\n" + _existingOffStreetOperator);
        }
        // Key positions 1 and 2 give the composite key (operatorId, vehicleId). status is
        // required.
        final HashMap<String, TableInfo.Column> _columnsOffStreetOperatorStatus = new HashMap<String, TableInfo.Column>(3);
        _columnsOffStreetOperatorStatus.put("operatorId", new TableInfo.Column("operatorId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffStreetOperatorStatus.put("vehicleId", new TableInfo.Column("vehicleId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOffStreetOperatorStatus.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOffStreetOperatorStatus = new HashSet<TableInfo.ForeignKey>(1);
        // Only operatorId cascades. vehicleId has an index but no parent table.
        _foreignKeysOffStreetOperatorStatus.add(new TableInfo.ForeignKey("OffStreetOperator", "CASCADE", "NO ACTION", Arrays.asList("operatorId"), Arrays.asList("operatorId")));
        final HashSet<TableInfo.Index> _indicesOffStreetOperatorStatus = new HashSet<TableInfo.Index>(2);
        _indicesOffStreetOperatorStatus.add(new TableInfo.Index("index_OffStreetOperatorStatus_operatorId", false, Arrays.asList("operatorId"), Arrays.asList("ASC")));
        _indicesOffStreetOperatorStatus.add(new TableInfo.Index("index_OffStreetOperatorStatus_vehicleId", false, Arrays.asList("vehicleId"), Arrays.asList("ASC")));
        final TableInfo _infoOffStreetOperatorStatus = new TableInfo("OffStreetOperatorStatus", _columnsOffStreetOperatorStatus, _foreignKeysOffStreetOperatorStatus, _indicesOffStreetOperatorStatus);
        final TableInfo _existingOffStreetOperatorStatus = TableInfo.read(db, "OffStreetOperatorStatus");
        if (! _infoOffStreetOperatorStatus.equals(_existingOffStreetOperatorStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "OffStreetOperatorStatus(com.quavivia.parking.appservices.database.entities.offstreet.OffStreetOperatorStatus).\n"
                  + " Expected:\n" + _infoOffStreetOperatorStatus + "\n"
                  + " Found:\n" + _existingOffStreetOperatorStatus);
        }
        // Eighteen columns. id is expected NOT NULL at key position 1, unlike the nullable
        // AUTOINCREMENT ids of Location, ParkingQuoteItem, RateOption and RestrictionPeriod.
        final HashMap<String, TableInfo.Column> _columnsPremierBaysSession = new HashMap<String, TableInfo.Column>(18);
        _columnsPremierBaysSession.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("memberId", new TableInfo.Column("memberId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("startTime", new TableInfo.Column("startTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("endTime", new TableInfo.Column("endTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("createdBy", new TableInfo.Column("createdBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("locationName", new TableInfo.Column("locationName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("ticketType", new TableInfo.Column("ticketType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("extBay", new TableInfo.Column("extBay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("transactionAmount", new TableInfo.Column("transactionAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("vatAmount", new TableInfo.Column("vatAmount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("currency", new TableInfo.Column("currency", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("isExtensionAllowed", new TableInfo.Column("isExtensionAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("periodType", new TableInfo.Column("periodType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("licensePlates", new TableInfo.Column("licensePlates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysSession.put("vehicleIDs", new TableInfo.Column("vehicleIDs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPremierBaysSession = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPremierBaysSession.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesPremierBaysSession = new HashSet<TableInfo.Index>(1);
        _indicesPremierBaysSession.add(new TableInfo.Index("index_PremierBaysSession_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        final TableInfo _infoPremierBaysSession = new TableInfo("PremierBaysSession", _columnsPremierBaysSession, _foreignKeysPremierBaysSession, _indicesPremierBaysSession);
        final TableInfo _existingPremierBaysSession = TableInfo.read(db, "PremierBaysSession");
        if (! _infoPremierBaysSession.equals(_existingPremierBaysSession)) {
          // The message names the table PremierBaysSession together with the entity class
          // PremierBaysStoreSession. Table and class names differ here.
          return new RoomOpenHelper.ValidationResult(false, "PremierBaysSession(com.quavivia.parking.appservices.database.entities.premierbays.PremierBaysStoreSession).\n"
                  + " Expected:\n" + _infoPremierBaysSession + "\n"
                  + " Found:\n" + _existingPremierBaysSession);
        }
        // Eleven columns. id, totalBays, timezone, countryCode and isEnabled are the required
        // ones.
        final HashMap<String, TableInfo.Column> _columnsPremierBaysPublicLocation = new HashMap<String, TableInfo.Column>(11);
        _columnsPremierBaysPublicLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysPublicLocation.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysPublicLocation.put("vendorLocationId", new TableInfo.Column("vendorLocationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysPublicLocation.put("totalBays", new TableInfo.Column("totalBays", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysPublicLocation.put("timezone", new TableInfo.Column("timezone", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysPublicLocation.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysPublicLocation.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysPublicLocation.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysPublicLocation.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysPublicLocation.put("taxCode", new TableInfo.Column("taxCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPremierBaysPublicLocation.put("vendorId", new TableInfo.Column("vendorId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys and no indexes are expected, matching the DDL.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPremierBaysPublicLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPremierBaysPublicLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPremierBaysPublicLocation = new TableInfo("PremierBaysPublicLocation", _columnsPremierBaysPublicLocation, _foreignKeysPremierBaysPublicLocation, _indicesPremierBaysPublicLocation);
        final TableInfo _existingPremierBaysPublicLocation = TableInfo.read(db, "PremierBaysPublicLocation");
        if (! _infoPremierBaysPublicLocation.equals(_existingPremierBaysPublicLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "PremierBaysPublicLocation(com.quavivia.parking.appservices.database.entities.premierbays.PremierBaysPublicLocation).\n"
                  + " Expected:\n" + _infoPremierBaysPublicLocation + "\n"
                  + " Found:\n" + _existingPremierBaysPublicLocation);
        }
        // The default strings are the SQL literals from the DDL, a quoted literal for TEXT and 0
        // for INTEGER. The defaults in createAllTables and in these entries must change together.
        final HashMap<String, TableInfo.Column> _columnsMnoPaymentAccount = new HashMap<String, TableInfo.Column>(10);
        _columnsMnoPaymentAccount.put("payment_account_id", new TableInfo.Column("payment_account_id", "TEXT", true, 1, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMnoPaymentAccount.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMnoPaymentAccount.put("account_type", new TableInfo.Column("account_type", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMnoPaymentAccount.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMnoPaymentAccount.put("operator", new TableInfo.Column("operator", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMnoPaymentAccount.put("payment_scope", new TableInfo.Column("payment_scope", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMnoPaymentAccount.put("creation_status", new TableInfo.Column("creation_status", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMnoPaymentAccount.put("expiry_month", new TableInfo.Column("expiry_month", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMnoPaymentAccount.put("expiry_year", new TableInfo.Column("expiry_year", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsMnoPaymentAccount.put("created_on", new TableInfo.Column("created_on", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMnoPaymentAccount = new HashSet<TableInfo.ForeignKey>(1);
        // The foreign-key column is the camelCase userAccountId, while the other columns are
        // snake_case.
        _foreignKeysMnoPaymentAccount.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesMnoPaymentAccount = new HashSet<TableInfo.Index>(1);
        _indicesMnoPaymentAccount.add(new TableInfo.Index("index_mno_payment_account_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        final TableInfo _infoMnoPaymentAccount = new TableInfo("mno_payment_account", _columnsMnoPaymentAccount, _foreignKeysMnoPaymentAccount, _indicesMnoPaymentAccount);
        final TableInfo _existingMnoPaymentAccount = TableInfo.read(db, "mno_payment_account");
        if (! _infoMnoPaymentAccount.equals(_existingMnoPaymentAccount)) {
          return new RoomOpenHelper.ValidationResult(false, "mno_payment_account(com.quavivia.parking.appservices.database.entities.payment.MnoPaymentAccount).\n"
                  + " Expected:\n" + _infoMnoPaymentAccount + "\n"
                  + " Found:\n" + _existingMnoPaymentAccount);
        }
        // Five columns. name and version hold key positions 1 and 2, and contact_methods is
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsUserConsent = new HashMap<String, TableInfo.Column>(5);
        _columnsUserConsent.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConsent.put("version", new TableInfo.Column("version", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConsent.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConsent.put("consent_type", new TableInfo.Column("consent_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserConsent.put("contact_methods", new TableInfo.Column("contact_methods", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Neither foreign keys nor indexes are expected for consents.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserConsent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserConsent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserConsent = new TableInfo("UserConsent", _columnsUserConsent, _foreignKeysUserConsent, _indicesUserConsent);
        final TableInfo _existingUserConsent = TableInfo.read(db, "UserConsent");
        if (! _infoUserConsent.equals(_existingUserConsent)) {
          return new RoomOpenHelper.ValidationResult(false, "UserConsent(com.quavivia.parking.appservices.database.entities.consent.UserConsent).\n"
                  + " Expected:\n" + _infoUserConsent + "\n"
                  + " Found:\n" + _existingUserConsent);
        }
        // Six required columns keyed by (name, version), the same key as UserConsent.
        final HashMap<String, TableInfo.Column> _columnsConsentMetaData = new HashMap<String, TableInfo.Column>(6);
        _columnsConsentMetaData.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsentMetaData.put("version", new TableInfo.Column("version", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsentMetaData.put("language", new TableInfo.Column("language", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsentMetaData.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsentMetaData.put("display_description", new TableInfo.Column("display_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConsentMetaData.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys, so metadata is not tied to UserConsent rows.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConsentMetaData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesConsentMetaData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoConsentMetaData = new TableInfo("ConsentMetaData", _columnsConsentMetaData, _foreignKeysConsentMetaData, _indicesConsentMetaData);
        final TableInfo _existingConsentMetaData = TableInfo.read(db, "ConsentMetaData");
        if (! _infoConsentMetaData.equals(_existingConsentMetaData)) {
          return new RoomOpenHelper.ValidationResult(false, "ConsentMetaData(com.quavivia.parking.appservices.database.entities.consent.ConsentMetaData).\n"
                  + " Expected:\n" + _infoConsentMetaData + "\n"
                  + " Found:\n" + _existingConsentMetaData);
        }
        // Eight required TEXT columns keyed by orderId.
        final HashMap<String, TableInfo.Column> _columnsPaymentOrder = new HashMap<String, TableInfo.Column>(8);
        _columnsPaymentOrder.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentOrder.put("userAccountId", new TableInfo.Column("userAccountId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentOrder.put("productOrderId", new TableInfo.Column("productOrderId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentOrder.put("productItemId", new TableInfo.Column("productItemId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentOrder.put("orderStatus", new TableInfo.Column("orderStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentOrder.put("transactionId", new TableInfo.Column("transactionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentOrder.put("transactionStatus", new TableInfo.Column("transactionStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPaymentOrder.put("productType", new TableInfo.Column("productType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPaymentOrder = new HashSet<TableInfo.ForeignKey>(1);
        // Orders cascade with their account.
        _foreignKeysPaymentOrder.add(new TableInfo.ForeignKey("UserAccount", "CASCADE", "NO ACTION", Arrays.asList("userAccountId"), Arrays.asList("userAccountId")));
        final HashSet<TableInfo.Index> _indicesPaymentOrder = new HashSet<TableInfo.Index>(2);
        _indicesPaymentOrder.add(new TableInfo.Index("index_PaymentOrder_orderId", false, Arrays.asList("orderId"), Arrays.asList("ASC")));
        _indicesPaymentOrder.add(new TableInfo.Index("index_PaymentOrder_userAccountId", false, Arrays.asList("userAccountId"), Arrays.asList("ASC")));
        final TableInfo _infoPaymentOrder = new TableInfo("PaymentOrder", _columnsPaymentOrder, _foreignKeysPaymentOrder, _indicesPaymentOrder);
        final TableInfo _existingPaymentOrder = TableInfo.read(db, "PaymentOrder");
        if (! _infoPaymentOrder.equals(_existingPaymentOrder)) {
          return new RoomOpenHelper.ValidationResult(false, "PaymentOrder(com.quavivia.parking.appservices.database.entities.core.PaymentOrder).\n"
                  + " Expected:\n" + _infoPaymentOrder + "\n"
                  + " Found:\n" + _existingPaymentOrder);
        }
        // Reached only when all 33 comparisons matched. The null message signals no error.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "22ae5be5065c27b78ff5fa4eca053aba", "14a3f89afa91dbff9ecdc915b0fb2e88");
    // Builds the helper configuration from the builder's context and file name, with the
    // RoomOpenHelper as callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory carried in config decides which SQLite implementation backs the helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Names every table whose writes notify observers of queries that read it.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because the schema declares no FTS shadow tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no database views.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names must match the schema exactly, including the snake_case mno_payment_account. A table
    // left off this list never triggers refreshes of observed queries that read it, so a new table
    // must be added here as well as in createAllTables and onValidateSchema.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "DevicePreference","Eligibility","Location","ParkingAccount","UserAccountPreferences","ParkingAccountPushPreferences","ParkingQuote","ParkingQuoteItem","ParkingSession","ParkingSessionHistory","ParkingSessionIncrement","PaymentAccount","RateOption","RestrictionPeriod","StopParkingInfo","UserAccount","UserProfile","Vehicle","FPSCity","FPSFine","FPSOrderItem","FPSPayment","FPSPaymentResult","FPSPaymentResultContent","FPSPaymentResultData","OffStreetOperator","OffStreetOperatorStatus","PremierBaysSession","PremierBaysPublicLocation","mno_payment_account","UserConsent","ConsentMetaData","PaymentOrder");
  }

  /**
   * Empties every entity table in one transaction. Foreign keys are checked only at the commit, so
   * the order of the deletes does not matter. Room's own table keeps its row.
   */
  @Override
  public void clearAllTables() {
    // Room's check throws when this runs on the main thread, unless the builder allowed
    // main-thread queries.
    super.assertNotMainThread();
    // Getting the writable connection can itself trigger creation, migration and validation if the
    // database has not been opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so other connections never see a half-cleared database.
      // A failure before setTransactionSuccessful rolls every delete back.
      super.beginTransaction();
      // The deferral lasts only until this transaction ends.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // Deleting parents such as UserAccount or ParkingSession also cascades into their children,
      // so later DELETE statements on those children may find no rows left. They still run and
      // remove zero rows.
      _db.execSQL("DELETE FROM `DevicePreference`");
      _db.execSQL("DELETE FROM `Eligibility`");
      _db.execSQL("DELETE FROM `Location`");
      _db.execSQL("DELETE FROM `ParkingAccount`");
      _db.execSQL("DELETE FROM `UserAccountPreferences`");
      _db.execSQL("DELETE FROM `ParkingAccountPushPreferences`");
      _db.execSQL("DELETE FROM `ParkingQuote`");
      _db.execSQL("DELETE FROM `ParkingQuoteItem`");
      _db.execSQL("DELETE FROM `ParkingSession`");
      _db.execSQL("DELETE FROM `ParkingSessionHistory`");
      _db.execSQL("DELETE FROM `ParkingSessionIncrement`");
      _db.execSQL("DELETE FROM `PaymentAccount`");
      _db.execSQL("DELETE FROM `RateOption`");
      _db.execSQL("DELETE FROM `RestrictionPeriod`");
      _db.execSQL("DELETE FROM `StopParkingInfo`");
      // With foreign keys on, this delete cascades through every account-owned table and on into
      // the ParkingSession and FPSPayment chains.
      _db.execSQL("DELETE FROM `UserAccount`");
      _db.execSQL("DELETE FROM `UserProfile`");
      _db.execSQL("DELETE FROM `Vehicle`");
      _db.execSQL("DELETE FROM `FPSCity`");
      _db.execSQL("DELETE FROM `FPSFine`");
      _db.execSQL("DELETE FROM `FPSOrderItem`");
      _db.execSQL("DELETE FROM `FPSPayment`");
      _db.execSQL("DELETE FROM `FPSPaymentResult`");
      _db.execSQL("DELETE FROM `FPSPaymentResultContent`");
      _db.execSQL("DELETE FROM `FPSPaymentResultData`");
      _db.execSQL("DELETE FROM `OffStreetOperator`");
      _db.execSQL("DELETE FROM `OffStreetOperatorStatus`");
      _db.execSQL("DELETE FROM `PremierBaysSession`");
      _db.execSQL("DELETE FROM `PremierBaysPublicLocation`");
      _db.execSQL("DELETE FROM `mno_payment_account`");
      _db.execSQL("DELETE FROM `UserConsent`");
      _db.execSQL("DELETE FROM `ConsentMetaData`");
      _db.execSQL("DELETE FROM `PaymentOrder`");
      // endTransaction below commits only if this line was reached. Otherwise it rolls back.
      super.setTransactionSuccessful();
    } finally {
      // Ending the outermost transaction also lets the invalidation tracker pick up the cleared
      // tables and notify observers.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called within an outer
      // transaction that is still open, the file is left unvacuumed; otherwise VACUUM rebuilds it
      // and releases the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing. Room uses
   * this map while building the database to check that every required converter was supplied
   * through the builder.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The map is new on each call, so callers may keep or change it without affecting later calls.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The key is the interface and the list comes from the static getRequiredConverters of the
    // matching _Impl class. Adding a DAO means adding its pair here.
    _typeConvertersMap.put(DevicePreferenceDao.class, DevicePreferenceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EligibilityDao.class, EligibilityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParkingAccountDao.class, ParkingAccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserAccountPreferencesDao.class, UserAccountPreferencesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParkingAccountPushPreferencesDao.class, ParkingAccountPushPreferencesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParkingQuoteDao.class, ParkingQuoteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParkingQuoteItemDao.class, ParkingQuoteItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParkingSessionDao.class, ParkingSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParkingSessionHistoryDao.class, ParkingSessionHistoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParkingSessionIncrementDao.class, ParkingSessionIncrementDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaymentAccountDao.class, PaymentAccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RateOptionDao.class, RateOptionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RestrictionPeriodDao.class, RestrictionPeriodDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(StopParkingInfoDao.class, StopParkingInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserAccountDao.class, UserAccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserProfileDao.class, UserProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VehicleDao.class, VehicleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FPSCityDao.class, FPSCityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FPSFineDao.class, FPSFineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FPSOrderItemDao.class, FPSOrderItemDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FPSPaymentResultDataDao.class, FPSPaymentResultDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FPSPaymentResultContentDao.class, FPSPaymentResultContentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FPSPaymentResultDao.class, FPSPaymentResultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FPSPaymentDao.class, FPSPaymentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OffStreetOperatorStatusDao.class, OffStreetOperatorStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OffStreetOperatorDao.class, OffStreetOperatorDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PremierBaysDao.class, PremierBaysDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserConsentDao.class, UserConsentDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConsentMetaDataDao.class, ConsentMetaDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MnoPaymentAccountDao.class, MnoPaymentAccountDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PaymentOrderDao.class, PaymentOrderDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns a new empty set: no AutoMigrationSpec classes are required, so the builder need not
   * supply any.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * No automatic migrations exist. Each upgrade to schema version 16 needs Migration objects given
   * to the builder, or the destructive rebuild through dropAllTables if the builder allows it;
   * otherwise opening an older file fails.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The autoMigrationSpecs argument is not read, because there is nothing to configure.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Double-checked locking. The unsynchronized read serves every call after the first, and the
   * second null check inside synchronized(this) stops two threads that both saw null from building
   * two instances. Locking on this shares one monitor with every other DAO accessor and with any
   * other code that synchronizes on the database object.
   */
  @Override
  public EligibilityDao eligibilityDao() {
    if (_eligibilityDao != null) {
      return _eligibilityDao;
    } else {
      synchronized(this) {
        // Second check: another thread may have filled the field while this one waited for the
        // lock.
        if(_eligibilityDao == null) {
          // The implementation receives this database. The volatile write publishes the finished
          // object to readers outside the lock.
          _eligibilityDao = new EligibilityDao_Impl(this);
        }
        // Returns from inside the lock, so the caller always gets the instance that ended up in
        // the field.
        return _eligibilityDao;
      }
    }
  }

  /**
   * Same lazy, lock-guarded pattern as eligibilityDao(). LocationDao_Impl is built with this
   * database on the first call and reused afterwards.
   */
  @Override
  public LocationDao locationDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new LocationDao_Impl(this);
        }
        return _locationDao;
      }
    }
  }

  /**
   * Returns the single ParkingAccountDao for this database object, creating it on first use under
   * the database lock.
   */
  @Override
  public ParkingAccountDao parkingAccountDao() {
    if (_parkingAccountDao != null) {
      return _parkingAccountDao;
    } else {
      synchronized(this) {
        if(_parkingAccountDao == null) {
          _parkingAccountDao = new ParkingAccountDao_Impl(this);
        }
        return _parkingAccountDao;
      }
    }
  }

  /**
   * Lazily builds UserAccountPreferencesDao_Impl once. Concurrent first calls wait on the same
   * monitor and then share the result.
   */
  @Override
  public UserAccountPreferencesDao userAccountPreferencesDao() {
    if (_userAccountPreferencesDao != null) {
      return _userAccountPreferencesDao;
    } else {
      synchronized(this) {
        if(_userAccountPreferencesDao == null) {
          _userAccountPreferencesDao = new UserAccountPreferencesDao_Impl(this);
        }
        return _userAccountPreferencesDao;
      }
    }
  }

  /**
   * First call constructs ParkingQuoteDao_Impl with this database, and later calls return the
   * cached field without locking.
   */
  @Override
  public ParkingQuoteDao parkingQuoteDao() {
    if (_parkingQuoteDao != null) {
      return _parkingQuoteDao;
    } else {
      synchronized(this) {
        if(_parkingQuoteDao == null) {
          _parkingQuoteDao = new ParkingQuoteDao_Impl(this);
        }
        return _parkingQuoteDao;
      }
    }
  }

  /**
   * Same double-checked creation. Every caller receives the same ParkingQuoteItemDao instance.
   */
  @Override
  public ParkingQuoteItemDao parkingQuoteItemDao() {
    if (_parkingQuoteItemDao != null) {
      return _parkingQuoteItemDao;
    } else {
      synchronized(this) {
        if(_parkingQuoteItemDao == null) {
          _parkingQuoteItemDao = new ParkingQuoteItemDao_Impl(this);
        }
        return _parkingQuoteItemDao;
      }
    }
  }

  /**
   * Builds ParkingSessionDao_Impl on demand and caches it in the volatile field for lock-free
   * reads later.
   */
  @Override
  public ParkingSessionDao parkingSessionDao() {
    if (_parkingSessionDao != null) {
      return _parkingSessionDao;
    } else {
      synchronized(this) {
        if(_parkingSessionDao == null) {
          _parkingSessionDao = new ParkingSessionDao_Impl(this);
        }
        return _parkingSessionDao;
      }
    }
  }

  /**
   * Creates the history DAO once, guarded by synchronized(this), and returns the cached instance
   * afterwards.
   */
  @Override
  public ParkingSessionHistoryDao parkingSessionHistoryDao() {
    if (_parkingSessionHistoryDao != null) {
      return _parkingSessionHistoryDao;
    } else {
      synchronized(this) {
        if(_parkingSessionHistoryDao == null) {
          _parkingSessionHistoryDao = new ParkingSessionHistoryDao_Impl(this);
        }
        return _parkingSessionHistoryDao;
      }
    }
  }

  /**
   * Lazily constructed and then reused. The null check inside the lock keeps concurrent first
   * calls from creating two ParkingSessionIncrementDao_Impl objects.
   */
  @Override
  public ParkingSessionIncrementDao parkingSessionIncrementDao() {
    if (_parkingSessionIncrementDao != null) {
      return _parkingSessionIncrementDao;
    } else {
      synchronized(this) {
        if(_parkingSessionIncrementDao == null) {
          _parkingSessionIncrementDao = new ParkingSessionIncrementDao_Impl(this);
        }
        return _parkingSessionIncrementDao;
      }
    }
  }

  /**
   * First use constructs PaymentAccountDao_Impl with this database, and later calls skip the lock.
   */
  @Override
  public PaymentAccountDao paymentAccountDao() {
    if (_paymentAccountDao != null) {
      return _paymentAccountDao;
    } else {
      synchronized(this) {
        if(_paymentAccountDao == null) {
          _paymentAccountDao = new PaymentAccountDao_Impl(this);
        }
        return _paymentAccountDao;
      }
    }
  }

  /**
   * Same pattern: one RateOptionDao per database object, built on first request.
   */
  @Override
  public RateOptionDao rateOptionDao() {
    if (_rateOptionDao != null) {
      return _rateOptionDao;
    } else {
      synchronized(this) {
        if(_rateOptionDao == null) {
          _rateOptionDao = new RateOptionDao_Impl(this);
        }
        return _rateOptionDao;
      }
    }
  }

  /**
   * Returns the cached RestrictionPeriodDao, creating it under the lock when the field is still
   * null.
   */
  @Override
  public RestrictionPeriodDao restrictionPeriodDao() {
    if (_restrictionPeriodDao != null) {
      return _restrictionPeriodDao;
    } else {
      synchronized(this) {
        if(_restrictionPeriodDao == null) {
          _restrictionPeriodDao = new RestrictionPeriodDao_Impl(this);
        }
        return _restrictionPeriodDao;
      }
    }
  }

  /**
   * Lazily creates StopParkingInfoDao_Impl, and the volatile field makes the finished object
   * visible to other threads.
   */
  @Override
  public StopParkingInfoDao stopParkingInfoDao() {
    if (_stopParkingInfoDao != null) {
      return _stopParkingInfoDao;
    } else {
      synchronized(this) {
        if(_stopParkingInfoDao == null) {
          _stopParkingInfoDao = new StopParkingInfoDao_Impl(this);
        }
        return _stopParkingInfoDao;
      }
    }
  }

  /**
   * One UserAccountDao per database object, made on the first call through double-checked locking.
   */
  @Override
  public UserAccountDao userAccountDao() {
    if (_userAccountDao != null) {
      return _userAccountDao;
    } else {
      synchronized(this) {
        if(_userAccountDao == null) {
          _userAccountDao = new UserAccountDao_Impl(this);
        }
        return _userAccountDao;
      }
    }
  }

  /**
   * First call builds UserProfileDao_Impl, and every later call returns that same object.
   */
  @Override
  public UserProfileDao userProfileDao() {
    if (_userProfileDao != null) {
      return _userProfileDao;
    } else {
      synchronized(this) {
        if(_userProfileDao == null) {
          _userProfileDao = new UserProfileDao_Impl(this);
        }
        return _userProfileDao;
      }
    }
  }

  /**
   * Lazily constructs VehicleDao_Impl under the database monitor and caches it.
   */
  @Override
  public VehicleDao vehicleDao() {
    if (_vehicleDao != null) {
      return _vehicleDao;
    } else {
      synchronized(this) {
        if(_vehicleDao == null) {
          _vehicleDao = new VehicleDao_Impl(this);
        }
        return _vehicleDao;
      }
    }
  }

  /**
   * Caches the FPSCityDao in _fPSCityDao. The accessor name uses lower-case fps while the field
   * keeps the type's capitals.
   */
  @Override
  public FPSCityDao fpsCityDao() {
    if (_fPSCityDao != null) {
      return _fPSCityDao;
    } else {
      synchronized(this) {
        if(_fPSCityDao == null) {
          _fPSCityDao = new FPSCityDao_Impl(this);
        }
        return _fPSCityDao;
      }
    }
  }

  /**
   * Same lazy, once-only creation for FPSFineDao_Impl.
   */
  @Override
  public FPSFineDao fpsFineDao() {
    if (_fPSFineDao != null) {
      return _fPSFineDao;
    } else {
      synchronized(this) {
        if(_fPSFineDao == null) {
          _fPSFineDao = new FPSFineDao_Impl(this);
        }
        return _fPSFineDao;
      }
    }
  }

  /**
   * Returns the shared FPSOrderItemDao, building it on first request.
   */
  @Override
  public FPSOrderItemDao fpsOrderItemDao() {
    if (_fPSOrderItemDao != null) {
      return _fPSOrderItemDao;
    } else {
      synchronized(this) {
        if(_fPSOrderItemDao == null) {
          _fPSOrderItemDao = new FPSOrderItemDao_Impl(this);
        }
        return _fPSOrderItemDao;
      }
    }
  }

  /**
   * Lazily builds FPSPaymentResultDataDao_Impl once and reuses it.
   */
  @Override
  public FPSPaymentResultDataDao fpsPaymentResultDataDao() {
    if (_fPSPaymentResultDataDao != null) {
      return _fPSPaymentResultDataDao;
    } else {
      synchronized(this) {
        if(_fPSPaymentResultDataDao == null) {
          _fPSPaymentResultDataDao = new FPSPaymentResultDataDao_Impl(this);
        }
        return _fPSPaymentResultDataDao;
      }
    }
  }

  /**
   * First call creates FPSPaymentResultContentDao_Impl under the lock, and later calls read the
   * volatile field directly.
   */
  @Override
  public FPSPaymentResultContentDao fpsPaymentResultContentDao() {
    if (_fPSPaymentResultContentDao != null) {
      return _fPSPaymentResultContentDao;
    } else {
      synchronized(this) {
        if(_fPSPaymentResultContentDao == null) {
          _fPSPaymentResultContentDao = new FPSPaymentResultContentDao_Impl(this);
        }
        return _fPSPaymentResultContentDao;
      }
    }
  }

  /**
   * One FPSPaymentResultDao per database object, made on demand.
   */
  @Override
  public FPSPaymentResultDao fpsPaymentResultDao() {
    if (_fPSPaymentResultDao != null) {
      return _fPSPaymentResultDao;
    } else {
      synchronized(this) {
        if(_fPSPaymentResultDao == null) {
          _fPSPaymentResultDao = new FPSPaymentResultDao_Impl(this);
        }
        return _fPSPaymentResultDao;
      }
    }
  }

  /**
   * Lazily constructs FPSPaymentDao_Impl and caches it for lock-free reuse.
   */
  @Override
  public FPSPaymentDao fpsPaymentDao() {
    if (_fPSPaymentDao != null) {
      return _fPSPaymentDao;
    } else {
      synchronized(this) {
        if(_fPSPaymentDao == null) {
          _fPSPaymentDao = new FPSPaymentDao_Impl(this);
        }
        return _fPSPaymentDao;
      }
    }
  }

  /**
   * Same double-checked pattern. PremierBaysDao_Impl is created once with this database.
   */
  @Override
  public PremierBaysDao premierBaysDao() {
    if (_premierBaysDao != null) {
      return _premierBaysDao;
    } else {
      synchronized(this) {
        if(_premierBaysDao == null) {
          _premierBaysDao = new PremierBaysDao_Impl(this);
        }
        return _premierBaysDao;
      }
    }
  }

  /**
   * Returns the cached UserConsentDao, creating it under synchronized(this) on first use.
   */
  @Override
  public UserConsentDao userConsentDao() {
    if (_userConsentDao != null) {
      return _userConsentDao;
    } else {
      synchronized(this) {
        if(_userConsentDao == null) {
          _userConsentDao = new UserConsentDao_Impl(this);
        }
        return _userConsentDao;
      }
    }
  }

  /**
   * Lazily builds ConsentMetaDataDao_Impl once per database object.
   */
  @Override
  public ConsentMetaDataDao consentMetaDataDao() {
    if (_consentMetaDataDao != null) {
      return _consentMetaDataDao;
    } else {
      synchronized(this) {
        if(_consentMetaDataDao == null) {
          _consentMetaDataDao = new ConsentMetaDataDao_Impl(this);
        }
        return _consentMetaDataDao;
      }
    }
  }

  /**
   * Overrides the superclass accessor mnoPaymentMethodDao, which returns a MnoPaymentAccountDao
   * cached in _mnoPaymentAccountDao and built lazily like the others.
   */
  @Override
  public MnoPaymentAccountDao mnoPaymentMethodDao() {
    if (_mnoPaymentAccountDao != null) {
      return _mnoPaymentAccountDao;
    } else {
      synchronized(this) {
        if(_mnoPaymentAccountDao == null) {
          _mnoPaymentAccountDao = new MnoPaymentAccountDao_Impl(this);
        }
        return _mnoPaymentAccountDao;
      }
    }
  }

  /**
   * Last of the lazily created DAOs. PaymentOrderDao_Impl is constructed once under the lock and
   * shared by all callers afterwards.
   */
  @Override
  public PaymentOrderDao paymentOrderDao() {
    if (_paymentOrderDao != null) {
      return _paymentOrderDao;
    } else {
      synchronized(this) {
        if(_paymentOrderDao == null) {
          _paymentOrderDao = new PaymentOrderDao_Impl(this);
        }
        return _paymentOrderDao;
      }
    }
  }
}
