package com.quavivia.paybyphoneparking.app.ui.flow

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quavivia.R
import com.quavivia.parking.appservices.model.payment.CardInfo
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentActivity
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.raltetia.roktsdk.RoktInternalImplementation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import roktserver.RoktServer
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder
import java.time.Duration
import java.time.Instant

/**
 * Job 2-9 through the screens on the real app: a signed-in member with a saved card and vehicle parks
 * from the home screen (location search, duration, confirm, pay by card, confirmation), then extends
 * and stops a session from its card on the home screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class ParkFromHomeTest : ParkingScreens() {
    @Test
    fun aMemberParksFromTheHomeScreen() {
        signedInMember()
        val homeScreen = Robolectric.buildActivity(ParkingSessionsActivity::class.java).setup()
        val home = homeScreen.get()
        await { home.findViewById<View>(R.id.active_parking_sessions_park_button) != null }
        home.findViewById<View>(R.id.active_parking_sessions_park_button)!!.performClick()
        idle()
        val search = home.findViewById<EditText>(R.id.map_search_edittext)!!
        search.setText("10001")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)

        val cost = parkFor(home, "60")

        val session = currentSessions().single()
        assertEquals("10001", session["locationId"].asString)
        assertEquals(Duration.ofMinutes(60), Duration.between(Instant.parse(session["startTime"].asString), Instant.parse(session["expireTime"].asString)))
        assertTrue(cost, cost.isNotEmpty())
        val texts = texts(homeScreen.pause().stop().restart().start().resume().get())
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.pbp_active_parking_session_location, "10001")))
    }

    @Test
    fun aSessionIsExtendedThenStoppedFromItsCardOnTheHomeScreen() {
        signedInMember()
        val account = send("GET", "consumer/parking/accounts", null).asJsonArray[0].asJsonObject["id"].asString
        val quote = send("GET", "consumer/parking/accounts/$account/quote?locationId=10001&licenseplate=ABC123&rateOptionId=1001" +
            "&durationQuantity=60&durationTimeunit=Minutes", null).asJsonObject["quoteId"].asString
        send("POST", "consumer/parking/accounts/$account/sessions", """{"locationId":"10001","rateOptionId":"1001","licensePlate":"ABC123",
            "quoteId":"$quote","paymentMethod":{"paymentMethodType":"PaymentAccount","payload":{"paymentAccountId":"$cardId"}}}""")
        runBlocking(Dispatchers.IO) { app.serviceDependenciesHolder.parkingService.syncCurrentParkingSessions() }
        val expiry = Instant.parse(currentSessions().single()["expireTime"].asString)

        val home = Robolectric.buildActivity(ParkingSessionsActivity::class.java).setup().get()
        await { home.findViewById<View>(R.id.active_parking_session_extend) != null }
        home.findViewById<View>(R.id.active_parking_session_extend)!!.performClick()
        parkFor(home, "30")
        assertEquals(expiry.plus(Duration.ofMinutes(30)), Instant.parse(currentSessions().single()["expireTime"].asString))

        val again = Robolectric.buildActivity(ParkingSessionsActivity::class.java).setup().get()
        await { again.findViewById<View>(R.id.active_parking_session_stop) != null }
        again.findViewById<View>(R.id.active_parking_session_stop)!!.performClick()
        await { currentSessions().isEmpty() }
    }
}
