/*
 * Checks that VehicleLicensePlateViewModel gets a jurisdiction's valid plate characters from a
 * local server. setUp builds the chain LocalServer, ServerMember, VehicleLicensePlateService and
 * view model, passing Dispatchers.IO to both the service and the view model. retrieve asks for the
 * characters and then waits for the first state on validCharactersFlow. The main looper is paused,
 * so work posted to it does not run on its own during the test.
 */
package com.quavivia.paybyphoneparking.app.ui.flow

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.services.VehicleLicensePlateService
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehicleLicensePlateViewModel.RetrieveValidCharactersUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Adding a vehicle: the plate rules the add vehicle screen checks against come from the server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class VehicleFlowTest {
    private lateinit var server: LocalServer
    private lateinit var viewModel: VehicleLicensePlateViewModel

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        val member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>())
        // With IO as the dispatcher, the fetch runs off the test thread while runBlocking in
        // retrieve holds that thread waiting.
        viewModel = VehicleLicensePlateViewModel(VehicleLicensePlateService(member.networkSetup, Dispatchers.IO), Dispatchers.IO)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * withTimeout throws after 10_000 ms if no state is emitted, so a request that never answers
     * fails the test instead of hanging it.
     */
    private fun retrieve(country: String, jurisdiction: String?, length: Int) = runBlocking {
        viewModel.getOrFetchValidLicensePlateCharacters(country, jurisdiction, length)
        withTimeout(10_000) { viewModel.validCharactersFlow.first() }
    }

    @Test
    fun theJurisdictionsCharactersComeFromTheServerWithThePlateTypedSoFar() {
        // The cast throws ClassCastException for any other state, and that fails the test.
        val state = retrieve("CA", "QC", 3) as RetrieveValidCharactersUiState.RetrieveSuccess

        assertTrue(state.characters.contains("ABC"))
        // The length 3 and the jurisdiction "QC" are the values that were requested, reported back
        // alongside the characters.
        assertEquals(3, state.licensePlateLength)
        assertEquals("QC", state.jurisdiction)
    }
}
