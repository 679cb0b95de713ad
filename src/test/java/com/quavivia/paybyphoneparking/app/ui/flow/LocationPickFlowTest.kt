/*
 * Exercises three location view models against the local server and a fixed user position near the
 * Market St lot. SearchViewModel handles a typed number, DuplicateLocationsViewModel handles
 * several lots sharing one number, and NearbyLocationViewModel lists the lots around the user. The
 * await helper observes a view model's LiveData and idles the main looper until the state matches
 * or 15 s pass. A successful search also sets the intended session, so the search test then reads
 * the member's database to check which location that session points at.
 */
package com.quavivia.paybyphoneparking.app.ui.flow

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.services.ParkingService
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.geolocation.GeoLocationsService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.app.ui.viewmodels.DuplicateLocationsViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.NearbyLocationViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.SearchViewModel
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import kotlinx.coroutines.Dispatchers
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Picking the location to park at, by its number or from the lots around the user. */
@RunWith(RobolectricTestRunner::class)
class LocationPickFlowTest {
    private lateinit var server: LocalServer
    private lateinit var member: ServerMember
    private lateinit var service: ParkingService

    /** About 45 m north of the Market St lot in San Francisco. */
    private val nearMarketStreet = object : ILocationService {
        override val currentLocationDetails get() = throw UnsupportedOperationException()
        override val currentLocationDTO = CurrentLocationDTO("San Francisco", null, "CA", "US", "US", null, 37.7841, -122.4079, 50f, 0L, "test", 0)
    }

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>())
        service = ParkingService(notCalled(), notCalled(), notCalled(), notCalled(), notCalled(),
            notCalled(), notCalled(), CacheService(), ApplicationProvider.getApplicationContext(), member.networkSetup, Dispatchers.IO)
    }

    @After
    fun tearDown() = server.stop()

    private fun <T> await(state: LiveData<T>, done: (T?) -> Boolean): T {
        // An empty observer keeps the LiveData active while it is polled; it is never removed.
        state.observeForever { }
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            // value!! throws if done accepts a null value.
            if (done(state.value)) return state.value!!
            Thread.sleep(20)
        }
        // On timeout, the failure message shows the last state seen.
        throw AssertionError("no answer from the view model: ${state.value}")
    }

    @Test
    fun aNumberTypedIsFoundAndBecomesTheIntendedLocation_anUnknownOneIsNot() {
        val viewModel = SearchViewModel(service, notCalled(), nearMarketStreet, Dispatchers.IO)

        // The spaces around the number must not stop the search from finding 10001.
        viewModel.searchLocation(" 10001 ")
        val found = await(viewModel.uiState) { it is SearchViewModel.UiState.Found }
        viewModel.searchLocation("99999")
        val missing = await(viewModel.uiState) { it is SearchViewModel.UiState.NotFound }

        assertEquals("Market St & 5th St", (found as SearchViewModel.UiState.Found).location.name)
        // A found number also becomes the location of the member's intended session, which is
        // reached through the user account's intendedParkingSessionGuid.
        val account = member.database.userAccountDao().findByUserAccountId(member.memberId) as UserAccount
        val intended = member.database.parkingSessionDao().findByParkingSessionId(account.intendedParkingSessionGuid)!!
        assertEquals("10001", member.database.locationDao().findByLocationId(intended.locationRowId)!!.locationNumber)
        // NotFound carries the number that was searched.
        assertEquals(SearchViewModel.UiState.NotFound("99999"), missing)
    }

    @Test
    fun aNumberFoundTwiceShowsOnce_andOnlyTheLotsWithin50KmCountAsClose() {
        // Every lot shares number 20001, and a lot with no metres has no distance unit either.
        fun lot(vendor: String, metres: Double?) = Location(locationNumber = "20001", vendorName = vendor,
            distanceQtyNullable = metres, distanceUnitNullable = metres?.let { "meter" })
        val viewModel = DuplicateLocationsViewModel(nearMarketStreet, notCalled())
        viewModel.setLocations(listOf(lot("Far City", 120_000.0), lot("Near City", 800.0), lot("Near City", 800.0), lot("Unknown", null)))

        // The two identical Near City lots show only once, and the order runs 800 m, then 120 km,
        // then the lot with no distance.
        assertEquals(listOf("Near City", "Far City", "Unknown"), viewModel.getAllLocations().map { it.vendorName })
        // Only the 800 m lot counts as close: 120,000 m is over 50 km, and a lot with no distance
        // is not close.
        assertEquals(listOf("Near City"), viewModel.getOnlyCloseLocations().map { it.vendorName })
        assertEquals(true, viewModel.hasCloseAndFarLocations())
    }

    @Test
    fun theLotsAroundTheUserComeNearestFirst() {
        val viewModel = NearbyLocationViewModel(GeoLocationsService(member.networkSetup, Dispatchers.IO), service, notCalled(), nearMarketStreet)

        // The first location listed must be 10001, the lot nearest the user's position.
        viewModel.loadNearbyLocations()
        val state = await(viewModel.uiState) { it is NearbyLocationViewModel.UiState.Complete }

        assertEquals("10001", (state as NearbyLocationViewModel.UiState.Complete).locations.first().locationNumber)
    }
}
