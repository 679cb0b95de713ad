package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.services.parking.dtos.RateOptionsRequestArguments
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ParkingPurchaseModeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Job "add a payment card", on the real app: a signed-in member with no card reaches the confirm
 * screen of an intended session, which opens the choice of a way to pay; "add a card" opens the
 * form, and the card it takes reaches the server and the member's stored payment accounts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class AddPaymentCardFragmentTest {
    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LocalServer.start(0).quiet(true)
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
            // A new process: the older client context builds its services again for this app (earlier tests in this JVM built them).
            com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext::class.java.getDeclaredField("appContext")
                .apply { isAccessible = true }.set(com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext.INSTANCE, null)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app: QuaviViaApplication get() = ApplicationProvider.getApplicationContext()

    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertTrue(done())
    }

    /** A new member signed in on this device, with an intended hour at 10001 for ABC123; the confirm screen for it. */
    private fun confirmScreen(): ActivityController<ConfirmParkingDetailsActivity> {
        val holder = app.serviceDependenciesHolder
        val sessionId = runBlocking(Dispatchers.IO) {
            holder.userAccountService.registerUserAccountPhoneNumber("+14155550123", "secret123", "card@example.com", true, "token").first()!!
            holder.locationService.setCurrentLocationTo("US")
            val account = holder.userAccountService.getUserAccount_fromLocalCache()!!
            holder.database.vehicleDao().upsert(Vehicle(vehicleId = "v1", userAccountId = account.userAccountId, licensePlate = "ABC123", country = "US"))
            val parking = holder.parkingService
            val location = parking.getLocationById("10001", null)!!
            parking.createOrUpdateIntendedParkingSessionForLocation(location)
            parking.updateIntendedParkingSessionVehicle(holder.database.vehicleDao().findByVehicleId("v1")!!)
            parking.syncCurrentParkingSessions()
            val options = parking.getRateOptionsForLocation(RateOptionsRequestArguments(location, "ABC123",
                holder.database.parkingAccountDao().parkingAccount(account.userAccountId)!!))
            parking.updateIntendedParkingSessionWithRateOption(options.first(), ParkingDuration.ParkingDurationFromTimeUnit(60, TimeUnitEnum.TimeUnit_Minutes))
            holder.database.userAccountDao().findByUserAccountId(account.userAccountId)!!.intendedParkingSessionGuid
        }
        val intent = ConfirmParkingDetailsActivity.Contract().createIntent(app, ConfirmParkingDetailsActivity.Input(sessionId, ParkingPurchaseModeEnum.Normal))
        return Robolectric.buildActivity(ConfirmParkingDetailsActivity::class.java, intent).setup()
    }

    @Test
    fun aCardAddedThroughTheFormIsTheMembersAndABadNumberIsRefused() {
        val activity = confirmScreen().get()
        // With no way to pay yet, the screen offers the choice of one; its last row adds a card.
        var methods: ListView? = null
        awaitMain { methods = activity.findViewById(R.id.listview_payment_methods); (methods?.adapter?.count ?: 0) > 0 }
        methods!!.performItemClick(null, methods!!.adapter.count - 1, 0)
        var form: AddPaymentCardFragment? = null
        awaitMain { form = activity.supportFragmentManager.fragments.filterIsInstance<AddPaymentCardFragment>().firstOrNull(); form?.view != null }
        val view = form!!.requireView()
        val number = view.findViewById<EditText>(R.id.editText_card_number)!!
        val continueButton = view.findViewById<Button>(R.id.continue_button)!!
        view.findViewById<EditText>(R.id.editText_expiry)!!.setText("1235")
        view.findViewById<EditText>(R.id.editText_PostalCode)!!.setText("94103")

        // A number that fails its check digit keeps the form from going on.
        number.setText("4111111111111112")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(continueButton.isEnabled)

        number.setText("4111111111111111")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()

        val payments = app.serviceDependenciesHolder.paymentService
        awaitMain { runBlocking(Dispatchers.IO) { payments.getPaymentDisplayDTOs(null, null) }.isNotEmpty() }
        val card = runBlocking(Dispatchers.IO) { payments.getPaymentDisplayDTOs(null, null) }.single()
        assertEquals(CreditCardTypeEnum.CreditCardType_Visa, card.cardType)
        assertEquals("2035", card.createdFrom.expiryYearAsString())
    }
}
