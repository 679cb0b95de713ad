package com.quavivia.paybyphoneparking.app.ui.other

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.enumerations.CouponRedemptionCodeEntryModeEnum
import com.quavivia.parking.appservices.services.PromotionService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponViewModel
import com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponViewModel.ApplyCouponUiState
import com.quavivia.paybyphoneparking.app.ui.features.coupons.ApplyCouponViewModel.LoadMerchantsUiState
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import kotlinx.coroutines.Dispatchers
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 12: a coupon applied by its typed code, through ApplyCouponViewModel against the local server. */
@RunWith(RobolectricTestRunner::class)
class CouponsTest {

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
    fun aTypedCodeIsAppliedToTheSession_anUnknownCodeIsRefused() {
        val sessionId = member.startParking("10001", "1001", member.addCard("4111111111111111")["paymentAccountId"].asString)
        val locationRow = member.database.locationDao().insert(Location(userAccountId = member.memberId, locationNumber = "10001"))
        member.database.parkingSessionDao().upsert(ParkingSession(sessionId, member.memberId, locationRowId = locationRow))
        val events = mutableListOf<MetricsEventEnum>()
        val promotions = PromotionService(UserAccountService(notCalled(), notCalled(), notCalled(), Dispatchers.IO),
            member.database, member.networkSetup, Dispatchers.IO)
        val viewModel = ApplyCouponViewModel(promotions, member.database, recordingAnalytics(events), notCalled(), Dispatchers.IO)

        viewModel.bindToParkingSession(sessionId)
        val merchants = awaitState(viewModel.loadMerchantsStateFlow) { it is LoadMerchantsUiState.Merchants } as LoadMerchantsUiState.Merchants
        assertTrue(merchants.merchants.isNotEmpty())

        viewModel.applyCoupon("BB2-4821", CouponRedemptionCodeEntryModeEnum.TYPE)
        val applied = awaitState(viewModel.applyCouponStateFlow) { it is ApplyCouponUiState.Success } as ApplyCouponUiState.Success
        assertTrue(applied.redemptionStatusDTO.couponAmountRedeemed!!.amount > 0)
        assertTrue(MetricsEventEnum.MetricsEvent_QuaviVia_Coupon_Coupon_Applied in events)

        viewModel.applyCoupon("NO-SUCH-CODE", CouponRedemptionCodeEntryModeEnum.TYPE)
        awaitState(viewModel.applyCouponStateFlow) { it is ApplyCouponUiState.Error }
        assertEquals(true, viewModel.couponRedemptionCodeFieldHasError.value)
    }
}
