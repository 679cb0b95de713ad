/*
 * Drives the app's account screens under Robolectric against a local server that the whole class
 * shares, started before the tests and stopped after them. Each test builds an AppMember, which
 * registers a member on the server, signs the app in and walks from the launcher to the home
 * screen. The member then seeds data through send, as a second device would, opens a section with
 * openFromMenu, and checks the screen's views, the server or the local cache. Each test uses its
 * own phone number, so members on the shared server stay distinct. idle pumps the main looper
 * between steps so that asynchronous work lands before the assertions.
 */
package com.quavivia.paybyphoneparking.app.ui.other

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.account.AppServers
import com.quavivia.paybyphoneparking.app.ui.activities.AccountManagementActivity
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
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
import org.robolectric.shadows.ShadowPopupMenu
import java.io.File
import java.net.HttpURLConnection
import java.net.URI
import java.util.Locale

/**
 * Account management on the real app: a signed-in member opens each section from the home
 * screen's account menu; the results are checked on the local server or in the stored state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class AccountManagementTest {
    companion object {
        /**
         * A getter, so each read returns the server that AppServers holds at that moment, not one
         * captured when the class loaded.
         */
        val server: LocalServer get() = AppServers.server

        @BeforeClass @JvmStatic
        fun startServer() = AppServers.start()

        @AfterClass @JvmStatic
        fun stopServer() = AppServers.stop()
    }

    @Test
    fun vehiclesAreListedAndOneIsDeleted() {
        // Vehicles are posted before the screen opens, so they are on the server when the list
        // first loads.
        val member = AppMember(server, "+14155550161")
        member.send("POST", "consumer/identity/profileservice/v1/members/vehicles/QuaviVia", """{"licensePlate":"ABC123","country":"US","jurisdiction":"CA","type":"car"}""")
        member.send("POST", "consumer/identity/profileservice/v1/members/vehicles/QuaviVia", """{"licensePlate":"XYZ789","country":"US","jurisdiction":"CA","type":"car"}""")
        val screen = member.openFromMenu(R.id.home_vehicles)
        val list = screen.findViewById<ListView>(R.id.vehicles_list)!!
        assertEquals(listOf("ABC123", "XYZ789"), (0 until list.adapter.count).map { list.adapter.getItem(it) })

        // The long-click listener is called directly, at position 1 (XYZ789) and with a null row
        // view. No further input follows, so the deletion must come from the long press alone.
        list.onItemLongClickListener.onItemLongClick(list, null, 1, 0)
        idle()
        // Reads back through the v3 endpoint although the vehicles were posted through v1, so the
        // server must serve one vehicle list under both.
        assertEquals(listOf("ABC123"), member.send("GET", "consumer/identity/profileservice/v3/members/vehicles/QuaviVia").asJsonArray.map { it.asJsonObject["licensePlate"].asString })
        // The adapter also drops to one item, so the screen updates its own list as well as the
        // server.
        assertEquals(1, list.adapter.count)
    }

    @Test
    fun theCardTappedIsKeptAsTheOneUsedNext() {
        val member = AppMember(server, "+14155550162")
        member.addCard("4111111111111111")
        // Only the second card's id is kept; it is the card the tap must mark as last used.
        val mastercard = member.addCard("5555555555554444")
        val screen = member.openFromMenu(R.id.home_payment_cards)
        val list = screen.findViewById<ListView>(R.id.payment_cards_list)!!
        // Two cards with the same expiry, told apart by their ending.
        assertEquals(listOf("Card ending in 1111\nExpires 12/35", "Card ending in 4444\nExpires 12/35"), (0 until list.adapter.count).map { i ->
            list.adapter.getView(i, null, list).let { "${it.findViewById<TextView>(android.R.id.text1)!!.text}\n${it.findViewById<TextView>(android.R.id.text2)!!.text}" } }.sorted())

        // Row positions follow the payment service's order of accounts, so the position to tap is
        // looked up there; the row texts above were compared sorted for the same reason.
        val ids = member.app.serviceDependenciesHolder.paymentService.getPaymentAccounts().map { it.paymentAccountId }
        // With a null view, performItemClick still fires the item-click listener for that
        // position.
        list.performItemClick(null, ids.indexOf(mastercard), 0)
        // The choice is checked in the locally cached account, not on the server.
        assertEquals(mastercard, member.app.serviceDependenciesHolder.userAccountService.getUserAccount_fromLocalCache()!!.lastUsedPaymentAccountId)
    }

    @Test
    fun aPermitCityIsSet_anEmptyCityIsRefused() {
        val screen = AppMember(server, "+14155550163").openFromMenu(R.id.home_permits)
        val status = screen.findViewById<TextView>(R.id.permit_status_textview)!!
        // Pressed while the city field is still empty, so the status shows the missing-city
        // message.
        screen.findViewById<View>(R.id.permit_city_button)!!.performClick()
        assertEquals(screen.getString(R.string.pbp_permit_city_missing), status.text.toString())

        // Setting the text directly, with no key events, is enough for the next press to read the
        // city.
        screen.findViewById<TextView>(R.id.permit_city_edittext)!!.text = "Lyon"
        screen.findViewById<View>(R.id.permit_city_button)!!.performClick()
        assertEquals(screen.getString(R.string.pbp_permit_city_set, "Lyon"), status.text.toString())
    }

    @Test
    fun thePermitsTheMemberHoldsAreListed() {
        val member = AppMember(server, "+14155550166")
        // The eligibility is created on the server as this member before the permits screen loads
        // it.
        member.send("POST", "eligibility/v1/eligibilities", """{"productId":"prod-sf-res","eligibilityType":"visitor","personalInfo":{"firstName":"Ann","lastName":"Lee"}}""")
        val list = member.openFromMenu(R.id.home_permits).findViewById<RecyclerView>(R.id.permits_list)!!
        // The list fills asynchronously; waitFor retries until the adapter reports at least one
        // item.
        waitFor { list.adapter?.takeIf { it.itemCount > 0 } }
        // Robolectric gives the list no size by itself; measuring it and laying it out at 1080 by
        // 1920 makes it bind rows, so findViewHolderForAdapterPosition can return one.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("visitor", row.findViewById<TextView>(R.id.textview_eligibilitytype)!!.text.toString())
        // The vendor name is not in the posted body; it comes from the server for the posted
        // product id.
        assertEquals("City of San Francisco", row.findViewById<TextView>(R.id.textview_vendorname)!!.text.toString())
    }

    @Test
    fun historyIsListed_itsDetailsShown_andTheReceiptPreviewOpened() {
        val member = AppMember(server, "+14155550164")
        member.parkOnServer()
        // Moves the server clock 20 minutes forward, past the end of the 15-minute session that
        // parkOnServer bought.
        member.send("POST", "__debug/clock", """{"advanceMinutes":20}""")
        val screen = member.openFromMenu(R.id.home_parking_history)
        val list = screen.findViewById<RecyclerView>(R.id.parking_history_list)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)

        // Tapping the first row opens its details within the same screen, which is why the plate
        // is looked up on screen.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        assertEquals("ABC123", screen.findViewById<TextView>(R.id.parking_history_details_layout_licence_plate_textview)!!.text.toString())

        screen.findViewById<View>(R.id.parking_history_details_layout_more_button)!!.performClick()
        // Robolectric's shadow keeps the last PopupMenu shown, so the share item's click can be
        // delivered to its listener directly.
        val menu = ShadowPopupMenu.getLatestPopupMenu()!!
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.parking_history_details_receipt_share))
        idle()
        // The receipt preview opens with its export button (the PDF itself needs a web engine that lays the page out).
        assertTrue(screen.findViewById<View>(R.id.export_parking_receipt_button)!!.isShown)
    }

    @Test
    fun supportPagesOpen_inTheLanguageOfTheDevice_contactUsShowsTheHelplineOfTheCountry() {
        val member = AppMember(server, "+14155550165")
        val contact = member.openFromMenu(R.id.home_contact_us)
        // The helpline of the US, the country the member registered with.
        assertEquals("+1 555 010 0100", contact.findViewById<TextView>(R.id.call_helpline_title_textview)!!.text.toString())
        val faq = member.openFromMenu(R.id.home_faq).findViewById<WebView>(R.id.webview)!!
        // Under the test's default locale the FAQ loads the English asset.
        assertEquals("file:///android_asset/html/FAQs/FAQs-en.html", shadowOf(faq).lastLoadedUrl)
        val terms = member.openFromMenu(R.id.home_terms).findViewById<WebView>(R.id.webview)!!
        assertEquals("file:///android_asset/html/TermsAndConditions/terms_NA.html", shadowOf(terms).lastLoadedUrl)

        // The bundled page that the screen's web view loads, in the device's language.
        fun page(item: Int) = member.app.assets.open(shadowOf(member.openFromMenu(item).findViewById<WebView>(R.id.webview)!!)
            .lastLoadedUrl.removePrefix("file:///android_asset/")).bufferedReader().readText()
        // The JVM default locale is process-wide, so it is saved here and restored in finally;
        // otherwise later tests would run in French.
        val locale = Locale.getDefault()
        try {
            Locale.setDefault(Locale.UK)
            // Each page call opens the screen again, so the asset is chosen from the locale in
            // force at that moment.
            assertTrue(page(R.id.home_faq).contains("<html lang=\"en-GB\">"))
            Locale.setDefault(Locale.FRANCE)
            assertTrue(page(R.id.home_terms).contains("<html lang=\"fr\">"))
        } finally {
            Locale.setDefault(locale)
        }
    }
}

