package com.quavivia.paybyphoneparking.app.ui.flow

import android.Manifest
import android.app.AlarmManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.account.click
import com.quavivia.paybyphoneparking.app.ui.account.next
import com.quavivia.paybyphoneparking.app.ui.account.openAccountSettings
import com.quavivia.paybyphoneparking.app.ui.account.type
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.other.homeScreen
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Through the screens on the real app: a signed-in member with a saved card and vehicle parks
 * from the home screen (location search, duration, confirm, pay by card, confirmation), then extends
 * and stops a session from its card on the home screen, renews one in its renewal window, and is
 * asked there to allow exact alarms; then the listed session's reminder once exact alarms are allowed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class ParkFromHomeTest : ParkingScreens() {

    @Test
    fun aMemberParksFromTheHomeScreen() {
        signedInMember()
        val home = homeScreen()
        // The home's sync brings the member's parking account, which the duration screen's rates need.
        await { runBlocking(Dispatchers.IO) { app.userAccountService.getUserAccount_fromLocalCache()?.parkingAccount } != null }
        await { home.findViewById<View>(R.id.active_parking_sessions_park_button) != null }
        searchLocation(home, "10001")

        val purchase = confirmFor(home, "30")
        val confirm = purchase.confirm
        await { confirm.findViewById<TextView>(R.id.pbp_confirmation_textview_duration_units)?.text?.isNotEmpty() == true }
        fun shown(id: Int) = confirm.findViewById<TextView>(id)!!.text.toString()
        // The confirm screen: "today at" before the expiry time ("tomorrow at" when the half hour ends past midnight), "minutes" beside the 30.
        val expiry = shown(R.id.confirmation_textview_expiry_date) + shown(R.id.confirmation_textview_expiry_date_time)
        assertTrue(expiry, Regex("Expires (today|tomorrow) at \\d{1,2}:\\d{2}.*").matches(expiry))
        assertEquals("30 minutes", "${shown(R.id.pbp_confirmation_textview_duration_amount)} ${shown(R.id.pbp_confirmation_textview_duration_units)}".lowercase())
        purchase.pay()

        val session = currentSessions().single()
        assertEquals("10001", session["locationId"].asString)
        assertEquals(Duration.ofMinutes(30), Duration.between(Instant.parse(session["startTime"].asString), Instant.parse(session["expireTime"].asString)))
        val texts = texts(homeScreen())
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.pbp_active_parking_session_location, "10001")))
    }

    @Test
    fun aSessionIsExtendedThenStoppedFromItsCardOnTheHomeScreen() {
        signedInMember()
        parkOnServer(cardId)
        val expiry = Instant.parse(currentSessions().single()["expireTime"].asString)

        val home = homeScreen()
        await { home.findViewById<View>(R.id.active_parking_session_extend) != null }
        home.findViewById<View>(R.id.active_parking_session_extend)!!.performClick()
        parkFor(home, "30")
        assertEquals(expiry.plus(Duration.ofMinutes(30)), Instant.parse(currentSessions().single()["expireTime"].asString))

        val again = homeScreen()
        await { again.findViewById<View>(R.id.active_parking_session_stop) != null }
        again.findViewById<View>(R.id.active_parking_session_stop)!!.performClick()
        await { currentSessions().isEmpty() }
    }

    /** Once the system allows exact alarms, the session the home lists has its reminder set again, ten minutes before it expires. */
    @Test
    fun aSessionsReminderIsSetAgainOnceExactAlarmsAreAllowed() {
        // A plate of its own: the session runs on, and the server refuses a plate parked twice at 10001.
        signedInMember("GHI789")
        parkOnServer(cardId, "GHI789")
        val expiry = Instant.parse(currentSessions().single()["expireTime"].asString)
        val home = homeScreen()
        await { home.findViewById<View>(R.id.active_parking_session_extend) != null }
        // The older port sets them on the context that the older client context kept from the process's first app.
        val alarms = shadowOf(AndroidClientContext.INSTANCE.clientContext.getSystemService(AlarmManager::class.java))
        while (alarms.nextScheduledAlarm != null) { }

        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        app.sendBroadcast(Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED).setPackage(app.packageName))
        await { alarms.scheduledAlarms.any { it.triggerAtTime == expiry.minus(Duration.ofMinutes(10)).toEpochMilli() } }
    }

    /** Park, then a vehicle from the chooser that is already parked at the location: the already-parked modal comes up; cancel closes it. */
    @Test
    fun aVehicleChosenThatIsParkedHereBringsUpTheAlreadyParkedModal() {
        signedInMember("ABC123", "DEF456")
        parkOnServer(cardId, "DEF456")
        val home = homeScreen()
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

    /** The duration screen made again while the chooser shows (the device turned): the chooser there lists the vehicles. */
    @Test
    fun theVehicleChooserListsTheVehiclesOnceTheScreenIsMadeAgain() {
        signedInMember("ABC123", "DEF456")
        val home = homeScreen()
        await { home.findViewById<View>(R.id.active_parking_sessions_park_button) != null }
        searchLocation(home, "10001")
        val choose = Robolectric.buildActivity(ChooseDurationActivity::class.java, started(home, ChooseDurationActivity::class.java)).setup()
        val chooser = { (choose.get().supportFragmentManager.findFragmentByTag("ModalPopupChooseVehicleFragment") as? DialogFragment)?.dialog as? AlertDialog }
        await { chooser() != null }

        choose.recreate()
        await { chooser()?.listView?.adapter?.count == 2 }
    }

    /** Notifications allowed but not exact alarms: with a session on its list, the home asks to allow them; OK opens the system's setting. */
    @Test
    fun theHomeAsksToAllowExactAlarmsForTheReminders() {
        signedInMember("JKL321")
        parkOnServer(cardId, "JKL321")
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val home = homeScreen()
        var rationale: DialogFragment? = null
        await { rationale = home.supportFragmentManager.findFragmentByTag("FRAGMENT_TAG_SESSIONS")?.childFragmentManager
            ?.findFragmentByTag("AlarmPermissionRationale") as? DialogFragment; rationale?.view != null }
        rationale!!.requireView().findViewById<View>(R.id.dialog_generic_alert_btn_alternative)!!.performClick()
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(home).nextStartedActivity.action)
        assertTrue(app.userDefaultsRepository.alarmPermissionRationaleShown)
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

    /** 20001's all-day rate may be renewed in the last two hours of the day: there, Renew on the session's card buys the next day. */
    @Test
    fun aRenewableSessionIsRenewedFromItsCard() {
        // The server's clock goes back to 22:30 in Vancouver, within that window.
        val now = ZonedDateTime.now(ZoneId.of("America/Vancouver"))
        val windowOpen = now.with(LocalTime.of(22, 30)).let { if (it.isAfter(now)) it.minusDays(1) else it }
        val back = Duration.between(windowOpen, now).toMinutes()
        send("POST", "__debug/clock", """{"advanceMinutes":${-back}}""")
        try {
            signedInMember()
            val home = homeScreen()
            await { runBlocking(Dispatchers.IO) { app.userAccountService.getUserAccount_fromLocalCache()?.parkingAccount } != null }
            // All day at 20001 (its second rate), which asks for the card's CVV.
            searchLocation(home, "20001")
            parkFor(home, "1", rate = 1, cvv = "123")
            val today = currentSessions().single()

            val again = homeScreen()
            await { again.findViewById<View>(R.id.active_parking_session_renew)?.isShown == true }
            again.findViewById<View>(R.id.active_parking_session_renew)!!.performClick()
            parkFor(again, "1", cvv = "123")
            val renewal = currentSessions().single { it["parkingSessionId"] != today["parkingSessionId"] }
            assertEquals(today["expireTime"], renewal["startTime"])
            assertEquals(Duration.ofDays(1), Duration.between(Instant.parse(renewal["startTime"].asString), Instant.parse(renewal["expireTime"].asString)))
        } finally {
            send("POST", "__debug/clock", """{"advanceMinutes":$back}""")
        }
    }

    /** The member starts an hour at 10001 for [plate] with card [cardId] on the server, as from another device. */
    private fun parkOnServer(cardId: String, plate: String = "ABC123") {
        val location = "10001"
        val rate = "1001"
        val duration = "durationQuantity=60&durationTimeunit=Minutes"
        val account = send("GET", "consumer/parking/accounts", null).asJsonArray[0].asJsonObject["id"].asString
        val quote = send("GET", "consumer/parking/accounts/$account/quote?locationId=$location&licenseplate=$plate&rateOptionId=$rate&$duration", null)
            .asJsonObject["quoteId"].asString
        send("POST", "consumer/parking/accounts/$account/sessions", """{"locationId":"$location","rateOptionId":"$rate","licensePlate":"$plate",
            "quoteId":"$quote","paymentMethod":{"paymentMethodType":"PaymentAccount","payload":{"paymentAccountId":"$cardId","cvv":"123"}}}""")
    }
}
