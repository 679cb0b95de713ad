/*
 * Defines the Room database for the parking app: abstract accessors hand out the DAOs, and the
 * companion keeps one shared instance plus the schema migrations from version 1 up to 16. Callers
 * pass a configured RoomDatabase.Builder to getInstance, which registers all fifteen migrations
 * and builds the database the first time; later calls return the stored object. When an older
 * database file is opened, Room chains the migrations in version order, each one adding columns or
 * tables so the final schema matches what the entity classes declare. destroyInstance closes the
 * shared object and clears it, so the next getInstance builds a new one from whatever builder it
 * is then given.
 */
package com.quavivia.parking.appservices.database.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.quavivia.parking.appservices.database.dao.consent.ConsentMetaDataDao
import com.quavivia.parking.appservices.database.dao.consent.UserConsentDao
import com.quavivia.parking.appservices.database.dao.core.EligibilityDao
import com.quavivia.parking.appservices.database.dao.core.LocationDao
import com.quavivia.parking.appservices.database.dao.core.ParkingAccountDao
import com.quavivia.parking.appservices.database.dao.core.ParkingQuoteDao
import com.quavivia.parking.appservices.database.dao.core.ParkingQuoteItemDao
import com.quavivia.parking.appservices.database.dao.core.ParkingSessionDao
import com.quavivia.parking.appservices.database.dao.core.ParkingSessionHistoryDao
import com.quavivia.parking.appservices.database.dao.core.ParkingSessionIncrementDao
import com.quavivia.parking.appservices.database.dao.core.PaymentAccountDao
import com.quavivia.parking.appservices.database.dao.core.RateOptionDao
import com.quavivia.parking.appservices.database.dao.core.RestrictionPeriodDao
import com.quavivia.parking.appservices.database.dao.core.StopParkingInfoDao
import com.quavivia.parking.appservices.database.dao.core.UserAccountDao
import com.quavivia.parking.appservices.database.dao.core.UserAccountPreferencesDao
import com.quavivia.parking.appservices.database.dao.core.UserProfileDao
import com.quavivia.parking.appservices.database.dao.core.VehicleDao
import com.quavivia.parking.appservices.database.dao.fps.FPSCityDao
import com.quavivia.parking.appservices.database.dao.fps.FPSFineDao
import com.quavivia.parking.appservices.database.dao.fps.FPSOrderItemDao
import com.quavivia.parking.appservices.database.dao.fps.FPSPaymentDao
import com.quavivia.parking.appservices.database.dao.fps.FPSPaymentResultContentDao
import com.quavivia.parking.appservices.database.dao.fps.FPSPaymentResultDao
import com.quavivia.parking.appservices.database.dao.fps.FPSPaymentResultDataDao
import com.quavivia.parking.appservices.database.dao.payment.MnoPaymentAccountDao
import com.quavivia.parking.appservices.database.dao.payment.PaymentOrderDao
import com.quavivia.parking.appservices.database.dao.premierbays.PremierBaysDao
import com.quavivia.parking.appservices.database.entities.consent.ConsentMetaData
import com.quavivia.parking.appservices.database.entities.consent.UserConsent

/**
 * Room generates the concrete subclass that implements every abstract accessor below; code gets a
 * usable object through getInstance rather than by constructing this class.
 */
