/*
 * Exercises the Room DAOs of the real database class on an in-memory instance. Each entity is
 * stored, read back through its lookup query and compared with what went in. The instance is taken
 * from the class's getInstance with an in-memory builder and destroyed after each test. The first
 * test also checks that re-upserting a parent keeps its children, and that deleting the account
 * removes its vehicles and quotes. The second test checks the account's vehicle order by last
 * activity.
 */
package com.quavivia.parking.appservices.database

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.enumerations.ParkingSessionTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationAdjustmentEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The DAOs on the real database class: rows come back as stored, and an account takes its rows with it. */
@RunWith(RobolectricTestRunner::class)
class QuaviViaDatabaseTest {

    /**
     * JUnit creates the test class once per test method, so this runs for each test;
     * destroyInstance in tearDown releases the instance before the next test builds a new one.
     */
    private val database = QuaviViaDatabase.getInstance(
        Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), QuaviViaDatabase::class.java)
            .allowMainThreadQueries()
    )

    @After
    fun tearDown() = QuaviViaDatabase.destroyInstance()

    @Test
    fun rowsRoundTripAndGoWithTheirAccount() {
        val account = UserAccount(userAccountId = "u1", email = "a@b.c", isLoggedIn = true, phoneNumber = "+15550100")
        database.userAccountDao().upsert(account)
        // isArchived is stored as null, but the expected Vehicle below leaves it at its default,
        // so the comparison holds only if the row read back matches that default.
        database.vehicleDao().upsert(Vehicle(vehicleId = "v1", vehicleType = VehicleTypeEnum.VehicleTypeMotorcycle, userAccountId = "u1", licensePlate = "AB123", isArchived = null, lastActivityOnVehicle = Date(1_000L)))
        database.parkingSessionDao().upsert(ParkingSession(parkingSessionId = "s1", userAccountId = "u1", vehicleId = "v1", renewable = true, type = ParkingSessionTypeEnum.Offstreet))
        val quote = ParkingQuote(parkingQuoteId = "q1", amount = 2.5, parkingSessionId = "s1", durationAdjustment = DurationAdjustmentEnum.DurationIncreased, expiryTime = Date(5_000L))
        database.parkingQuoteDao().upsert(quote)

        assertEquals(account, database.userAccountDao().getLoggedInUserAccount())
        assertEquals(account, database.userAccountDao().findByAccountNumber("+15550100"))
        assertEquals(Vehicle(vehicleId = "v1", vehicleType = VehicleTypeEnum.VehicleTypeMotorcycle, userAccountId = "u1", licensePlate = "AB123", lastActivityOnVehicle = Date(1_000L)), database.vehicleDao().findByLicensePlate("u1", "AB123"))
        assertEquals(ParkingSessionTypeEnum.Offstreet, database.parkingSessionDao().findByParkingSessionId("s1")?.type)
        // The session was built with renewable = true, and the value is read back through
        // isRenewable().
        assertEquals(true, database.parkingSessionDao().findByParkingSessionId("s1")?.isRenewable())
        assertEquals(quote, database.parkingQuoteDao().findByParkingQuoteId("q1"))

        // an upsert of a stored parent updates it in place: its children stay
        database.parkingSessionDao().upsert(ParkingSession(parkingSessionId = "s1", userAccountId = "u1", couponApplied = true))
        // Re-upserting the account with a new email must likewise leave its vehicle and session
        // rows in place.
        database.userAccountDao().upsert(account.copy(email = "new@b.c"))
        assertEquals(true, database.parkingSessionDao().findByParkingSessionId("s1")?.couponApplied)
        // The quote points at session s1, so it survives only if the session's upsert updated the
        // row rather than removing it.
        assertEquals(quote, database.parkingQuoteDao().findByParkingQuoteId("q1"))
        assertEquals("AB123", database.vehicleDao().findByVehicleId("v1")?.licensePlate)

        // Deleting the account must also remove the vehicle tied to u1 and the quote tied to u1's
        // session s1.
        database.userAccountDao().delete(account.copy(email = "new@b.c"))
        assertNull(database.vehicleDao().findByVehicleId("v1"))
        assertNull(database.parkingQuoteDao().findByParkingQuoteId("q1"))
    }

    @Test
    fun vehiclesComeMostRecentlyUsedFirst_aNeverUsedOneLast() {
        // vehiclesSortedByLastActivity is called on the account with no database argument, so the
        // shared client context is pointed at this database first.
        AndroidClientContext.database = database
        val account = UserAccount(userAccountId = "u1", email = "a@b.c", isLoggedIn = true, phoneNumber = "+15550100")
        database.userAccountDao().upsert(account)
        database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = "u1", licensePlate = "OLD1", lastActivityOnVehicle = Date(1_000L)))
        database.vehicleDao().upsert(Vehicle(vehicleId = "v2", userAccountId = "u1", licensePlate = "NEW2", lastActivityOnVehicle = null))
        database.vehicleDao().upsert(Vehicle(vehicleId = "v3", userAccountId = "u1", licensePlate = "RECENT3", lastActivityOnVehicle = Date(2_000L)))

        // RECENT3 (2000 ms) comes before OLD1 (1000 ms), and NEW2, whose last activity is null,
        // comes last even though it was inserted between them.
        assertEquals(listOf("RECENT3", "OLD1", "NEW2"), account.vehiclesSortedByLastActivity().map { it.licensePlate })
    }
}
