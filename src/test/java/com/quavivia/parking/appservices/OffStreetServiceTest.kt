/*
 * Checks OffStreetAutoPayService's operator list and auto-pay opt-ins against a LocalServer and a
 * ServerMember made fresh per test. inCountry builds the service with a location service that
 * reports only a country, and that country decides the operators returned. optIn wraps a plate and
 * one operator id in the request DTO. Opt-ins are applied for a plate the test first registers on
 * the member's profile, then read back through optInAccessMedia.
 */
package com.quavivia.parking.appservices

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.offstreet.poa.OffStreetAutoPayService
import com.quavivia.parking.appservices.services.offstreet.enum_.OffStreetOperatorOptInStatus
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleOptInDTO
import com.quavivia.parking.appservices.services.offstreet.poa.dto.filterOptedInPhase
import com.quavivia.parking.appservices.services.offstreet.poa.dto.status
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Off-street operators and auto-pay access media, against the local server. */
@RunWith(RobolectricTestRunner::class)
class OffStreetServiceTest {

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

    /** The device's country, as the location service would report it. */
    private fun inCountry(country: String) = OffStreetAutoPayService(member.networkSetup, object : ILocationService {
        // The country is the only location data given; currentLocationDTO is null.
        override val currentLocationDetails = CurrentLocationDetails(country)
        override val currentLocationDTO: CurrentLocationDTO? = null
    })

    private fun optIn(plate: String, operatorId: String) =
        OffStreetVehicleOptInDTO("LicensePlate", plate, listOf(OffStreetVehicleOptInDTO.OperatorOptIn(operatorId)))

    @Test
    fun operatorsOfTheCountry_aPlateOptedInThenOut_anUnknownOperatorIsRefused() = runBlocking {
        // GB lists both operators in this order and FR only op-citypark, so the operators follow
        // the reported country.
        assertEquals(listOf("op-harbour", "op-citypark"), inCountry("GB").operators.first().map { it.id })
        val service = inCountry("FR")
        assertEquals(listOf("op-citypark"), service.operators.first().map { it.id })

        // The vehicle is registered on the member's profile before the opt-in names its plate.
        member.post("consumer/identity/profileservice/v1/members/vehicles/QuaviVia",
            """{"licensePlate":"AB123CD","country":"FR","type":"car"}""", member.accessToken)
        service.applyForAccess(listOf(optIn("AB123CD", "op-citypark")))
        // single() requires exactly one access medium after the opt-in.
        val media = service.optInAccessMedia.first().single()
        assertEquals("AB123CD", media.value)
        assertEquals(OffStreetOperatorOptInStatus.Active, media.operatorOptIns!!.single().status())

        // Deleting keeps the medium in the list with its opt-in marked Deleted, rather than
        // removing it.
        service.delete("AB123CD", "op-citypark")
        assertEquals(OffStreetOperatorOptInStatus.Deleted, service.optInAccessMedia.first().single().operatorOptIns!!.single().status())
        try {
            // op-nowhere is not an operator the server knows, so the apply must raise
            // QuaviViaException; fail()'s AssertionError is not caught.
            service.applyForAccess(listOf(optIn("AB123CD", "op-nowhere")))
            fail("unknown operator")
        } catch (expected: QuaviViaException) {
        }
    }

    @Test
    fun aPlateOptedInWithTwoOperatorsIsListedOnce() = runBlocking {
        val service = inCountry("GB")
        member.post("consumer/identity/profileservice/v1/members/vehicles/QuaviVia",
            """{"licensePlate":"AB12CDE","country":"GB","type":"car"}""", member.accessToken)

        // One plate with two operators in a single request.
        service.applyForAccess(listOf(OffStreetVehicleOptInDTO("LicensePlate", "AB12CDE",
            listOf(OffStreetVehicleOptInDTO.OperatorOptIn("op-harbour"), OffStreetVehicleOptInDTO.OperatorOptIn("op-citypark")))))

        // filterOptedInPhase must yield the plate once, even though it has two operator opt-ins.
        assertEquals(listOf("AB12CDE"), service.optInAccessMedia.first().filterOptedInPhase().map { it.value })
    }
}