abstract class QuaviViaDatabase : RoomDatabase() {
    /**
     * Each accessor takes no arguments and returns a DAO bound to this database object, so DAOs
     * fetched before destroyInstance point at a closed database afterwards.
     */
    abstract fun userAccountDao(): UserAccountDao
    abstract fun userAccountPreferencesDao(): UserAccountPreferencesDao
    abstract fun vehicleDao(): VehicleDao
    abstract fun locationDao(): LocationDao
    abstract fun parkingAccountDao(): ParkingAccountDao
    abstract fun parkingSessionDao(): ParkingSessionDao
    abstract fun parkingSessionIncrementDao(): ParkingSessionIncrementDao
    abstract fun stopParkingInfoDao(): StopParkingInfoDao
    abstract fun paymentAccountDao(): PaymentAccountDao
    abstract fun userProfileDao(): UserProfileDao
    abstract fun rateOptionDao(): RateOptionDao
    abstract fun eligibilityDao(): EligibilityDao
    abstract fun restrictionPeriodDao(): RestrictionPeriodDao
    abstract fun parkingQuoteDao(): ParkingQuoteDao
    abstract fun userConsentDao(): UserConsentDao
    abstract fun consentMetaDataDao(): ConsentMetaDataDao
    abstract fun mnoPaymentMethodDao(): MnoPaymentAccountDao
    abstract fun parkingQuoteItemDao(): ParkingQuoteItemDao
    abstract fun fpsCityDao(): FPSCityDao
    abstract fun fpsFineDao(): FPSFineDao
    abstract fun fpsOrderItemDao(): FPSOrderItemDao
    abstract fun fpsPaymentDao(): FPSPaymentDao
    abstract fun fpsPaymentResultContentDao(): FPSPaymentResultContentDao
    abstract fun fpsPaymentResultDao(): FPSPaymentResultDao
    abstract fun fpsPaymentResultDataDao(): FPSPaymentResultDataDao
    abstract fun parkingSessionHistoryDao(): ParkingSessionHistoryDao

    abstract fun premierBaysDao(): PremierBaysDao
    /**
     * On files upgraded from before version 15, the PaymentOrder table exists only once
     * MIGRATION_14_15 has run.
     */
    abstract fun paymentOrderDao(): PaymentOrderDao


