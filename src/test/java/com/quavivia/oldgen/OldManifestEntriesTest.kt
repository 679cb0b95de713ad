/*
 * Starts the older generation's activities, receivers and file provider the way the manifest
 * declares them, with several tests running under QuaviViaApplication through @Config. The app's
 * servers are started once for the whole class through AppServers. Several tests drive by hand the
 * steps that Robolectric does not run: they take the started intent and build the next activity
 * from it, fire a scheduled alarm themselves, and idle the main looper until a payment result
 * reaches PaymentPlugin.
 */
package com.quavivia.oldgen

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.webkit.WebView
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import com.quavivia.MainActivity
import com.quavivia.SettingsActivity
import app.dialog.PaymentActivity
import com.quavivia.cap_payment.melrivel.MelrivelActivity
import com.quavivia.cap_payment.paypal.PaypalActivity
import com.quavivia.paybyphoneparking.app.broadcastreceivers.NotificationPublisher
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO
import com.quavivia.paybyphoneparking.app.ui.account.AppServers
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.widgets.WebViewJavascriptTransforms
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.PaymentPlugin
import java.io.File
import java.util.Date
import java.util.Locale

/** The older generation's manifest entries, started as Android would start them (the shell under the manifest's application). */
@RunWith(RobolectricTestRunner::class)
class OldManifestEntriesTest {
    companion object {
        @BeforeClass @JvmStatic fun startServers() = AppServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppServers.stop()
    }

