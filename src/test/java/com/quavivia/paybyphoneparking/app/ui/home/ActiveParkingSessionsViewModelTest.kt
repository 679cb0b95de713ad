/*
 * Tests ActiveParkingSessionsViewModel against an in-memory Room database and services built in
 * the test. The database is created with each test instance and set as
 * AndroidClientContext.database. viewModel(user) builds the view model: the account service comes
 * from a dynamic proxy that answers only the cached-account lookup, the country service from a
 * proxy, and the location and promotion services from anonymous objects. loaded() starts the load
 * and waits for the first state that is past InProgress.
 */
package com.quavivia.paybyphoneparking.app.ui.home

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.ParkingSessionIncrement
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.services.IPromotionService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.ActiveParkingSessionsViewModel.UiState
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.Date

/** The home list: the signed-in user's sessions that have time bought, and the error without an account. */
@RunWith(RobolectricTestRunner::class)
class ActiveParkingSessionsViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * allowMainThreadQueries lets the tests call the DAOs directly on the test thread. Assigning
     * the database to AndroidClientContext means code that reads it there sees these same rows.
     */
    private val database = Room.inMemoryDatabaseBuilder(context, QuaviViaDatabase::class.java).allowMainThreadQueries().build()
        .also { AndroidClientContext.database = it }

    private fun viewModel(user: UserAccount?): ActiveParkingSessionsViewModel {
        // Any account-service method other than getUserAccount_fromLocalCache throws with its
        // name, so an unexpected call by the view model fails the test.
        val accounts = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUserAccountService::class.java)) { _, m, _ ->
            if (m.name == "getUserAccount_fromLocalCache") user else throw UnsupportedOperationException(m.name)
        } as IUserAccountService
        // Every method returns null; for a method with a primitive return type, the proxy would
        // throw NullPointerException.
        val countries = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ISupportedCountryService::class.java)) { _, _, _ -> null } as ISupportedCountryService
        val location = object : ILocationService {
            override val currentLocationDetails = CurrentLocationDetails("US")
            override val currentLocationDTO: CurrentLocationDTO? = null
        }
        val promotions = object : IPromotionService {
            override suspend fun getMerchantCouponsForLocation(location: Location) = emptyList<Nothing>()
            override suspend fun doesLocationHaveMerchantCoupons(location: Location) = false
            override suspend fun redeemCoupon(locationNumber: String, parkingSessionId: String, couponRedemptionCode: String) = Unit
            // Coupon polling throws, so these tests only pass if the sessions load never polls for
            // a coupon.
            override suspend fun pollForCouponRedemptionStatus(parkingSessionId: String) = throw UnsupportedOperationException()
        }
        return ActiveParkingSessionsViewModel(accounts, database, context, AppUserDefaultsRepository(context).also { it.initialize() },
            location, countries, promotions, Dispatchers.IO)
    }

    /**
     * first { it !is UiState.InProgress } skips loading states; withTimeout fails the test after
     * 5_000 ms if no other state arrives.
     */
    private fun ActiveParkingSessionsViewModel.loaded(): UiState = runBlocking {
        getActiveParkingSessions()
        withTimeout(5_000) { parkingSessionsState.first { it !is UiState.InProgress } }
    }

    @Test
    fun listsOnlyTheSessionsWithTimeBought() {
        val user = UserAccount("u1", country = "US", isLoggedIn = true)
        database.userAccountDao().upsert(user)
        // Both sessions belong to u1. Only "paid" gets an increment, running from now to one hour
        // later (3_600_000 ms); "intended" has none.
        database.parkingSessionDao().upsert(ParkingSession(parkingSessionId = "paid", userAccountId = "u1"),
            ParkingSession(parkingSessionId = "intended", userAccountId = "u1"))
        database.parkingSessionIncrementDao().upsert(ParkingSessionIncrement("i1", "paid", startTime = Date(), expireTime = Date(System.currentTimeMillis() + 3_600_000)))

        val state = viewModel(user).loaded() as UiState.Success

        // The session without an increment is left out, so exactly one ID is listed.
        assertEquals(listOf("paid"), state.parkingSessions.map { it.session.parkingSessionId })
    }

    @Test
    fun withoutAnAccountTheListFails() {
        // With no cached account, the expected Error built here is compared to the loaded state,
        // including its exact message.
        assertEquals(UiState.Error("User account does not exist"), viewModel(null).loaded())
    }
}