    /**
     * State here is shared by every caller in the process, so all callers see the same database
     * object.
     */
    companion object {
        /**
         * Read and written only inside synchronized(QuaviViaDatabase::class), in getInstance and
         * destroyInstance.
         */
        private var INSTANCE: QuaviViaDatabase? = null

        /**
         * Runs when Room opens a version-1 file; the columns, nullability, primary keys and
         * foreign keys written here must match the entity schema exactly, or Room rejects the
         * database when it validates the result.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            // SQLite allows adding a NOT NULL column only with a non-null default, so every
            // existing Location row gets isPremierBays 0; the new PremierBaysSession rows cascade
            // away when their UserAccount row is deleted while foreign key enforcement is on.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Add isPremierBays column to Location table
                database.execSQL("ALTER TABLE Location ADD COLUMN isPremierBays INTEGER NOT NULL DEFAULT 0")

                // Create PremierBaysSession table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `PremierBaysSession` (" +
                            "`id` INTEGER NOT NULL, " +
                            "`userAccountId` TEXT NOT NULL, " +
                            "`location` TEXT, " +
                            "`memberId` TEXT, " +
                            "`startTime` INTEGER, " +
                            "`endTime` INTEGER, " +
                            "`createdAt` INTEGER, " +
                            "`createdBy` TEXT, " +
                            "`locationName` TEXT, " +
                            "`ticketType` TEXT, " +
                            "`extBay` TEXT, " +
                            "`transactionAmount` REAL NOT NULL, " +
                            "`vatAmount` TEXT, " +
                            "`currency` TEXT NOT NULL, " +
                            "`isExtensionAllowed` INTEGER NOT NULL, " +
                            "`periodType` TEXT, " +
                            "`licensePlates` TEXT, " +
                            "`vehicleIDs` TEXT, " +
                            "PRIMARY KEY(`id`), " +
                            "FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                            ")"
                )

                // Create index for PremierBaysSession
                database.execSQL(
                    "CREATE INDEX `index_PremierBaysSession_userAccountId` ON `PremierBaysSession` (`userAccountId`)"
                )

                // Create PremierBaysPublicLocation table
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `PremierBaysPublicLocation` (" +
                            "`id` INTEGER NOT NULL, " +
                            "`location` TEXT, " +
                            "`vendorLocationId` TEXT, " +
                            "`totalBays` INTEGER NOT NULL, " +
                            "`timezone` TEXT NOT NULL, " +
                            "`countryCode` TEXT NOT NULL, " +
                            "`description` TEXT, " +
                            "`isEnabled` INTEGER NOT NULL, " +
                            "`address` TEXT, " +
                            "`taxCode` TEXT, " +
                            "`vendorId` TEXT, " +
                            "PRIMARY KEY(`id`)" +
                            ")"
                )

            }
        }

        private val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing PaymentAccount rows get an empty string in each of the three new
                // columns, since NOT NULL columns need a default when added.
                database.execSQL("ALTER TABLE PaymentAccount ADD COLUMN consentType TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE PaymentAccount ADD COLUMN consentGivenDate TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE PaymentAccount ADD COLUMN scope TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing Eligibility rows get vendorId 0, discarded 0 and empty strings in the
                // three text columns.
                database.execSQL("ALTER TABLE Eligibility ADD COLUMN vendorId INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE Eligibility ADD COLUMN productId TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE Eligibility ADD COLUMN supportingInformationUrl TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE Eligibility ADD COLUMN email TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE Eligibility ADD COLUMN discarded INTEGER NOT NULL DEFAULT 0")
            }
        }

        private val MIGRATION_4_5 = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The composite key lets one consent name appear with several versions, but a
                // second row with the same name and version pair fails to insert; MIGRATION_12_13
                // later splits this table and drops it.
                database.execSQL("CREATE TABLE IF NOT EXISTS `Consent` (`name` TEXT NOT NULL DEFAULT '', `version` TEXT NOT NULL DEFAULT '', `language` TEXT NOT NULL DEFAULT '', `consent_type` TEXT NOT NULL DEFAULT '', `display_name` TEXT NOT NULL DEFAULT '', `display_description` TEXT NOT NULL DEFAULT '', `content` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`name`, `version`))")
            }
        }

        private val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The column is nullable yet has a default, so existing Vehicle rows get an empty
                // string, while rows later written with an explicit null keep NULL.
                database.execSQL("ALTER TABLE Vehicle ADD COLUMN legacyVehicleId TEXT DEFAULT ''")
            }
        }

        private val MIGRATION_6_7 = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // No default here, so existing RateOption rows hold NULL in timeStepsAsCsv,
                // whereas existing ParkingQuote rows get an empty userSelectablePromotionId.
                database.execSQL("ALTER TABLE RateOption ADD COLUMN timeStepsAsCsv TEXT")
                database.execSQL("ALTER TABLE ParkingQuote ADD COLUMN userSelectablePromotionId TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_7_8 = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // The leading underscore is part of the stored column name and must match the
                // entity field's column exactly.
                database.execSQL("ALTER TABLE Location ADD COLUMN _payPalConfigJson TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE ParkingSessionIncrement ADD COLUMN paymentType TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing UserAccountPreferences rows get empty strings in all three phone
                // fields.
                database.execSQL("ALTER TABLE UserAccountPreferences ADD COLUMN nationalNumber TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE UserAccountPreferences ADD COLUMN phoneNumberCountryCode TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE UserAccountPreferences ADD COLUMN phoneNumberCountry TEXT NOT NULL DEFAULT ''")
            }
        }

        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE PaymentAccount ADD COLUMN zipCode TEXT NOT NULL DEFAULT ''")
                // The three nullable columns leave existing ParkingSession and RateOption rows at
                // NULL rather than 0, while zipCode gets an empty string.
                database.execSQL("ALTER TABLE ParkingSession ADD COLUMN isRenewable INTEGER")
                database.execSQL("ALTER TABLE ParkingSession ADD COLUMN renewableAfterDate INTEGER")
                database.execSQL("ALTER TABLE RateOption ADD COLUMN renewableAllowed INTEGER")
            }
        }

        private val MIGRATION_10_11 = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Columns use snake_case except userAccountId, which keeps the name the foreign
                // key pairs with on UserAccount; deleting a user account row cascades to its rows
                // here when foreign keys are enforced.
                database.execSQL(
                    """
                    CREATE TABLE IF NOT EXISTS 
                    `mno_payment_account` 
                    (
                        `payment_account_id` TEXT NOT NULL DEFAULT '', 
                        `userAccountId` TEXT NOT NULL DEFAULT '', 
                        `account_type` TEXT NOT NULL DEFAULT '', 
                        `phone_number` TEXT NOT NULL DEFAULT '', 
                        `operator` TEXT NOT NULL DEFAULT '', 
                        `payment_scope` TEXT NOT NULL DEFAULT '', 
                        `creation_status` TEXT NOT NULL DEFAULT '', 
                        `expiry_month` INTEGER NOT NULL DEFAULT 0, 
                        `expiry_year` INTEGER NOT NULL DEFAULT 0, 
                        `created_on` INTEGER NOT NULL DEFAULT 0, 
                        PRIMARY KEY(`payment_account_id`), 
                        FOREIGN KEY(`userAccountId`) REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE 
                    )
                """.trimIndent()
                )
                // Indexing the foreign key column lets per-user lookups and cascading deletes
                // avoid scanning the whole table.
                database.execSQL("CREATE INDEX `index_mno_payment_method_userAccountId` ON `mno_payment_account` (`userAccountId`)")
            }
        }

        private val MIGRATION_11_12 = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // All three columns are nullable with no default, so existing RateOption rows read
                // NULL for them.
                database.execSQL("ALTER TABLE RateOption ADD COLUMN profileName TEXT")
                database.execSQL("ALTER TABLE RateOption ADD COLUMN iconImage TEXT")
                database.execSQL("ALTER TABLE RateOption ADD COLUMN userMessage TEXT")
            }
        }

        private val MIGRATION_12_13 = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Both target tables are created from SQL supplied by the entity classes, and they
                // must exist before the copies below, which read from Consent.
                database.execSQL(UserConsent.sqlCreate())
                database.execSQL(ConsentMetaData.sqlCreate())

                // execSQL runs only one statement per call
                database.execSQL("""INSERT INTO UserConsent (
                                            name,
                                            version,
                                            language,
                                            consent_type
                                        )
                                        
                                        SELECT name,
                                               Version,
                                               language,
                                               consent_type
                                        FROM Consent;""")

                // Each Consent row is split in two: the copy above keeps name, version, language
                // and consent_type in UserConsent, and this one puts the same name, version and
                // language with the display text and content into ConsentMetaData; for example,
                // one Consent row yields one row in each new table with matching name and version.
                database.execSQL("""INSERT INTO ConsentMetaData (
                                            name,
                                            version,
                                            language,
                                            display_name,
                                            display_description,
                                            content
                                        )
                                        
                                        SELECT name,
                                               Version,
                                               language,
                                               display_name,
                                               display_description,
                                               content
                                        FROM Consent;""")

                // Consent is dropped only after both copies, because each INSERT selects from it.
                database.execSQL("DROP TABLE Consent;")
            }
        }

        private val MIGRATION_13_14 = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // All five new columns are nullable without defaults, so existing ParkingQuote and
                // Location rows hold NULL in them.
                database.execSQL("ALTER TABLE ParkingQuote ADD COLUMN `requestedTimeUnit` TEXT")
                database.execSQL("ALTER TABLE ParkingQuote ADD COLUMN `requestedStartTime` INTEGER")
                database.execSQL("ALTER TABLE ParkingQuote ADD COLUMN `requestedExpiryTime` INTEGER")
                database.execSQL("ALTER TABLE Location ADD COLUMN `distanceQtyNullable` REAL")
                database.execSQL("ALTER TABLE Location ADD COLUMN `distanceUnitNullable` TEXT")
            }
        }

        private val MIGRATION_14_15 = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // added coupon to the session
                database.execSQL("ALTER TABLE ParkingSession ADD COLUMN couponApplied INTEGER NOT NULL DEFAULT 0")
                // Existing Location rows get an empty parkingWorkflowType, while the nullable
                // session type column starts as NULL.
                database.execSQL("ALTER TABLE Location ADD COLUMN `parkingWorkflowType` TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE ParkingSession ADD COLUMN `type` TEXT")
                // table for payment orders
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `PaymentOrder` " +
                            "(`orderId` TEXT NOT NULL," +
                            " `userAccountId` TEXT NOT NULL, " +
                            "`productOrderId` TEXT NOT NULL, " +
                            "`productItemId` TEXT NOT NULL, " +
                            "`orderStatus` TEXT NOT NULL, " +
                            "`transactionId` TEXT NOT NULL, " +
                            "`transactionStatus` TEXT NOT NULL, " +
                            "`productType` TEXT NOT NULL, " +
                            "PRIMARY KEY(`orderId`), " +
                            "FOREIGN KEY(`userAccountId`) " +
                            "REFERENCES `UserAccount`(`userAccountId`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                            ")"
                )
                // Both indices are built on the new, still empty PaymentOrder table, so creating
                // them costs nothing on upgrade.
                database.execSQL("CREATE INDEX `index_PaymentOrder_orderId` ON `PaymentOrder` (`orderId`)")
                database.execSQL("CREATE INDEX `index_PaymentOrder_userAccountId` ON `PaymentOrder` (`userAccountId`)")

                // These ParkingQuote columns and the Location legacyVendorId below are nullable,
                // so rows from version 14 keep NULL until rewritten.
                database.execSQL("ALTER TABLE ParkingQuote ADD COLUMN `vehicleId` TEXT")
                database.execSQL("ALTER TABLE ParkingQuote ADD COLUMN `itemId` TEXT")
                database.execSQL("ALTER TABLE ParkingQuote ADD COLUMN `operationLatestStatus` TEXT")

                database.execSQL("ALTER TABLE Location ADD COLUMN `legacyVendorId` TEXT")
            }
        }

        /**
         * This is the last step, so files at version 16 need no migration; moving the schema past
         * 16 needs another Migration added to the list in getInstance, or Room throws when it
         * finds no upgrade path unless the builder allows destructive fallback.
         */
        private val Migration_15_16 = object : Migration(15, 16){
            override fun migrate(database: SupportSQLiteDatabase) {
                // Nullable with no default, so vehicles stored before version 16 have NULL for
                // isArchived.
                database.execSQL("ALTER TABLE Vehicle ADD COLUMN `isArchived` INTEGER")
            }

        }

        /**
         * The builder is used only on the first call while INSTANCE is null; later calls ignore it
         * and return the stored object, even if it was configured differently.
         */
        fun getInstance(databaseBuilder: RoomDatabase.Builder<QuaviViaDatabase>): QuaviViaDatabase {
            return synchronized(QuaviViaDatabase::class) {
                INSTANCE ?: run {
                    // Room picks the chain of migrations from the file's version up to the target,
                    // for example a version-12 file runs 12_13, 13_14, 14_15 and then
                    // Migration_15_16; build does not open the file, so migrations run on first
                    // database access.
                    val instance = databaseBuilder
                        .addMigrations(
                            MIGRATION_1_2,
                            MIGRATION_2_3,
                            MIGRATION_3_4,
                            MIGRATION_4_5,
                            MIGRATION_5_6,
                            MIGRATION_6_7,
                            MIGRATION_7_8,
                            MIGRATION_8_9,
                            MIGRATION_9_10,
                            MIGRATION_10_11,
                            MIGRATION_11_12,
                            MIGRATION_12_13,
                            MIGRATION_13_14,
                            MIGRATION_14_15,
                            Migration_15_16
                        )
                        .build()
                    // Stored before returning so that later calls reuse this object instead of
                    // building a second database on the same builder.
                    INSTANCE = instance
                    instance
                }
            }
        }

        fun destroyInstance() {
            synchronized(QuaviViaDatabase::class) {
                // Safe call makes this a no-op when nothing was built; clearing INSTANCE
                // afterwards lets the next getInstance build a fresh object.
                INSTANCE?.close()
                INSTANCE = null
            }
        }

    }
}
