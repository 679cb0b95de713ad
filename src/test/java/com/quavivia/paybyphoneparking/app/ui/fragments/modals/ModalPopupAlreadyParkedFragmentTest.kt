package com.quavivia.paybyphoneparking.app.ui.fragments.modals

import android.os.Looper
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import com.quavivia.R
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AlreadyParkedViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The already-parked modal on the real app, over the duration screen that shows it (as that screen
 * does when the chosen vehicle is already parked at the location): cancel hands the screen back, and
 * the screen closes the modal.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class ModalPopupAlreadyParkedFragmentTest {
    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LocalServer.start(0).quiet(true)
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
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

    @Test
    fun cancelClosesTheModalThroughTheDurationScreen() {
        val holder = app.serviceDependenciesHolder
        val location = runBlocking(Dispatchers.IO) {
            holder.userAccountService.registerUserAccountPhoneNumber("+14155550125", "secret123", "parked@example.com", true, "token").first()!!
            holder.locationService.setCurrentLocationTo("US")
            holder.parkingService.getLocationById("10001", null)!!
        }
        val activity = Robolectric.buildActivity(ChooseDurationActivity::class.java,
            ChooseDurationActivity.startActivityIntent(Robolectric.buildActivity(android.app.Activity::class.java).get(), location)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Shown as the duration screen shows it when the vehicle is already parked here.
        ViewModelProvider(activity)[AlreadyParkedViewModel::class.java].setParkingSession(ParkingSession(parkingSessionId = "s1"))
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, ModalPopupAlreadyParkedFragment(), "ModalPopupAlreadyParkedFragment").commit()
        awaitMain { activity.findViewById<Button>(R.id.button_already_parked_cancel) != null }

        activity.findViewById<Button>(R.id.button_already_parked_cancel)!!.performClick()
        awaitMain { activity.supportFragmentManager.findFragmentByTag("ModalPopupAlreadyParkedFragment") == null }
        assertNull(activity.findViewById<Button>(R.id.button_already_parked_cancel))
    }
}
