package com.quavivia.paybyphoneparking.app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.quavivia.R
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.services.rokt.RoktUtil
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
import com.quavivia.paybyphoneparking.app.ui.flow.PAYMENT_BACKEND_SETTING
import com.quavivia.paybyphoneparking.app.ui.flow.started
import com.quavivia.parking.appservices.database.entities.core.Location
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.raltetia.roktsdk.RoktInternalImplementation
import roktserver.RoktServer
import localserver.LocalServer
import paymentserver.PaymentServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.net.HttpURLConnection
import java.net.URI

/**
 * The start (README "Start the app"): the local server and the payment SDK's backend run, the app's
 * settings point at them, and the app starts from its manifest's launcher through the real QuaviViaApplication and
 * Hilt component. Each case follows the started activities to the home screen, prints the texts
 * it shows and saves a screenshot under target/start/.
 *
 *     mvn -o -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app: QuaviViaApplication get() = ApplicationProvider.getApplicationContext()

    companion object {
        private lateinit var server: LocalServer
        private lateinit var offers: RoktServer
        private lateinit var payments: PaymentServer

        /** The servers start before the application, which takes their addresses from these settings. */
        @BeforeClass @JvmStatic
        fun startServers() {
            server = LocalServer.start(0).quiet(true)
            offers = RoktServer.start(0)
            payments = PaymentServer.start(0)
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
            System.setProperty(RoktInternalImplementation.BASE_URL_SETTING, offers.baseUrl())
            // The payment SDK's backend, which the local server opens the SDK's transactions on.
            System.setProperty(PAYMENT_BACKEND_SETTING, payments.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            server.stop()
            offers.close()
            payments.stop()
        }
    }

    @Test
    fun newSignedOutUser() {
        val home = follow(launcherIntent()) { activity ->
            // The welcome page, shown once: "Get started" goes on to the home screen.
            activity.findViewById<View>(R.id.onboarding_get_started)?.performClick()
        }
        val texts = show("new-signed-out-user", home)
        assertTrue(texts.contains(app.getString(R.string.pbp_active_parking_sessions_none)))
        // The first screen started the offers SDK.
        assertTrue(RoktUtil.roktSdkInitialized)
    }

    @Test
    fun signedInUserWithAnActiveSession() {
        val phone = "+14155550177"
        val member = post("consumer/identity/profileservice/v1/members",
            """{"phoneNumber":"$phone","contactEmail":"start@example.com","country":"US","credential":{"password":"Parking2024"}}""", null)
        val holder = app.serviceDependenciesHolder
        // Signed in on this device, and a session bought on the server (as from another device).
        runBlocking(Dispatchers.IO) { holder.profileService.loginWithAccountPhoneNumber(phone, "Parking2024").first() }
        startParkingOnServer(otherDeviceToken(member["username"].asString), member["memberId"].asString)
        runBlocking(Dispatchers.IO) { holder.parkingService.syncCurrentParkingSessions() }
        app.userDefaultsRepository.storeDidShowOnboarding()

        val texts = show("signed-in-user-with-a-session", follow(launcherIntent()))
        assertTrue(texts.contains(app.getString(R.string.pbp_active_parking_session_location, "10001")))
    }

    @Test
    fun eachNfcTagOpensTheDurationOfItsLocation() {
        val phone = "+14155550178"
        post("consumer/identity/profileservice/v1/members",
            """{"phoneNumber":"$phone","contactEmail":"nfc@example.com","country":"US","credential":{"password":"Parking2024"}}""", null)
        runBlocking(Dispatchers.IO) { app.serviceDependenciesHolder.profileService.loginWithAccountPhoneNumber(phone, "Parking2024").first() }
        app.userDefaultsRepository.storeDidShowOnboarding()
        val tag = Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
            .setPackage(app.packageName)
            .setData(android.net.Uri.parse("https://quavivia.example/nfc/10002"))
            .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf(NdefMessage(NdefRecord.createUri("https://quavivia.example/nfc/10002"))))
        // The tag's location is read once: a second tag is taken as the first was.
        repeat(2) {
            val home = follow(tag)
            show("nfc-launch", home)
            val duration = started(home, ChooseDurationActivity::class.java)
            @Suppress("DEPRECATION")
            assertEquals("10002", duration.getParcelableExtra<Location>("selectedLocation")!!.locationNumber)
            assertNull(app.userDefaultsRepository.nfcLocation)
        }
    }

    /** The manifest's launcher, as the home screen of the device would start it. */
    private fun launcherIntent(): Intent =
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)

    /**
     * Starts the activity the manifest names for [intent], then each activity it starts in turn,
     * until the home screen is reached. [onScreen] may act on each screen on the way.
     */
    @Suppress("UNCHECKED_CAST")
    private fun follow(intent: Intent, onScreen: (Activity) -> Unit = {}): ParkingSessionsActivity {
        var next: Intent? = intent
        repeat(8) {
            val target = app.packageManager.resolveActivity(next!!, 0)!!.activityInfo.name
            println("START: $target")
            val activity = Robolectric.buildActivity(Class.forName(target) as Class<Activity>, next).setup().get()
            shadowOf(android.os.Looper.getMainLooper()).idle()
            if (activity is ParkingSessionsActivity) return activity
            onScreen(activity)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            next = shadowOf(activity).nextStartedActivity ?: error("$target started nothing")
        }
        error("the home screen was not reached")
    }

    /** Prints the texts of the visible views (Compose included) and saves a screenshot. */
    private fun show(name: String, activity: Activity): List<String> {
        // Lets the view models load from their coroutines, then lays the screen out at phone size.
        repeat(5) { Thread.sleep(200); shadowOf(android.os.Looper.getMainLooper()).idle() }
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val texts = mutableListOf<String>().also { collect(root, it) }
        println("SCREEN $name (${activity.javaClass.simpleName}):")
        texts.forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start/$name.png").also { it.parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT ${file.absolutePath}")
        return texts
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        when {
            view is TextView && view.text.isNotEmpty() -> out += view.text.toString()
            view is ViewRootForTest -> collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
            view is ViewGroup -> (0 until view.childCount).forEach { collect(view.getChildAt(it), out) }
        }
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it, out) }
    }

    /** Buys an hour at location 10001 on the server with a new card, as the member's other device would. */
    private fun startParkingOnServer(token: String, memberId: String) {
        val card = post("payments/paymentservice/v3/accounts",
            """{"cardNumber":"4111111111111111","expiryMonth":"12","expiryYear":"2035","nameOnCard":"Start"}""", token)["paymentAccountId"].asString
        val account = get("consumer/parking/accounts", token).asJsonArray[0].asJsonObject["id"].asString
        val quote = get("consumer/parking/accounts/$account/quote?locationId=10001&licenseplate=ABC123&rateOptionId=1001" +
            "&durationQuantity=60&durationTimeunit=Minutes", token).asJsonObject["quoteId"].asString
        post("consumer/parking/accounts/$account/sessions", """{"locationId":"10001","rateOptionId":"1001","licensePlate":"ABC123",
            "quoteId":"$quote","paymentMethod":{"paymentMethodType":"PaymentAccount","payload":{"paymentAccountId":"$card"}}}""", token)
        println("member $memberId parked at 10001")
    }

    private fun otherDeviceToken(username: String): String {
        val c = URI(server.baseUrl() + "/auth/token").toURL().openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write("grant_type=password&client_id=quavivia_android&username=${java.net.URLEncoder.encode(username, "UTF-8")}&password=Parking2024".toByteArray()) }
        return com.google.gson.JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject["access_token"].asString
    }

    private fun post(path: String, body: String, token: String?) = send("POST", path, body, token).asJsonObject

    private fun get(path: String, token: String) = send("GET", path, null, token)

    private fun send(method: String, path: String, body: String?, token: String?): com.google.gson.JsonElement {
        val c = URI(server.baseUrl() + "/" + path).toURL().openConnection() as HttpURLConnection
        c.requestMethod = method
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        return com.google.gson.JsonParser.parseString((if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText())
    }
}
