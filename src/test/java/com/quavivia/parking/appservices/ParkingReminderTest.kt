/*
 * Robolectric tests that schedule local notifications through the service that ProviderModule
 * builds, then look in the shadow of the context's AlarmManager for an alarm at the expected
 * trigger time. The first test schedules a parking reminder for a session expiring in an hour,
 * expects an alarm ten minutes before expiry, and expects it gone after cancelling by session. The
 * second test puts a logged-in account, a location and a session into an in-memory Room database
 * and hands that database to the newer client context. It then expects the no-parking reminder
 * about fifteen minutes before the restriction starts. Both tests take their Context from the
 * older client context's init, so the service and the shadow read the same AlarmManager.
 */
package com.quavivia.parking.appservices

import android.app.AlarmManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import androidx.room.Room
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.Location
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.repositories.UserAccountRepository
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.parking.appservices.services.scheduleParkingNotAllowedReminder
import kotlinx.coroutines.Dispatchers
import kotlin.math.abs
import com.quavivia.parking.appservices.context.AndroidClientContext as NewContext
import com.quavivia.parking.appservices.di.module.ProviderModule
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.GenericParkingLocalNotificationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.LocalNotificationsEnum
import java.util.Date
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The parking reminder, set ten minutes before the session expires and cancelled with it (set
 * again once exact alarms are allowed: ParkFromHomeTest); the no-parking reminder, a quarter of an hour
 * before parking stops being allowed.
 */
@RunWith(RobolectricTestRunner::class)
class ParkingReminderTest {

    @Test
    fun reminderTenMinutesBeforeExpiry_cancelledWithItsSession() {
        // The older port works on the context that the client context kept from its first start.
        val context = AndroidClientContext.INSTANCE.init(ApplicationProvider.getApplicationContext<Context>(), null).clientContext
        // The defaults repository and the service share the context whose AlarmManager is shadowed
        // on the next line, so alarms the service sets show up in scheduledAlarms.
        val service = ProviderModule.localNotificationsService(notCalled(), AppUserDefaultsRepository(context), notCalled(), context)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

        // An expiry one hour ahead (3,600,000 ms) puts the reminder 3,000,000 ms ahead of now, at
        // expiry minus 600,000 ms.
        val expiry = Date(System.currentTimeMillis() + 60 * 60_000)
        service.scheduleNotification(LocalNotificationsEnum.ParkingReminderView_ParkingReminder_Notification, expiry,
            GenericParkingLocalNotificationDTO("Parking reminder", "Expires in 10 minutes", "Harbour Car Park", "AB12CDE", "10:00", "5.30", "Visa", "s1", false))
        // earlier tests may have left alarms on that context: look for this session's
        val reminderAt = expiry.time - 10 * 60_000
        // An exact match works because reminderAt is derived from the same Date object passed to
        // scheduleNotification.
        assertTrue(alarms.scheduledAlarms.any { it.triggerAtTime == reminderAt })

        // The DTO above carries the same session id "s1", and cancelling with a session of that id
        // must remove the alarm found just before.
        service.cancelScheduledNotification(ParkingSession("s1", "u1"))
        assertTrue(alarms.scheduledAlarms.none { it.triggerAtTime == reminderAt })
    }

    @Test
    fun noParkingReminderAQuarterOfAnHourBeforeTheRestriction() {
        val context = AndroidClientContext.INSTANCE.init(ApplicationProvider.getApplicationContext<Context>(), null).clientContext
        // scheduleParkingNotAllowedReminder receives NewContext, so its context and database must
        // be set before the call.
        NewContext.init(context)
        // Main-thread queries are allowed because the test calls the DAOs directly on its own
        // thread.
        val database = Room.inMemoryDatabaseBuilder(context, QuaviViaDatabase::class.java).allowMainThreadQueries().build()
        NewContext.database = database
        database.userAccountDao().upsert(UserAccount("u2", isLoggedIn = true))
        val locationRowId = database.locationDao().insert(Location(userAccountId = "u2", locationNumber = "10001", name = "Market St"))
        // The session points at the stored location through its row id and belongs to account
        // "u2", the logged-in account inserted above.
        val session = ParkingSession("s2", "u2", locationRowId = locationRowId).also { database.parkingSessionDao().upsert(it) }
        val defaults = AppUserDefaultsRepository(context).apply { initialize() }
        val service = ProviderModule.localNotificationsService(notCalled(), defaults, notCalled(), context)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

        // A restriction 40 minutes ahead puts the reminder 25 minutes ahead, at noParking minus
        // 900,000 ms.
        val noParking = Date(System.currentTimeMillis() + 40 * 60_000)
        service.scheduleParkingNotAllowedReminder(NewContext, UserAccountService(notCalled(), UserAccountRepository(database), notCalled(), Dispatchers.IO),
            defaults, session, null, noParking)

        val reminderAt = noParking.time - 15 * 60_000
        // Unlike the exact match of the first test, this check allows the alarm to be up to 5,000
        // ms either side of reminderAt.
        assertTrue(alarms.scheduledAlarms.any { abs(it.triggerAtTime - reminderAt) < 5_000 })
        database.close()
    }
}
