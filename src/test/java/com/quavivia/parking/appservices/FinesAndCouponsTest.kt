/*
 * Exercises fine payments, fine-city parsing, merchant coupons and corporate profiles against a
 * LocalServer started fresh for each test. setUp creates a ServerMember bound to that server,
 * whose networkSetup, database and accessToken feed the services under test. tearDown closes that
 * database, stops the server and clears the AndroidClientContext image service that the last test
 * publishes. The checks read results from the services' return values and from what they wrote to
 * the member's database, to app defaults or to the passed objects.
 */
package com.quavivia.parking.appservices

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.dto.fps.FpsCityDTO
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.network.provideGson
import com.quavivia.parking.appservices.providers.url.API
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.services.corporate.CorpAccountsGateway
import com.quavivia.parking.appservices.services.corporate.CorporateAccountsService
import com.quavivia.parking.appservices.enumerations.CouponRedemptionStatusEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.services.FPSService
import com.quavivia.parking.appservices.services.PromotionService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.parking.appservices.services.images.ImageGateway
import com.quavivia.parking.appservices.services.images.ImageRepository
import com.quavivia.parking.appservices.services.images.ImageService
import com.quavivia.parking.appservices.services.images.PublicImageGateway
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Company profiles and their images, fine payments and merchant coupons, against the local server. */
@RunWith(RobolectricTestRunner::class)
class FinesAndCouponsTest {

    private lateinit var server: LocalServer
    private lateinit var member: ServerMember

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>())
    }

    @After
    fun tearDown() {
        // Cleared so a later test never reaches an ImageService tied to this test's stopped
        // server.
        AndroidClientContext.imageService = null
        member.database.close()
        server.stop()
    }

    @Test
    fun aPaidFineIsReadAndStored_anUnknownPaymentIsNone() = runBlocking {
        // The card's paymentAccountId from the server's reply is what the fine payment below is
        // charged to.
        val card = member.addCard("4111111111111111")["paymentAccountId"].asString
        val paid = member.post("fps/fpspayments/v1/payments",
            """{"fineId":"571","fineLegalId":"21920073000014749652654351","paymentMethod":{"paymentMethodType":"PaymentAccount","payload":{"paymentAccountId":"$card"}}}""",
            member.accessToken, etag = "\"4528700\"")
        val service = FPSService(member.networkSetup, notCalled(), notCalled(), notCalled())
        // Fetching the payment also stores it: the two DAO reads below find the payment and its
        // result by the same id.
        val payment = service.getPaymentForPaymentId(paid["id"].asString)!!
        assertEquals(paid["id"].asString, member.database.fpsPaymentDao().findByPaymentId(payment.paymentId)!!.paymentId)
        assertEquals("Success", member.database.fpsPaymentResultDao().findByPaymentId(payment.paymentId)!!.fpsPaymentActionStatusCodeAsString)
        // An id the server doesn't know yields null rather than an exception.
        assertNull(service.getPaymentForPaymentId("no-such-payment"))
    }

    @Test
    fun aFineCityWithoutItsSiretNumberAndFeaturesIsRead() {
        // The JSON leaves out siretNumber and availableFeatures; parsing must still succeed and
        // leave both null.
        val city = provideGson().fromJson("""{"displayName":"Paris","vendorId":"401","currency":"EUR"}""", FpsCityDTO::class.java)
        assertEquals("Paris", city.displayName)
        assertNull(city.siretNumber)
        assertNull(city.availableFeatures)
    }

    @Test
    fun couponsOfALocation_aCodeRedeemsOnce() = runBlocking {
        val service = PromotionService(UserAccountService(notCalled(), notCalled(), notCalled(), Dispatchers.IO),
            member.database, member.networkSetup, Dispatchers.IO)
        // Only locationNumber is set on these Location objects; the server answers yes for 10001
        // and no for 20001.
        assertTrue(service.doesLocationHaveMerchantCoupons(Location(locationNumber = "10001")))
        assertFalse(service.doesLocationHaveMerchantCoupons(Location(locationNumber = "20001")))

        // The coupon is redeemed against a real session at 10001, started with a newly added card.
        val sessionId = member.startParking("10001", "1001", member.addCard("4111111111111111")["paymentAccountId"].asString)
        service.redeemCoupon("10001", sessionId, "BB2-4821")
        // Success is read by polling the session's redemption status, not from redeemCoupon's own
        // result.
        assertEquals(CouponRedemptionStatusEnum.COUPON_REDEMPTION_SUCCEEDED.status,
            service.pollForCouponRedemptionStatus(sessionId).couponRedemptionStatus)
        // fail() throws AssertionError, which this catch does not take, so the test passes only if
        // the repeat redemption raises QuaviViaException.
        try {
            service.redeemCoupon("10001", sessionId, "BB2-4821")
            fail("a code redeems once")
        } catch (expected: QuaviViaException) {
        }
    }

    @Test
    fun aCompanyParkerGetsItsProfileVehiclesSharedCardAndIcon_aGuestHasNoProfile() = runBlocking {
        // Defaults are initialized before use; the profile fetch below writes
        // isBusinessProfileEnabled into them.
        val defaults = AppUserDefaultsRepository(ApplicationProvider.getApplicationContext()).also { it.initialize() }
        // Each gateway is built from the given member's networkSetup, so its calls go out as that
        // member.
        fun gateway(of: ServerMember) =
            NetworkSetup.retrofit(of.context, of.networkSetup, API.CORP_ACCOUNTS, false).create(CorpAccountsGateway::class.java)
        // For the default member the profile list is empty and the business flag stays off.
        assertTrue(CorporateAccountsService(defaults, gateway(member)).fetchProfilesAsFlow().first().isEmpty())
        assertFalse(defaults.isBusinessProfileEnabled)

        // A second member on the same server, created with the email shown, gets the ACME profile,
        // and fetching it turns the business flag on.
        val service = CorporateAccountsService(defaults, gateway(ServerMember(server, member.context, email = "pat@acme.example")))
        assertEquals("ACME", service.fetchProfilesAsFlow().first().single().shortName)
        assertTrue(defaults.isBusinessProfileEnabled)
        assertEquals("ACME", service.getProfileShortName("corp-acme"))
        val vehicles = service.applyCorpVehicleInfo(setOf(Vehicle("cv-1", licensePlate = "ACME01"), Vehicle("v2", licensePlate = "MINE1")), service.getProfiles())
        // Only cv-1 is matched to the company profile; the personal vehicle gets an empty
        // profileId.
        assertEquals(listOf("corp-acme", ""), vehicles.map { it.profileId })
        val card = PaymentAccount("corp-pa-acme-1", member.memberId)
        // The call changes the passed PaymentAccount in place, filling its description from the
        // company's card.
        service.fetchThenApplyCorpPaymentAccountInfo(setOf(card))
        assertEquals("Acme fleet card", card.description)

        val images = ImageService(ImageRepository(member.context), NetworkSetup.retrofit(member.context, member.networkSetup,
            API.GEO_PICS, false).create(ImageGateway::class.java), PublicImageGateway(), notCalled(), member.context, Dispatchers.IO)
        // Published globally because downloadCorpProfilesImage is handed no ImageService; tearDown
        // clears it.
        AndroidClientContext.imageService = images
        // No image exists for corp-acme before the download and one does after, so the download is
        // what stores it.
        assertNull(images.getProfileImage("corp-acme", "", false))
        service.downloadCorpProfilesImage()
        assertNotNull(images.getProfileImage("corp-acme", "", false))
    }
}
