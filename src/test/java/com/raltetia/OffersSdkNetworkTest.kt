/*
 * Drives the network data source and two repositories against a RoktServer that records each
 * request it receives. setUp builds the OkHttp client and Rokt API from BaseNetworkModule, points
 * them at the server's base URL and wraps them in RoktNetworkDataSourceImpl. Most tests call the
 * data source and then check both the parsed response and the requests the server logged in
 * experienceRequests, events, diagnostics or timings. tearDown closes the server after every test.
 * The last test makes no network call: it drives SessionStore with a TimeProvider whose clock the
 * test moves by hand.
 */
package com.raltetia

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.data.impl.repository.RoktTimingsRepositoryImpl
import com.raltetia.data.impl.repository.SessionStore
import com.raltetia.network.DebugUtilsImpl
import com.raltetia.network.RoktNetworkDataSourceImpl
import com.raltetia.network.api.LayoutRequest
import com.raltetia.network.di.BaseNetworkModule
import com.raltetia.network.model.LayoutSchemaModel
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest
import com.raltetia.network.model.diagnostic.NetworkSeverity
import com.raltetia.network.model.event.NetworkEventRequest
import com.raltetia.network.model.event.NetworkEventType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import roktserver.RoktServer

/** The offers SDK's network and data layer against the ad server stand-in. */
@RunWith(RobolectricTestRunner::class)
class OffersSdkNetworkTest {

    private lateinit var server: RoktServer
    private lateinit var datasource: RoktNetworkDataSourceImpl

    @Before
    fun setUp() {
        // A new server for each test keeps its recorded requests and its failure counter from
        // carrying into the next test, and tearDown closes it again.
        server = RoktServer.start(0)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val config = PartnerAppConfig("com.quavivia", "1.0", "tag-1", "Android")
        // The requests go through the client that the SDK's own network module builds, not through
        // a client made only for the test.
        val client = BaseNetworkModule.providesOkHttpClient(config, DebugUtilsImpl(), context)
        datasource = RoktNetworkDataSourceImpl(
            BaseNetworkModule.providesRoktApi(BaseNetworkModule.providesNetworkJson(), client, server.baseUrl()),
        )
    }

    @After
    fun tearDown() = server.close()

    @Test
    fun initReadsTheServerConfiguration() = runBlocking {
        val init = datasource.init()
        // Both values come from the server's init response; timingsArePostedOnlyWhenTheFlagIsOn
        // later sets this same flag name on a local config.
        assertEquals(1000, init.defaultLaunchDelayMilliseconds)
        assertTrue(init.featureFlags.getValue("mobile-sdk-use-timings-api").match)
    }

    @Test
    fun experienceIsBuiltFromThePageAndAttributes() = runBlocking {
        // No session id is passed, as on a first request for the page.
        val response = datasource.getExperience(
            LayoutRequest("ParkingConfirmation", mapOf("amount" to "4.50", "currency" to "CAD")),
            sessionId = null,
        )
        assertEquals("layouts", response.experienceTypeHeader)
        val plugin = response.plugins!!.single().plugin
        assertEquals("RoktEmbedded1", plugin.targetElementSelector)
        assertTrue(plugin.config.outerLayoutSchema.layout is LayoutSchemaModel.OneByOneDistribution)
        val slot = plugin.config.slots.single()
        assertTrue(slot.layoutVariant!!.layoutVariantSchema is LayoutSchemaModel.Column)
        assertTrue(slot.offer!!.creative.copy.getValue("creative.copy").contains("4.50 CAD"))
        // The positive response URL carries the page and then each attribute, in map order, as
        // query parameters after the server's base URL: page=ParkingConfirmation, then
        // amount=4.50, then currency=CAD.
        assertEquals(server.baseUrl() + "v1/offer?page=ParkingConfirmation&amount=4.50&currency=CAD",
            slot.offer!!.creative.responseOptions.getValue("positive").url)
        // single() also checks that exactly one experience request reached the server, and its
        // JSON body names the page.
        assertEquals("ParkingConfirmation", server.experienceRequests.single().get("pageIdentifier").asString)
    }

    @Test
    fun experienceIsFetchedAgainAfterAServerError() = runBlocking {
        // The server fails the next experience request once, so the data source has to send it
        // again: two requests are recorded, and the second one's response is returned.
        server.experienceFailures = 1
        val response = datasource.getExperience(LayoutRequest("ParkingConfirmation", emptyMap()), sessionId = null)
        assertEquals("layouts", response.experienceTypeHeader)
        assertEquals(2, server.experienceRequests.size)
    }

    @Test
    fun eventsAndDiagnosticsReachTheServer() = runBlocking {
        datasource.postEvents(
            listOf(
                NetworkEventRequest(
                    sessionId = "s1", eventType = NetworkEventType.SignalImpression, token = "t", parentGuid = "p",
                    pageInstanceGuid = "g", instanceGuid = "i", attributes = emptyList(), metadata = emptyList(),
                ),
            ),
            sessionId = "s1",
        )
        datasource.postDiagnostics(NetworkDiagnosticRequest("[VIEW]", "trace", NetworkSeverity.ERROR), "s1")
        // Each posted item is recorded as a JSON object, so single() also checks that exactly one
        // event and one diagnostic arrived.
        assertEquals("SignalImpression", server.events.single().get("eventType").asString)
        assertEquals("[VIEW]", server.diagnostics.single().get("code").asString)
    }

    @Test
    fun timingsArePostedOnlyWhenTheFlagIsOn() = runBlocking {
        // A default config leaves the timings flag off, so the first postTimings must send
        // nothing.
        val config = RoktSdkConfig()
        val timings = RoktTimingsRepositoryImpl(Dispatchers.IO, datasource, TimeProvider(), config)
        // Only the init start and end are set here, yet selectionStart is still expected among the
        // posted metrics below.
        timings.setInitStartTime()
        timings.setInitEndTime()
        timings.postTimings()
        assertTrue(server.timings.isEmpty())

        // The flag is set on the same config object the repository holds, so the second
        // postTimings must see it and post exactly one timings request.
        config.remoteFeatureFlags["mobile-sdk-use-timings-api"] = true
        timings.postTimings()
        val metrics = server.timings.single().getAsJsonArray("metrics").map { it.asJsonObject.get("name").asString }
        assertTrue(metrics.containsAll(listOf("initStart", "initEnd", "selectionStart")))
    }

    @Test
    fun sessionExpiresAfterTheClientSessionTimeout() {
        // The overriding clock reads the captured now, so raising now moves SessionStore's time
        // without any waiting.
        var now = 1_000L
        val clock = object : TimeProvider() {
            override fun getCurrentTimeMillis() = now
        }
        val store = SessionStore(clock, RoktSdkConfig())
        store.updateSession("s1")
        assertEquals("s1", store.getValidSession())
        // At 1,000 + 1,800,000 ms, thirty minutes after the update, the session must no longer be
        // valid, so the default client session timeout is at most 30 minutes.
        now += 30 * 60 * 1000
        assertNull(store.getValidSession())
    }
}
