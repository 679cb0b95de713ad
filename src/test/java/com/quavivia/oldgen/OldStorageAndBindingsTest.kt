/*
 * Runs three Robolectric checks against the app. The first writes a version-7 database file by
 * hand before any app code touches it, then checks that first use upgrades it and keeps its rows.
 * The second checks that each generated view binding can bind a freshly inflated copy of its
 * layout. The third checks that the manifest routes the push actions to the expected services and
 * receiver, and that their callbacks run without throwing.
 */
package com.quavivia.oldgen

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.quavivia.R
import com.quavivia.paybyphoneparking.appservices.repositories.UserAccountRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** ActiveAndroid's upgrade of an older database, and the view bindings against their layouts. */
@RunWith(RobolectricTestRunner::class)
class OldStorageAndBindingsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun anOlderDatabaseIsMigratedAndKeepsItsRows() {
        // a database of version 7, from before migration 8 gave ParkingSessions its stopParkingInfo
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("QuaviVia.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE UserAccounts (Id INTEGER PRIMARY KEY AUTOINCREMENT, UserAccountId TEXT, PhoneNumber TEXT)")
            it.execSQL("CREATE TABLE ParkingSessions (Id INTEGER PRIMARY KEY AUTOINCREMENT, ParkingSessionId TEXT)")
            it.execSQL("INSERT INTO UserAccounts (UserAccountId, PhoneNumber) VALUES ('old-account', '+14155550199')")
            // Setting version 7 makes the later open see an older schema and run the upgrades
            // above it; the table has no StopParkingInfo, so the column check below passes only if
            // the migration ran.
            it.version = 7
        }

        // The repository's lookup is the first app code to open the file, so this call triggers
        // the upgrade; the account row inserted above must survive it.
        val account = UserAccountRepository().findUserAccountById("old-account")

        assertEquals("+14155550199", account.phoneNumber)
        assertTrue(account.parkingSessions().isEmpty())
        // Reopened read-only after the upgrade, so the checks see what was written to disk rather
        // than state held in the app.
        SQLiteDatabase.openDatabase(context.getDatabasePath("QuaviVia.db").path, null, SQLiteDatabase.OPEN_READONLY).use {
            assertEquals(29, it.version)
            // LIMIT 0 returns no rows, but the cursor still carries the column names;
            // getColumnIndex gives -1 for a missing column.
            it.rawQuery("SELECT * FROM ParkingSessions LIMIT 0", null).use { c -> assertTrue(c.getColumnIndex("StopParkingInfo") >= 0) }
        }
    }

    @Test
    fun everyViewBindingFindsItsViewsInItsLayout() {
        // Inflating with the app theme lets layouts that use theme attributes resolve them.
        val themed = ContextThemeWrapper(context, R.style.Theme_QuaviVia)
        val inflater = LayoutInflater.from(themed)
        // each binding with views binds the layout of its name (ActivityPayOnExitBinding binds none)
        val bindings = File("src/main/java/com/quavivia/databinding").list()!!.map { it.removeSuffix(".java") } - "ActivityPayOnExitBinding"
        // The fixed count fails the test if the directory listing is empty, or if a binding is
        // added or removed without this number changing.
        assertEquals(25, bindings.size)
        for (name in bindings) {
            // Turns the class name into its layout name: for example, ActivityMainBinding becomes
            // ActivityMain, then Activity_Main, then activity_main. The lookbehind keeps the first
            // capital from getting a leading underscore.
            val layout = name.removeSuffix("Binding").replace(Regex("(?<=.)([A-Z])"), "_$1").lowercase()
            // getIdentifier returns 0 when no layout of that name exists, and inflating 0 throws;
            // the FrameLayout parent supplies layout params without attaching the view.
            val root = inflater.inflate(context.resources.getIdentifier(layout, "layout", context.packageName), FrameLayout(themed), false)
            // bind() throws "Missing required view with ID" when the layout lacks a bound view
            Class.forName("com.quavivia.databinding.$name").getMethod("bind", View::class.java).invoke(null, root) as ViewBinding
        }
    }

    @Test
    fun pushEntriesOfTheManifestAreStartedForTheirActions() {
        val pm = context.packageManager
        // Resolves the action within the app's own package; !! fails the test if no service
        // declares it.
        fun service(action: String) = pm.resolveService(Intent(action).setPackage(context.packageName), 0)!!.serviceInfo.name
        assertEquals("com.quavivia.paybyphoneparking.appservices.thirdparty.urbanairship.services.UrbanAirshipFirebaseMessagingService",
            service("com.google.firebase.MESSAGING_EVENT"))
        assertEquals("com.quavivia.paybyphoneparking.appservices.thirdparty.appboy.services.AppBoyFirebaseInstanceIdService",
            service("com.google.firebase.INSTANCE_ID_EVENT"))
        val channel = Intent("com.urbanairship.push.CHANNEL_UPDATED").addCategory(context.packageName).setPackage(context.packageName)
            .putExtra("com.urbanairship.push.EXTRA_CHANNEL_ID", "channel-1")
        // single() fails on zero or several matching receivers.
        assertEquals("com.quavivia.paybyphoneparking.appservices.thirdparty.urbanairship.UrbanAirshipReceiver",
            pm.queryBroadcastReceivers(channel, 0).single().activityInfo.name)
        // the receiver keeps the channel it is told of
        context.sendBroadcast(channel)
        // Draining the main looper delivers the queued broadcast before the receiver is checked.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        val receiver = org.robolectric.Shadows.shadowOf(context as android.app.Application).getReceiversForIntent(channel).single()
        assertEquals("channel-1", (receiver as com.quavivia.paybyphoneparking.appservices.thirdparty.urbanairship.UrbanAirshipReceiver).channelId)

        // each runs its callbacks: FCM hands pushes and tokens on (AppsFlyer's uninstall pushes are dropped), Appboy registers the token
        val fcm = org.robolectric.Robolectric.buildService(
            com.quavivia.paybyphoneparking.appservices.thirdparty.urbanairship.services.UrbanAirshipFirebaseMessagingService::class.java).create().get()
        // No assertion follows these calls: the test only requires that each callback completes
        // without throwing.
        fcm.onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("to@fcm").addData("af-uinstall-tracking", "x").build())
        fcm.onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("to@fcm").addData("alert", "Parking expires soon").build())
        fcm.onNewToken("fcm-token-1")
        org.robolectric.Robolectric.buildService(
            com.quavivia.paybyphoneparking.appservices.thirdparty.appboy.services.AppBoyFirebaseInstanceIdService::class.java).create().get().onTokenRefresh()
    }
}
