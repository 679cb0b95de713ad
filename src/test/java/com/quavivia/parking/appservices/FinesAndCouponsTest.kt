package com.quavivia.parking.appservices

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.enumerations.CouponRedemptionStatusEnum
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.services.FPSService
import com.quavivia.parking.appservices.services.PromotionService
import com.quavivia.parking.appservices.services.UserAccountService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 42 and 46: fine payments and merchant coupons, against the local server. */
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
    fun tearDown() = server.stop()

    @Test
    fun job42_aPaidFineIsReadAndStored_anUnknownPaymentIsNone() = runBlocking {
        val card = member.addCard("4111111111111111")["paymentAccountId"].asString
        val paid = member.post("fps/fpspayments/v1/payments",
            """{"fineId":"571","fineLegalId":"21920073000014749652654351","paymentMethod":{"paymentMethodType":"PaymentAccount","payload":{"paymentAccountId":"$card"}}}""",
            member.accessToken, etag = "\"4528700\"")
        val service = FPSService(member.networkSetup, notCalled(), notCalled(), notCalled())
        val payment = service.getPaymentForPaymentId(paid["id"].asString)!!
        assertEquals(paid["id"].asString, member.database.fpsPaymentDao().findByPaymentId(payment.paymentId)!!.paymentId)
        assertEquals("Success", member.database.fpsPaymentResultDao().findByPaymentId(payment.paymentId)!!.fpsPaymentActionStatusCodeAsString)
        assertNull(service.getPaymentForPaymentId("no-such-payment"))
    }

    @Test
    fun job46_couponsOfALocation_aCodeRedeemsOnce() = runBlocking {
        val service = PromotionService(UserAccountService(notCalled(), notCalled(), notCalled(), Dispatchers.IO),
            member.database, member.networkSetup, Dispatchers.IO)
        assertTrue(service.doesLocationHaveMerchantCoupons(Location(locationNumber = "10001")))
        assertFalse(service.doesLocationHaveMerchantCoupons(Location(locationNumber = "20001")))

        val sessionId = member.startParking("10001", "1001", member.addCard("4111111111111111")["paymentAccountId"].asString)
        service.redeemCoupon("10001", sessionId, "BB2-4821")
        assertEquals(CouponRedemptionStatusEnum.COUPON_REDEMPTION_SUCCEEDED.status,
            service.pollForCouponRedemptionStatus(sessionId).couponRedemptionStatus)
        try {
            service.redeemCoupon("10001", sessionId, "BB2-4821")
            fail("a code redeems once")
        } catch (expected: QuaviViaException) {
        }
    }
}
