/*
 * Checks GeoLocationsService's nearby and viewport searches, and parsing of a search-area cluster,
 * against a LocalServer started per test. setUp first points NetworkSetup's environment at the
 * server. It then initializes AndroidClientContext with an analytics service and builds a
 * NetworkSetup from NetworkModule's interceptors, which the service uses on Dispatchers.IO.
 */
package com.quavivia.parking.appservices

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.di.module.NetworkModule
import com.quavivia.parking.appservices.model.geoedge.BoundaryQueries
import com.quavivia.parking.appservices.model.geoedge.DistanceQueries
import com.quavivia.parking.appservices.network.HttpInspectorProvider
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.network.provideGson
import com.quavivia.parking.appservices.services.geolocation.GeoLocationsService
import com.quavivia.parking.appservices.services.geolocation.dto.search.SearchAreaCluster
import com.quavivia.paybyphoneparking.appservices.gateways.QuaviViaAnalyticsGateway
import com.quavivia.paybyphoneparking.appservices.services.QuaviViaAnalyticsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Parking near a point or in a viewport, from the geolocation host of the local server. */
@RunWith(RobolectricTestRunner::class)
class GeoLocationsServiceTest {

    private lateinit var server: LocalServer
    private lateinit var service: GeoLocationsService

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Set before any client is built, so the NetworkSetup below sends its requests to the
        // local server.
        NetworkSetup.setEnvironment(context, server.baseUrl())
        AndroidClientContext.init(context)
        AndroidClientContext.analyticsService = QuaviViaAnalyticsService(QuaviViaAnalyticsGateway(), null, ArrayList())
        val networkSetup = NetworkSetup(
            context,
            NetworkModule.tailInterceptor(context),
            NetworkModule.networkTraceInterceptor(context),
            NetworkModule.globalHeadersInterceptor(),
            HttpInspectorProvider(context)
        )
        service = GeoLocationsService(networkSetup, Dispatchers.IO)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun locationsNearAPointComeBackNearestFirstAndAnEmptyViewportHasNone() = runBlocking {
        // About 45 m north of the Market St lot in San Francisco; Union Square is over 400 m away.
        val near = service.getNearbyLocationsByAsFlow(DistanceQueries(37.7841, -122.4079, 100)).first()

        // 10001 is the only result, so the other lot mentioned above lies outside this query.
        assertEquals(listOf("10001"), near.map { it.locationNumber })
        assertEquals("Market St & 5th St", near[0].name)
        val metres = near[0].distanceQtyNullable!!
        // The distance comes from the server's reply; the 30 to 60 band brackets the expected 45
        // m, and the message shows the real value on failure.
        assertTrue("distance $metres", metres in 30.0..60.0)
        // Being equal to its own sort by distance means nearest first; with the single result
        // asserted above, this holds trivially.
        assertEquals(near.sortedBy { it.distanceQtyNullable }, near)

        // A box in the middle of the Pacific.
        val empty = service.getNearbyLocationsByBoundary(BoundaryQueries(10.0, -150.0, 11.0, -149.0, false, -1, -1, 250))
        assertTrue(empty.isEmpty())
        // The same box around San Francisco finds both of its lots.
        val sf = service.getNearbyLocationsByBoundary(BoundaryQueries(37.77, -122.42, 37.80, -122.40, false, -1, -1, 250))
        // The viewport result is a list of clusters; their locations are flattened and compared as
        // a set, so neither grouping nor order matters.
        assertEquals(setOf("10001", "10002"), sf.flatMap { it.locations }.map { it.locationNumber }.toSet())
    }

    @Test
    fun aSearchAreaWithoutItsTypeIsRead() {
        // The JSON carries no type key; parsing keeps the box's four numbers in order and leaves
        // type null.
        val area = provideGson().fromJson("""{"boundingBox":[37.77,-122.42,37.8,-122.4]}""", SearchAreaCluster::class.java)
        assertEquals(listOf(37.77, -122.42, 37.8, -122.4), area.boundingBox)
        assertNull(area.type)
    }
}
