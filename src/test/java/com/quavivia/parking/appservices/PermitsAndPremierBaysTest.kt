/*
 * Robolectric tests of PermitService and PremierBaysService against the local server, both
 * reaching the member through a UserAccountService over the member's Room database. The permit
 * test posts an eligibility application straight to the server, fetches it through the service and
 * checks the vendor, zone and location fields and the stored row. The premier bay test lists the
 * one car park, quotes an hour, buys it, extends it by thirty minutes, and checks the resulting
 * single session and the bay's availability.
 */
package com.quavivia.parking.appservices

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.dto.premierbays.PurchaseRequestDTO
import com.quavivia.parking.appservices.dto.premierbays.QuoteRequestDTO
import com.quavivia.parking.appservices.repositories.UserAccountRepository
import com.quavivia.parking.appservices.services.PermitService
import com.quavivia.parking.appservices.services.PremierBaysService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.paybyphoneparking.appservices.enumerations.EligibilityStatusEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The member's permits and premier bays, through the app's services against the local server. */
@RunWith(RobolectricTestRunner::class)
class PermitsAndPremierBaysTest {

    private lateinit var server: LocalServer
    private lateinit var member: ServerMember
    /**
     * The service is built lazily because member is assigned only in setUp, after property
     * initializers have run.
     */
    private val accounts by lazy { UserAccountService(notCalled(), UserAccountRepository(member.database), notCalled(), Dispatchers.IO) }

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
    fun aPermitAwaitingReviewIsKeptWithItsVendorContactAndZoneLocations() = runBlocking {
        member.post("eligibility/v1/eligibilities", """{"productId":"prod-sf-res","eligibilityType":"resident",
            "personalInfo":{"firstName":"Ann","lastName":"Lee"},"address":{"street":"1 Main St"}}""", member.accessToken)

        // The application posted above must be the member's only eligibility.
        val permit = PermitService(accounts, member.database).fetchEligibilities().single()

        // Status, vendor contact, zones and locations are the values the server holds for this
        // application.
        assertEquals(EligibilityStatusEnum.ManualReview, permit.status)
        assertEquals("City of San Francisco", permit.vendorName)
        assertEquals("permits@sf.example", permit.email)
        assertEquals("SF-A", permit.zones)
        assertEquals("10001", permit.locations)
        // The returned permit must equal the row stored under its eligibility id.
        assertEquals(permit, member.database.eligibilityDao().findByEligibilityId(permit.eligibilityId))
    }

    @Test
    fun aPremierBayIsQuotedBoughtAndExtended() = runBlocking {
        val service = PremierBaysService(accounts)
        // There must be exactly one car park, with every bay free before buying.
        val carPark = service.locations().single()
        assertTrue(carPark.bays!!.all { it.isAvailable })

        val quote = service.quote(QuoteRequestDTO(carPark.location!!.location!!, 60, listOf("AB12CDE"), null))
        // An hour for plate "AB12CDE" is quoted at 6.30.
        assertEquals(6.30, quote.amount, 0.001)

        val card = member.addCard("4111111111111111")["paymentAccountId"].asString
        val bought = service.purchase(PurchaseRequestDTO("60001", 60, listOf("AB12CDE"), listOf("v1"), card, null))
        // A second purchase that passes bought.id, with no plates or vehicles, extends the bought
        // bay by 30 minutes instead of starting another session.
        service.purchase(PurchaseRequestDTO("60001", 30, null, null, card, bought.id))

        val session = service.sessions().single()
        assertEquals(bought.extBay, session.extBay)
        // The bay session spans 60 + 30 = 90 minutes, or 5,400,000 ms from start to end.
        assertEquals(90 * 60_000L, session.endTime!!.time - session.startTime!!.time)
        // The session's total of 9.60 covers both purchases, and afterwards exactly one bay is
        // taken.
        assertEquals(9.60, session.transactionAmount, 0.001)
        assertEquals(1, service.locations().single().bays!!.count { !it.isAvailable })
    }
}
