package com.quavivia.paybyphoneparking.app.ui.other

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.offstreet.OffStreetService
import com.quavivia.parking.appservices.services.offstreet.poa.OffStreetAutoPayService
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleOptInDTO
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.OffStreetAccessMediaViewModel
import com.quavivia.paybyphoneparking.appservices.dto.app.AccessMediaDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.AccessMediaTypeEnum
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 11: off-street access requested for a plate, through OffStreetViewModel against the local server. */
@RunWith(RobolectricTestRunner::class)
class OffStreetAccessTest {

    private lateinit var server: LocalServer
    private lateinit var member: ServerMember

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>())
    }

    @After
    fun tearDown() {
        member.database.close()
        server.stop()
    }

    @Test
    fun accessIsRequestedForAPlate_aPlateIsSelectedOnce() {
        member.post("consumer/identity/profileservice/v1/members/vehicles/QuaviVia",
            """{"licensePlate":"AB123CD","country":"FR","type":"car"}""", member.accessToken)
        val france = object : ILocationService {
            override val currentLocationDetails = CurrentLocationDetails("FR")
            override val currentLocationDTO: CurrentLocationDTO? = null
        }
        val viewModel = OffStreetViewModel(OffStreetService(OffStreetAutoPayService(member.networkSetup, france), notCalled()),
            ReCaptchaTokenStateProvider(Dispatchers.IO, notCalled()))

        viewModel.applyForAccess.execute(listOf(OffStreetVehicleOptInDTO("LicensePlate", "AB123CD",
            listOf(OffStreetVehicleOptInDTO.OperatorOptIn("op-citypark")))))
        awaitState(viewModel.applyForAccess.stateFlow) { it == Unit }
        val shown = runBlocking { viewModel.operatorsAndVehicleAccessStatuses().first() }
        assertEquals(listOf("op-citypark"), shown.operators.map { it.id })
        assertEquals(listOf("AB123CD"), shown.vehicleAccessStatuses.map { it.value })
        assertEquals(true, viewModel.hasOperators)

        val selection = OffStreetAccessMediaViewModel()
        val plate = AccessMediaDTO("AB123CD", AccessMediaTypeEnum.LicensePlate, "AB123CD", arrayOf())
        selection.addSelected(plate)
        selection.addSelected(plate)
        assertEquals(1, selection.optInMediaTasks.value!!.size)
    }
}
