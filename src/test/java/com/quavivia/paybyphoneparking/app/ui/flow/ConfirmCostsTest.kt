/*
 * Drives the local server through one intended session at location 10001 so that a priced quote
 * lands in the member's database. The session gets a vehicle, synced current sessions, the first
 * rate option and 90 minutes. It then loads that quote's itemized costs through
 * ItemizedParkingSessionCostsViewModel, which is given only the consent service, the database and
 * a dispatcher, so the quote must be stored before it is built. The test passes when the items sum
 * to the quote's amount, the total equals that amount and the currency matches the quote's ISO
 * 4217 code.
 */
package com.quavivia.paybyphoneparking.app.ui.flow

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.services.ParkingService
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.consents.IConsentService
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ItemizedParkingSessionCostsViewModel
import com.quavivia.paybyphoneparking.appservices.enumerations.CurrencyEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * Confirm parking: the itemized costs of the quote the server priced for the intended
 * session, with the quote's total.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmCostsTest {

    /**
     * Started fresh for each test and stopped in tearDown; member is built on it, so the member's
     * network setup and database belong to this run only.
     */
    private lateinit var server: LocalServer
    private lateinit var member: ServerMember

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>())
    }

    @After
    fun tearDown() {
        // The database is closed before the server stops, and each test builds a new member, so
        // nothing carries over between tests.
        member.database.close()
        server.stop()
    }

    @Test
    fun theItemizedCostsOfTheQuoteAddUpToItsTotal() = runBlocking {
        val parking = ParkingService(notCalled(), notCalled(), notCalled(), notCalled(), notCalled(), notCalled(), notCalled(),
            CacheService(), ApplicationProvider.getApplicationContext(), member.networkSetup, Dispatchers.IO)
        // The vehicle must be stored before it is looked up by id and set on the session;
        // findByVehicleId(...)!! fails the test otherwise.
        member.database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = member.memberId, licensePlate = "ABC123", country = "US"))
        val location = parking.getLocationById("10001", null)!!
        // Order matters: the intended session must exist before its vehicle and rate option are
        // set, and the rate option request needs the member's parking account.
        parking.createOrUpdateIntendedParkingSessionForLocation(location)
        parking.updateIntendedParkingSessionVehicle(member.database.vehicleDao().findByVehicleId("v1")!!)
        parking.syncCurrentParkingSessions()
        val options = parking.getRateOptionsForLocation(RateOptionsRequestArguments(location, "ABC123",
            member.database.parkingAccountDao().parkingAccount(member.memberId)!!))
        parking.updateIntendedParkingSessionWithRateOption(options.first(), ParkingDuration.ParkingDurationFromTimeUnit(90, TimeUnitEnum.TimeUnit_Minutes))
        // The quote is reached through the user account's intendedParkingSessionGuid and then that
        // session's parkingQuoteId; each !! fails the test if a link is missing.
        val quoteId = member.database.parkingSessionDao().findByParkingSessionId(
            member.database.userAccountDao().findByUserAccountId(member.memberId)!!.intendedParkingSessionGuid)!!.parkingQuoteId
        val quote = member.database.parkingQuoteDao().findByParkingQuoteId(quoteId)!!
        // No SMS consents recorded: the consent service has none to give.
        val consents = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IConsentService::class.java)) { _, _, _ -> null } as IConsentService

        val viewModel = ItemizedParkingSessionCostsViewModel(consents, member.database, Dispatchers.IO)
        // join waits for the loading job, so the state read next is the loaded one and not an
        // earlier one.
        viewModel.getParkingCostDetails(quoteId).join()

        // The cast throws ClassCastException if loading ended in any other UiState, which fails
        // the test.
        val costs = viewModel.parkingCostsUiState.value as ItemizedParkingSessionCostsViewModel.UiState.ParkingCosts
        // The 0.001 tolerance absorbs floating-point error in the sum: for example, items of 1.10
        // and 2.20 add up to 3.3000000000000003, not 3.3.
        assertEquals(quote.amount, costs.totalCost, 0.001)
        assertEquals(quote.amount, costs.parkingQuoteItems.sumOf { it.itemAmount }, 0.001)
        assertEquals(CurrencyEnum.fromISO4217Code(quote.currencyCode), costs.currency)
    }
}
