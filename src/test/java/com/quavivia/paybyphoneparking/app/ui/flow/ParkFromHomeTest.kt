package com.quavivia.paybyphoneparking.app.ui.flow

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quavivia.R
import com.quavivia.parking.appservices.model.payment.CardInfo
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.account.click
import com.quavivia.paybyphoneparking.app.ui.account.next
import com.quavivia.paybyphoneparking.app.ui.account.openAccountSettings
import com.quavivia.paybyphoneparking.app.ui.account.type
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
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
class ParkFromHomeTest {
    init { testsupport.ComposeUiDispatcher.unstick() }

    private val app: QuaviViaApplication get() = ApplicationProvider.getApplicationContext()
    private lateinit var token: String
    private lateinit var cardId: String

    companion object {
        private lateinit var server: LocalServer
        private lateinit var offers: RoktServer
        private var members = 0

        @BeforeClass @JvmStatic
        fun startServers() {
            server = LocalServer.start(0).quiet(true)
            offers = RoktServer.start(0)
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
            System.setProperty(RoktInternalImplementation.BASE_URL_SETTING, offers.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            server.stop()
            offers.close()
            // The app's screens started the offers SDK against this test's server, which is gone now.
            com.quavivia.parking.appservices.services.rokt.RoktUtil.roktSdkInitialized = false
        }
    }

    /** A member signed in on this device, with vehicles of [plates] on the account and a card saved in the app. */
    private fun signedInMember(vararg plates: String = arrayOf("ABC123")) {
        val phone = "+1415555019${members++}"
        val username = send("POST", "consumer/identity/profileservice/v1/members",
            """{"phoneNumber":"$phone","contactEmail":"park$members@example.com","country":"US","credential":{"password":"Parking2024"}}""").asJsonObject["username"].asString
        val holder = app.serviceDependenciesHolder
        runBlocking(Dispatchers.IO) { holder.profileService.loginWithAccountPhoneNumber(phone, "Parking2024").first() }
        token = signIn(username)
        plates.forEach { send("POST", "consumer/identity/profileservice/v1/members/vehicles/default", """{"licensePlate":"$it","country":"US","jurisdiction":"CA","type":"car"}""") }
        runBlocking(Dispatchers.IO) {
            holder.userAccountService.vehicles().first()
            cardId = holder.paymentService.createPaymentCard(CardInfo(CreditCardTypeEnum.CreditCardType_Visa, "4111111111111111", "", "",
                "2035", "12", "Ann Parker", "ann@example.com", "94103", "123"), "token").paymentAccountId
        }
        app.userDefaultsRepository.storeDidShowOnboarding()
    }

    @Test
    fun aMemberParksFromTheHomeScreen() {
        signedInMember()
        val homeScreen = Robolectric.buildActivity(ParkingSessionsActivity::class.java).setup()
        val home = homeScreen.get()
        // The home's sync brings the member's parking account, which the duration screen's rates need.
        await { runBlocking(Dispatchers.IO) { app.userAccountService.getUserAccount_fromLocalCache()?.parkingAccount } != null }
        await { home.findViewById<View>(R.id.active_parking_sessions_park_button) != null }
        searchLocation(home, "10001")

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
        parkOnServer(cardId)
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

    /** Park, then a vehicle from the chooser that is already parked at the location: the already-parked modal comes up; cancel closes it. */
    @Test
    fun aVehicleChosenThatIsParkedHereBringsUpTheAlreadyParkedModal() {
        signedInMember("ABC123", "DEF456")
        parkOnServer(cardId, "DEF456")
        val home = Robolectric.buildActivity(ParkingSessionsActivity::class.java).setup().get()
        await { home.findViewById<View>(R.id.active_parking_session_extend) != null }
        searchLocation(home, "10001")
        val choose = Robolectric.buildActivity(ChooseDurationActivity::class.java, started(home, ChooseDurationActivity::class.java)).setup().get()

        var chooser: AlertDialog? = null
        await { chooser = (choose.supportFragmentManager.findFragmentByTag("ModalPopupChooseVehicleFragment") as? DialogFragment)?.dialog as? AlertDialog; chooser != null }
        val list = chooser!!.listView
        val parked = (0 until list.count).first { list.adapter.getItem(it) == "DEF456" }
        list.performItemClick(list.adapter.getView(parked, null, list), parked, parked.toLong())
        await { choose.findViewById<View>(R.id.button_already_parked_cancel)?.isShown == true }
        // Cancel hands the duration screen back: it closes the modal.
        choose.findViewById<View>(R.id.button_already_parked_cancel)!!.performClick()
        await { choose.findViewById<View>(R.id.button_already_parked_cancel) == null }
    }

    /** Signed in through the login screen, the member finds on the home the session started elsewhere (the home syncs it). */
    @Test
    fun aMemberWhoSignsInSeesTheSessionStartedOnAnotherDevice() {
        val phone = "+1415555019${members++}"
        token = signIn(send("POST", "consumer/identity/profileservice/v1/members",
            """{"phoneNumber":"$phone","contactEmail":"park$members@example.com","country":"US","credential":{"password":"Parking2024"}}""").asJsonObject["username"].asString)
        send("POST", "consumer/identity/profileservice/v1/members/vehicles/default", """{"licensePlate":"XYZ789","country":"US","jurisdiction":"CA","type":"car"}""")
        parkOnServer(send("POST", "payments/paymentservice/v3/accounts", """{"cardNumber":"4111111111111111","expiryMonth":"12","expiryYear":"2035"}""")
            .asJsonObject["paymentAccountId"].asString, "XYZ789")

        val settings = openAccountSettings()
        settings.findViewById<View>(R.id.account_settings_sign_in_or_out)!!.performClick()
        val login = settings.next<LoginActivity>()
        login.type(phone, "Parking2024")
        login.click(app.getString(R.string.account_sign_in))
        val home = login.next<ParkingSessionsActivity>()
        await { texts(home).contains(app.getString(R.string.pbp_active_parking_session_location, "10001")) }
    }

    /** The member starts an hour at 10001 for [plate] with card [cardId] on the server, as from another device. */
    private fun parkOnServer(cardId: String, plate: String = "ABC123") {
        val account = send("GET", "consumer/parking/accounts", null).asJsonArray[0].asJsonObject["id"].asString
        val quote = send("GET", "consumer/parking/accounts/$account/quote?locationId=10001&licenseplate=$plate&rateOptionId=1001" +
            "&durationQuantity=60&durationTimeunit=Minutes", null).asJsonObject["quoteId"].asString
        send("POST", "consumer/parking/accounts/$account/sessions", """{"locationId":"10001","rateOptionId":"1001","licensePlate":"$plate",
            "quoteId":"$quote","paymentMethod":{"paymentMethodType":"PaymentAccount","payload":{"paymentAccountId":"$cardId"}}}""")
    }

    private fun texts(activity: Activity): List<String> {
        repeat(5) { Thread.sleep(200); idle() }
        val out = mutableListOf<String>()
        fun collect(view: View) {
            if (!view.isShown) return
            if (view is TextView) out += view.text.toString()
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(activity.window.decorView)
        return out
    }

    private fun currentSessions(): List<JsonObject> {
        val account = send("GET", "consumer/parking/accounts", null).asJsonArray[0].asJsonObject["id"].asString
        return send("GET", "consumer/parking/accounts/$account/sessions?periodType=Current", null).asJsonArray.map { it.asJsonObject }
    }

    private fun signIn(username: String): String {
        val c = URI(server.baseUrl() + "/auth/token").toURL().openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write("grant_type=password&client_id=quavivia_android&username=${URLEncoder.encode(username, "UTF-8")}&password=Parking2024".toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject["access_token"].asString
    }

    private fun send(method: String, path: String, body: String?): com.google.gson.JsonElement {
        val c = URI(server.baseUrl() + "/" + path).toURL().openConnection() as HttpURLConnection
        c.requestMethod = method
        if (this::token.isInitialized) c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return JsonParser.parseString((if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText())
    }
}
