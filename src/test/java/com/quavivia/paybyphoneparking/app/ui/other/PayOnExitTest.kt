package com.quavivia.paybyphoneparking.app.ui.other

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.quavivia.R
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.repositories.UserAccountRepository
import com.quavivia.parking.appservices.services.cache.CacheService
import com.quavivia.parking.appservices.services.EntityProviderService
import com.quavivia.parking.appservices.services.ParkingService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.parking.appservices.services.offstreet.IOffStreetService
import com.quavivia.parking.appservices.services.offstreet.poe.OffStreetPayOnExitService
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitActivity
import com.quavivia.paybyphoneparking.app.ui.features.pay_on_exit.PayOnExitViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testsupport.ComposeUiDispatcher

/** Pay on exit from the screen: the car park and the plate are shown; Continue quotes the stay and goes on to pay that quote. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OtherScreensTestApplication::class)
class PayOnExitTest {
    @Test
    fun continueQuotesTheStayInTheCarPark_andGoesOnToPayIt() {
        ComposeUiDispatcher.unstick()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val server = LocalServer.start(0).quiet(true)
        val member = ServerMember(server, context, country = "GB")
        try {
            member.post("__debug/offstreet/entries", """{"locationId":"50001","licensePlate":"AB12CDE","minutesAgo":90}""", null)
            member.database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = member.memberId, licensePlate = "AB12CDE", country = "GB"))
            val accounts = UserAccountService(notCalled(), UserAccountRepository(member.database), notCalled(), Dispatchers.IO)
            val parking = ParkingService(notCalled(), notCalled(), notCalled(), notCalled(), notCalled(),
                notCalled(), notCalled(), CacheService(), context, member.networkSetup, Dispatchers.IO)
            val payOnExit = OffStreetPayOnExitService(accounts, EntityProviderService(), context, member.networkSetup, member.database, Dispatchers.IO)
            // As the car park's search result does before it opens the screen: the car park becomes the intended session's.
            val rowId = runBlocking {
                parking.createOrUpdateIntendedParkingSessionForLocation(parking.getLocationById("50001", null)!!)
                member.database.parkingSessionDao().findByParkingSessionId(intendedId(member))!!.locationRowId!!
            }
            OtherScreensTestApplication.viewModels[PayOnExitViewModel::class.java.name] = {
                PayOnExitViewModel(accounts, Dispatchers.IO, recordingAnalytics(mutableListOf()), object : IOffStreetService {
                    override val autoPayService get() = throw UnsupportedOperationException("pay on exit does not use auto pay")
                    override val payOnExitService = payOnExit
                }, parking, member.database)
            }
            val intent = Intent(context, PayOnExitActivity::class.java).putExtra("selectedLocationId", rowId)
            val screen = Robolectric.buildActivity(PayOnExitActivity::class.java, intent).setup().get()

            val plate = waitFor { screen.findViewById<TextView>(R.id.textview_choose_duration_vehicle_plate)?.text?.toString()?.takeIf { it.isNotEmpty() } }
            assertEquals("AB12CDE", plate)
            screen.findViewById<Button>(R.id.continue_button)!!.performClick()

            val next = waitFor { shadowOf(screen).nextStartedActivity }
            assertEquals(ConfirmParkingDetailsActivity::class.java.name, next.component!!.className)
            @Suppress("DEPRECATION")
            val input = next.getParcelableExtra<ConfirmParkingDetailsActivity.Input>("Input")!!
            assertEquals(intendedId(member), input.parkingSessionId)
            // 90 minutes in the car park are two hours at 2.50, plus the 0.30 fee.
            val quoteId = member.database.parkingSessionDao().findByParkingSessionId(input.parkingSessionId)!!.parkingQuoteId!!
            assertEquals(5.30, member.database.parkingQuoteDao().findByParkingQuoteId(quoteId)!!.amount, 0.001)
        } finally {
            OtherScreensTestApplication.viewModels.clear()
            member.database.close()
            server.stop()
        }
    }

    private fun intendedId(member: ServerMember) = member.database.userAccountDao().findByUserAccountId(member.memberId)!!.intendedParkingSessionGuid

    private fun <T : Any> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            get()?.let { return it }
            Thread.sleep(20)
        }
        return get() ?: throw AssertionError("not shown in time")
    }
}