    @Test
    fun settingsDefaultTheServerToProduction() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // A fresh settings screen writes production as the server preference.
        assertEquals("production", PreferenceManager.getDefaultSharedPreferences(activity).getString("server", null))
    }

    @Test
    @Config(application = QuaviViaApplication::class)
    fun theWebViewShellDressesTheSiteWithItsScriptAndStyle() {
        // The shell picks its site from the default locale, so each test that builds MainActivity
        // fixes it to US first.
        Locale.setDefault(Locale.US)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val injected = mutableListOf<String>()
        // The transforms hand their script and style to loadUrl as URLs. This subclass records
        // each one instead of loading it.
        val page = object : WebView(activity) { override fun loadUrl(url: String) { injected += url } }
        WebViewJavascriptTransforms(activity).apply(page, "https://m.parkingapp.example/")
        // The first injection must be the Zepto library.
        assertTrue(injected.first().contains("Zepto v1.2.0"))
        assertTrue(injected.any { it.contains("table.main_table { width: 100%; }") })
    }

    @Test
    @Config(application = QuaviViaApplication::class)
    fun aSecurePageGetsOneSecureConnectionFooter() {
        Locale.setDefault(Locale.US)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val injected = mutableListOf<String>()
        // Replaces the activity's own WebView with the recording one, in case the transforms act
        // on activity.webView.
        activity.webView = object : WebView(activity) { override fun loadUrl(url: String) { injected += url } }
        WebViewJavascriptTransforms(activity).apply(activity.webView, "https://m.parkingapp.example/PaymentDetails.aspx")
        // Exactly one footer is expected, so a second injection of it would fail the test.
        assertEquals(1, injected.count { it.contains("secure connection") })
    }

    @Test
    @Config(application = QuaviViaApplication::class)
    fun theWebViewShellOpensTheSiteOfTheUsersCountry() {
        Locale.setDefault(Locale.US)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The query string is dropped so only the base site is compared. If nothing was loaded,
        // the null fails the comparison.
        assertEquals("https://m.parkingapp.example/", shadowOf(activity.webView).lastLoadedUrl?.substringBefore("?"))

        // the QA server chosen in the settings is used from then on
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("server", "qa").commit()
        // commit() writes the preference synchronously, so the country settings read right after
        // it already use the QA server.
        assertTrue(activity.appDefaultsManager.countrySettingDTO.url.contains("qa."))
    }

    @Test
    @Config(application = QuaviViaApplication::class)
    fun leavingPayPalReportsACancelAndReturnsToTheShell() {
        // Robolectric starts no androidx.startup initialiser: WorkManager (used by Braintree) is set up by hand
        if (!WorkManager.isInitialized()) {
            // WorkManager.initialize throws if WorkManager is already initialised, which is why
            // the call is guarded.
            WorkManager.initialize(ApplicationProvider.getApplicationContext(), Configuration.Builder().build())
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), PaypalActivity::class.java)
            .putExtra("authorization", "sandbox_f252zhq7_hh4cpc39zq4rgjcg")
            .putExtra("amount", "2.50").putExtra("currencyCode", "USD")
        // Only create() runs, so the activity stops after onCreate.
        val activity = Robolectric.buildActivity(PaypalActivity::class.java, intent).create().get()
        // Discards any result already pending, so the later take sees only the outcome of the back
        // press.
        PaymentPlugin.takeResult()

        activity.onBackPressed()

        assertEquals(PaymentPlugin.Result.PayPalCancelled, PaymentPlugin.takeResult())
        // The next activity the PayPal screen started, which should be the shell.
        val shell = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName("com.quavivia", "com.quavivia.MainActivity"), shell.component)
        // Building MainActivity from that intent must load a page.
        assertNotNull(shadowOf(Robolectric.buildActivity(MainActivity::class.java, shell).setup().get().webView).lastLoadedUrl)
    }

    @Test
    fun receiptsAreSharedThroughTheFileProvider() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Writes the receipt under cache/receipts. mkdirs creates the directory on first use.
        val receipt = File(context.cacheDir, "receipts/receipt.html").apply { parentFile!!.mkdirs(); writeText("<html/>") }
        // The authority must match the manifest's provider. The receipts segment of the URI is the
        // name the provider's paths give that cache directory.
        val uri = FileProvider.getUriForFile(context, "com.quavivia.provider", receipt)
        assertEquals("content://com.quavivia.provider/receipts/receipt.html", uri.toString())
    }

    @Test
    fun aParkingReminderIsScheduledAndPostedWhenItsAlarmFires() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        AndroidClientContext.INSTANCE.init(context, null)
        val dto = GenericParkingLocalNotificationDTO("Parking expires soon", "Extend now", "Space # 12", "ABC123",
            "in 40 minutes", "$2.50", "Visa 1111", "session-1", false)
        // 40 minutes is 2,400,000 ms after now.
        val expiry = System.currentTimeMillis() + 40 * 60 * 1000

        AndroidClientContext.INSTANCE.localNotificationsService.scheduleNotification(
            LocalNotificationsEnum.ParkingReminderView_ParkingReminder_Notification, Date(expiry), dto)

        // the alarm goes off 10 minutes before the expiry and reaches the manifest's NotificationPublisher;
        // the services keep the context of the process's first init, so the alarm is on its AlarmManager
        val services = AndroidClientContext.INSTANCE.clientContext
        // The double bang fails the test if no alarm was scheduled.
        val alarm = shadowOf(services.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // Worked example: with expiry 40 minutes away, the alarm should be 30 minutes away. Up to
        // one minute of difference is allowed.
        assertTrue(Math.abs(alarm.triggerAtTime - (expiry - 10 * 60 * 1000)) < 60 * 1000)
        // The intent that the alarm's PendingIntent would deliver.
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(NotificationPublisher::class.java.name, fired.component!!.className)
        // The alarm is fired by hand by passing its saved intent to a new publisher.
        NotificationPublisher().onReceive(context, fired)

        // single() requires exactly one posted notification.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Parking expires soon", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The expanded text must contain the plate.
        assertTrue(posted.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().contains("ABC123"))
    }

    @Test
    fun leavingThePaymentScreenPostsANoticeThatLosesItsTapWhenTheAppExits() {
        AndroidClientContext.INSTANCE.init(ApplicationProvider.getApplicationContext(), null)
        val dto = GenericParkingLocalNotificationDTO("Payment not finished", "Come back to pay", "Space # 12", "ABC123",
            "in 60 minutes", "$2.50", "Visa 1111", "session-2", false)
        val notifications = shadowOf(AndroidClientContext.INSTANCE.clientContext.getSystemService(NotificationManager::class.java))
        val service = AndroidClientContext.INSTANCE.localNotificationsService

        // Scheduled for now, and the notice is looked up straight after, without any time
        // advancing.
        service.scheduleNotification(LocalNotificationsEnum.LeftMakePaymentView_BeforePaymentComplete_Notification, Date(), dto)
        // Found by its title among whatever notifications have been posted.
        val posted = notifications.allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Payment not finished" }
        // The notice posted while the app is running opens the app when tapped.
        assertNotNull(posted.contentIntent)

        // on exit the notice stays, without the tap that would reopen the app
        service.handleApplicationExit()
        val kept = notifications.allNotifications.single { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Payment not finished" }
        // The kept notice no longer has a content intent.
        assertEquals(null, kept.contentIntent)
    }

    @Test
    fun aCancelledMelrivelPaymentIsReportedToThePlugin() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MelrivelActivity::class.java)
            .putExtra("mobileToken", "mobile-token-1")
        // Only create() runs. Creating the activity starts the SDK's payment screen.
        val melrivel = Robolectric.buildActivity(MelrivelActivity::class.java, intent).create().get()
        // Discards any pending result before the cancel, as in the PayPal test.
        PaymentPlugin.takeResult()

        val sdkScreen = shadowOf(melrivel).nextStartedActivity
        // The screen started next must be the SDK's PaymentActivity.
        assertEquals(PaymentActivity::class.java.name, sdkScreen.component!!.className)
        val payment = Robolectric.buildActivity(PaymentActivity::class.java, sdkScreen).setup().get()
        // Goes back through the dispatcher, the way a back gesture reaches the activity.
        payment.onBackPressedDispatcher.onBackPressed()

        // the SDK screen's first load runs off the main thread: wait for its outcome to reach the plugin
        var result: PaymentPlugin.Result? = null
        // The loop gives up after five seconds, and result then stays null, which fails the
        // assertion.
        val deadline = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < deadline) {
            // Runs the tasks posted to the main looper, so an outcome handed back from the
            // background thread gets delivered.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // If nothing has arrived yet, the also block sleeps 20 ms and the expression still
            // yields null, so the loop polls again.
            result = PaymentPlugin.takeResult() ?: null.also { Thread.sleep(20) }
        }
        assertEquals(PaymentPlugin.Result.MelrivelCancelled, result)
        // After reporting the cancel, the Melrivel activity finishes itself.
        assertTrue(melrivel.isFinishing)
    }
}