/** Runs the main looper and lets the view models' coroutines finish. */
internal fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

/**
 * A member registered on [server] and signed in on the app, which starts from its launcher to the
 * home screen; [send] calls the server as the member's other device would.
 */
internal class AppMember(private val server: LocalServer, phone: String) {
    /**
     * The application Robolectric created for this test; every app-side service call below goes
     * through it.
     */
    val app: QuaviViaApplication = ApplicationProvider.getApplicationContext()
    /**
     * Bearer token that send uses by default, obtained in init by a password grant; calls made
     * before it is assigned must pass bearer explicitly, as the registration does with null.
     */
    private val token: String

    init {
        // Registers without a token. The contact email is built from the phone's last four digits,
        // so each test's phone gives a distinct email.
        val member = send("POST", "consumer/identity/profileservice/v1/members",
            """{"phoneNumber":"$phone","contactEmail":"m${phone.takeLast(4)}@example.com","country":"US","credential":{"password":"Parking2024"}}""", null).asJsonObject
        // Signs the app itself in; runBlocking on the IO dispatcher waits for the login flow's
        // first emission.
        runBlocking(Dispatchers.IO) { app.serviceDependenciesHolder.profileService.loginWithAccountPhoneNumber(phone, "Parking2024").first() }
        // A separate password grant gets the token for the calls made as the other device; the
        // username comes from the registration response and is URL-encoded for the form body.
        val c = URI(server.baseUrl() + "/auth/token").toURL().openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write("grant_type=password&client_id=quavivia_android&username=${java.net.URLEncoder.encode(member["username"].asString, "UTF-8")}&password=Parking2024".toByteArray()) }
        token = JsonParser.parseString(c.inputStream.bufferedReader().readText()).asJsonObject["access_token"].asString
        // Marked as shown so the launcher path skips the welcome and can reach the home.
        app.userDefaultsRepository.storeDidShowOnboarding()
    }

    /** The home screen, reached from the launcher. */
    val home: ParkingSessionsActivity by lazy {
        // Follows each started activity's next intent until the home is reached.
        var next: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var screen: Activity
        do {
            screen = start(next)
            // If a screen starts nothing, the loop stops early and the cast below fails with that
            // screen's type.
            next = shadowOf(screen).nextStartedActivity ?: break
        } while (screen !is ParkingSessionsActivity)
        screen as ParkingSessionsActivity
    }

    /** Taps [itemId] in the home screen's account menu and opens the screen it starts. */
    fun openFromMenu(itemId: Int): Activity {
        // performIdentifierAction runs the item's handler without showing the menu;
        // nextStartedActivity then takes the intent that the handler started, and each call
        // consumes the next one.
        home.findViewById<Toolbar>(R.id.home_toolbar)!!.menu.performIdentifierAction(itemId, 0)
        return start(shadowOf(home).nextStartedActivity!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        // Resolves the intent to its activity class, so implicit intents work too; !! fails when
        // nothing in the manifest matches.
        val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // setup() brings the activity to resumed, then idle lets its loading settle before the
        // caller looks at it.
        return Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup().get().also { idle() }
    }

    /**
     * Every card gets the same expiry and name on card; the server's paymentAccountId is returned
     * so a test can pick that card later.
     */
    fun addCard(number: String): String = send("POST", "payments/paymentservice/v3/accounts",
        """{"cardNumber":"$number","expiryMonth":"12","expiryYear":"2035","nameOnCard":"Acct"}""").asJsonObject["paymentAccountId"].asString

    /** A quarter of an hour at location 10001 bought on the server, as from the member's other device. */
    fun parkOnServer() {
        val card = addCard("4111111111111111")
        // Uses the first parking account the server lists for this member.
        val account = send("GET", "consumer/parking/accounts").asJsonArray[0].asJsonObject["id"].asString
        // A quote is fetched first, because the session request carries its id.
        val quote = send("GET", "consumer/parking/accounts/$account/quote?locationId=10001&licenseplate=ABC123&rateOptionId=1001" +
            "&durationQuantity=15&durationTimeunit=Minutes").asJsonObject["quoteId"].asString
        send("POST", "consumer/parking/accounts/$account/sessions", """{"locationId":"10001","rateOptionId":"1001","licensePlate":"ABC123",
            "quoteId":"$quote","paymentMethod":{"paymentMethodType":"PaymentAccount","payload":{"paymentAccountId":"$card"}}}""")
    }

    /**
     * Returns JsonNull when the body is blank, so a caller that reads a field from an empty
     * response fails there.
     */
    fun send(method: String, path: String, body: String? = null, bearer: String? = token): JsonElement {
        val c = URI(server.baseUrl() + "/" + path).toURL().openConnection() as HttpURLConnection
        c.requestMethod = method
        // With a null bearer no Authorization header is sent, as registration needs before any
        // token exists.
        bearer?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.setRequestProperty("Content-Type", "application/json")
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        // From status 400 upward the error stream is read instead, so a failed call returns the
        // server's error body rather than throwing; a missing stream gives empty text.
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.bufferedReader()?.readText().orEmpty()
        return if (text.isBlank()) com.google.gson.JsonNull.INSTANCE else JsonParser.parseString(text)
    }
}
