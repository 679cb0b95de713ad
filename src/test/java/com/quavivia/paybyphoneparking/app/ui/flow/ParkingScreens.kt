/*
 * Starts three local servers once per test class on free ports and points the app at them through
 * system properties, then builds each test's signed-in member through both direct server calls and
 * the app's own services. The bearer token kept by signIn is added to every later send, so
 * signedInMember (or a direct signIn) must run before currentSessions or any other call that needs
 * the member. texts lets the main thread settle and then reads the visible text of an activity's
 * view tree. After the class, the servers are stopped and the offers SDK's initialised flag is
 * cleared.
 */
package com.quavivia.paybyphoneparking.app.ui.flow

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quavivia.parking.appservices.model.payment.CardInfo
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import com.raltetia.roktsdk.RoktInternalImplementation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.BeforeClass
import paymentserver.PaymentServer
import roktserver.RoktServer
import java.net.HttpURLConnection
import java.net.URI
import java.net.URLEncoder

/** The payment SDK's setting that names its backend (the local server opens its transactions there too). */
const val PAYMENT_BACKEND_SETTING = "datatrans.payment.backendUrl"

/**
 * Shared by the screen tests that park on the real app (ParkFromHomeTest, ScaChallengeTest, PaymentMethodsTest): the local
 * servers, a signed-in member with a vehicle and a saved card, and the server calls those tests make
 * (the walk through the screens is in ParkSteps).
 */
abstract class ParkingScreens {
    /**
     * Runs for each test, since JUnit builds a new instance for every test method.
     */
    init { testsupport.ComposeUiDispatcher.unstick() }

    /**
     * Read on every access rather than stored in a field.
     */
    protected val app: QuaviViaApplication get() = ApplicationProvider.getApplicationContext()
    /**
     * Until this is set, send adds no Authorization header, because it checks isInitialized first.
     */
    protected lateinit var token: String
    /**
     * Payment account id of the card that signedInMember saves through the app.
     */
    protected lateinit var cardId: String

    companion object {
        lateinit var server: LocalServer
        private lateinit var offers: RoktServer
        private lateinit var payments: PaymentServer
        var members = 0

        @BeforeClass @JvmStatic
        fun startServers() {
            // Port 0 lets the system pick a free port, and baseUrl reports the chosen one.
            server = LocalServer.start(0).quiet(true)
            offers = RoktServer.start(0)
            payments = PaymentServer.start(0)
            // Set before any test starts, so app code that reads these properties during the tests
            // gets the local addresses.
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
            System.setProperty(RoktInternalImplementation.BASE_URL_SETTING, offers.baseUrl())
            System.setProperty(PAYMENT_BACKEND_SETTING, payments.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            server.stop()
            offers.close()
            payments.stop()
            // The app's screens started the offers SDK against this test's server, which is gone now.
            com.quavivia.parking.appservices.services.rokt.RoktUtil.roktSdkInitialized = false
        }
    }

    /** A member signed in on this device, with vehicles of [plates] on the account and the card [cardNumber] saved in the app. */
    protected fun signedInMember(vararg plates: String = arrayOf("ABC123"), cardNumber: String = "4111111111111111") {
        val phone = "+1415555019${members++}"
        val username = send("POST", "consumer/identity/profileservice/v1/members",
            """{"phoneNumber":"$phone","contactEmail":"park$members@example.com","country":"US","credential":{"password":"Parking2024"}}""").asJsonObject["username"].asString
        val holder = app.serviceDependenciesHolder
        // Logs the app itself in with the same phone and password and waits for the flow's first
        // value. The token for this test's own calls comes separately from signIn.
        runBlocking(Dispatchers.IO) { holder.profileService.loginWithAccountPhoneNumber(phone, "Parking2024").first() }
        token = signIn(username)
        // Runs after token is set, so each vehicle is posted as this member.
        plates.forEach { send("POST", "consumer/identity/profileservice/v1/members/vehicles/default", """{"licensePlate":"$it","country":"US","jurisdiction":"CA","type":"car"}""") }
        runBlocking(Dispatchers.IO) {
            // Pulls the newly posted vehicles into the app before the card is saved.
            holder.userAccountService.vehicles().first()
            cardId = holder.paymentService.createPaymentCard(CardInfo(CreditCardTypeEnum.CreditCardType_Visa, cardNumber, "", "",
                "2035", "12", "Ann Parker", "ann@example.com", "94103", "123"), "token").paymentAccountId
        }
        app.userDefaultsRepository.storeDidShowOnboarding()
    }

    protected fun texts(activity: Activity): List<String> {
        // Waits about a second in five 200 ms steps, with an idle() after each, so pending screen
        // work lands before reading.
        repeat(5) { Thread.sleep(200); idle() }
        val out = mutableListOf<String>()
        // Depth-first walk: a hidden view is skipped together with its whole subtree. Buttons and
        // EditTexts are TextViews, so their text counts too.
        fun collect(view: View) {
            if (!view.isShown) return
            if (view is TextView) out += view.text.toString()
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(activity.window.decorView)
        return out
    }

    protected fun currentSessions(): List<JsonObject> {
        // Uses the member's first parking account; an empty array makes get(0) throw.
        val account = send("GET", "consumer/parking/accounts", null).asJsonArray[0].asJsonObject["id"].asString
        return send("GET", "consumer/parking/accounts/$account/sessions?periodType=Current", null).asJsonArray.map { it.asJsonObject }
    }

    protected fun signIn(username: String): String {
        val c = URI(server.baseUrl() + "/auth/token").toURL().openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        // The password matches the one set when signedInMember created the member.
        c.outputStream.use { it.write("grant_type=password&client_id=quavivia_android&username=${URLEncoder.encode(username, "UTF-8")}&password=Parking2024".toByteArray()) }
        return JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject["access_token"].asString
    }

    protected fun send(method: String, path: String, body: String?): com.google.gson.JsonElement {
        val c = URI(server.baseUrl() + "/" + path).toURL().openConnection() as HttpURLConnection
        c.requestMethod = method
        if (this::token.isInitialized) c.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // Error responses are parsed from the error stream instead of thrown, so a failed call
        // only shows when the caller reads the JSON.
        return JsonParser.parseString((if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText())
    }
}
