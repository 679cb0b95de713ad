/*
 * Checks that a vehicle added through VehiclesViewModel can be listed again, and that an empty
 * plate is refused. Each test starts a LocalServer, wraps it in AccountServices and registers an
 * account before any view model call. The tearDown step stops that server after each test. Every
 * add and load uses a new VehiclesViewModel and blocks on the first value its flow emits.
 */
package com.quavivia.paybyphoneparking.app.ui.flow

import com.quavivia.paybyphoneparking.app.ui.account.AccountServices
import com.quavivia.paybyphoneparking.app.ui.viewmodels.VehiclesViewModel
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Adding a vehicle: the vehicles screen's view model adds it at the server; an empty plate is refused. */
@RunWith(RobolectricTestRunner::class)
class VehicleAddViewModelTest {
    private lateinit var server: LocalServer
    private lateinit var services: AccountServices
    private val canada = SupportedCountryDTO("CA", "Canada", JSONObject("""{"countryCodeForAPI":"CA","vehicleInclProvince":true}"""), HashMap(), HashMap(), HashMap())

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        services = AccountServices(server)
        // first() throws on an empty flow and !! throws on a null value, so a failed registration
        // fails the setup and no test body runs.
        runBlocking { services.userAccountService.registerUserAccountPhoneNumber("+16045550101", "secret123", "ann@example.com", true, "token").first()!! }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Exceptions from the flow are not caught here, so they reach the caller; the runCatching
     * check on the empty plate depends on this.
     */
    private fun add(plate: String) = runBlocking {
        VehiclesViewModel().addVehicle(plate, VehicleTypeEnum.VehicleTypeCar, ProvinceStatesEnum.CA_BritishColumbia, canada, "Blue", "", false).first()
    }

    @Test
    fun anAddedVehicleIsListedAndAnEmptyPlateIsRefused() {
        val vehicle = add("ab 123")

        val listed = runBlocking { VehiclesViewModel().loadVehicles().first() }
        // The plate typed as "ab 123" is listed as "AB 123": upper-cased with its space kept, and
        // it is the only vehicle listed.
        assertEquals(listOf(vehicle.vehicleId to "AB 123"), listed.map { it.vehicleId to it.licensePlate })
        assertTrue(runCatching { add("") }.isFailure)
        // A count of 1 after the refused add shows that the empty plate stored nothing.
        assertEquals(1, runBlocking { VehiclesViewModel().loadVehicles().first() }.size)
    }
}
