package com.quavivia.paybyphoneparking.app.ui.flow

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.enumerations.ScaChallengeType
import com.quavivia.parking.appservices.sca.ScaResult
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.ParkingService
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.paybyphoneparking.app.ui.sca.views.ScaViewModel
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.services.IAnalyticsService
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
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
import java.lang.reflect.Proxy
import java.util.Collections

/**
 * Job 8, the SCA challenge: while the bank's challenge is open, the SCA view model polls the
 * workflow of the challenged start on the local server until its outcome is known.
 */
@RunWith(RobolectricTestRunner::class)
class ScaChallengeTest {

    private lateinit var server: LocalServer
    private lateinit var member: ServerMember
    private lateinit var parking: ParkingService
    private lateinit var sca: ScaViewModel
    private val events: MutableList<MetricsEventEnum> = Collections.synchronizedList(mutableListOf())

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        val context = ApplicationProvider.getApplicationContext<Context>()
        member = ServerMember(server, context)
        val payments = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IPaymentService::class.java)) { _, m, args ->
            when (m.name) {
                "getPaymentAccountById" -> member.database.paymentAccountDao().getPaymentAccount(member.memberId, args[0] as String)
                else -> throw UnsupportedOperationException(m.name)
            }
        } as IPaymentService
        parking = ParkingService(notCalled(), notCalled(), notCalled(), notCalled(), notCalled(),
            payments, notCalled(), CacheService(), context, member.networkSetup, Dispatchers.IO)
        val analytics = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IAnalyticsService::class.java)) { _, m, args ->
            if (m.name == "sendAnalytics") events.add(args[0] as MetricsEventEnum)
            null
        } as IAnalyticsService
        sca = ScaViewModel(context, CoroutineScope(Dispatchers.IO), Dispatchers.IO, notCalled(), notCalled(),
            notCalled(), parking, notCalled(), analytics, member.database)
            .clearThenAddSyncDelays(listOf(1, 1, 1))
        member.database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = member.memberId, licensePlate = "ABC123", country = "US"))
    }

    @After
    fun tearDown() {
        sca.stopPeriodicSync()
        member.database.close()
        server.stop()
    }

    /** Starts parking at 10001 for an hour as a challenged payment does: the server answers with the workflow to watch. */
    private suspend fun challengedStart(): String {
        val location = parking.getLocationById("10001", null)!!
        parking.createOrUpdateIntendedParkingSessionForLocation(location)
        parking.updateIntendedParkingSessionVehicle(member.database.vehicleDao().findByVehicleId("v1")!!)
        parking.syncCurrentParkingSessions()
        val account = member.database.parkingAccountDao().parkingAccount(member.memberId)!!
        val options = parking.getRateOptionsForLocation(RateOptionsRequestArguments(location, "ABC123", account))
        parking.updateIntendedParkingSessionWithRateOption(options.first(), ParkingDuration.ParkingDurationFromTimeUnit(60, TimeUnitEnum.TimeUnit_Minutes))
        val intended = member.database.parkingSessionDao().findByParkingSessionId(
            member.database.userAccountDao().findByUserAccountId(member.memberId)!!.intendedParkingSessionGuid)!!
        val card = member.addCard("4111111111111111")
        member.database.paymentAccountDao().upsert(PaymentAccount(card["paymentAccountId"].asString, member.memberId, card["maskedCardNumber"].asString))
        return member.post("consumer/parking/accounts/${account.parkingAccountId}/sessions",
            """{"locationId":"10001","rateOptionId":"${options.first().rateOptionId}","licensePlate":"ABC123","quoteId":"${intended.parkingQuoteId}",
               "paymentMethod":{"paymentMethodType":"PaymentAccount","payload":{"paymentAccountId":"${card["paymentAccountId"].asString}"}}}""",
            member.accessToken)["workflowId"].asString
    }

    private suspend fun pollUntilDecided(workflowId: String): ScaResult {
        sca.startPeriodicSync(sca.getScaChallengeStatusChecker(ScaChallengeType.PARKING), ScaChallengeType.PARKING, workflowId)
        return withTimeout(10_000) { sca.syncScaResultStateFlow.first { it != ScaResult.Pending } }
    }

    @Test
    fun anApprovedChallengeActivatesTheSessionAndIsReportedAsViewedThenResponded() = runBlocking {
        val result = pollUntilDecided(challengedStart())
        val session = (result as ScaResult.ScaSuccessParkingSession).parkingSession
        assertTrue(!session.parkingSessionId.startsWith(ParkingService.TEMP_PREFIX))
        assertEquals(session, member.database.parkingSessionDao().findByParkingSessionId(session.parkingSessionId))
        withTimeout(5_000) { while (events.size < 2) delay(20) }
        assertEquals(listOf(MetricsEventEnum.MetricsEvent_Amplitude_SCA_Challenge_Viewed,
            MetricsEventEnum.MetricsEvent_Amplitude_SCA_Challenge_Responded), events.toList())
    }

    @Test
    fun aChallengeWhoseWorkflowTheServerDoesNotKnowEndsInAnError() = runBlocking {
        assertTrue(pollUntilDecided("no-such-workflow") is ScaResult.ScaError)
    }
}
