package com.quavivia.paybyphoneparking.app.ui.fragments.shared

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.quavivia.R
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.activities.AccountManagementActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.other.callServer
import com.quavivia.paybyphoneparking.app.ui.other.homeScreen
import com.quavivia.paybyphoneparking.app.ui.other.nextScreen
import com.quavivia.paybyphoneparking.app.ui.other.signedInMember
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The member's vehicles on the real app, from its start (home, menu, vehicles): the form adds a
 * vehicle (it reaches the server and the stored account), edits it and deletes it; an empty plate
 * keeps the form from going on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class AddEditDeleteVehicleFragmentTest {
    companion object {
        private lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LocalServer.start(0).quiet(true)
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
            // A new process: the older client context builds its services again for this app (earlier tests in this JVM built them).
            com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext::class.java.getDeclaredField("appContext")
                .apply { isAccessible = true }.set(com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext.INSTANCE, null)
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    private val app: QuaviViaApplication get() = ApplicationProvider.getApplicationContext()

    private fun awaitMain(what: () -> String = { "" }, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertTrue(what(), done())
    }

    private val holder get() = app.serviceDependenciesHolder

    /** Lays the screen out at phone size, as a device draws it (the spinners report their first choice then). */
    private fun AccountManagementActivity.draw() {
        val root = window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The vehicles at the server and in the stored account (read first: reading the server stores), as plate to description. */
    private fun vehicles(): Pair<Map<String, String?>, Map<String, String?>> = runBlocking(Dispatchers.IO) {
        val account = holder.userAccountService.getUserAccount_fromLocalCache()!!
        val stored = holder.database.vehicleDao().vehicles(account.userAccountId).associate { it.licensePlate to it.vehicleDescription }
        holder.profileService.vehicles(account.userAccountId).first().associate { it.licensePlate to it.vehicleDescription } to stored
    }

    private fun AccountManagementActivity.form(): AddEditDeleteVehicleFragment? =
        supportFragmentManager.findFragmentByTag("AddEditDeleteVehicleFragment") as? AddEditDeleteVehicleFragment

    /** The device is in a country the app does not serve: a vehicle still opens in the form, with its own country, and its edit is saved. */
    @Test
    fun aVehicleIsEditedWhileTheDeviceIsInACountryNotServed() {
        val token = signedInMember("+14155550125")
        callServer("POST", "consumer/identity/profileservice/v1/members/vehicles/QuaviVia", """{"licensePlate":"CD456","country":"US","jurisdiction":"CA","type":"car"}""", token)
        runBlocking(Dispatchers.IO) { holder.userAccountService.vehicles().first() }
        holder.locationService.setCurrentLocationTo("US")
        val home = homeScreen()
        holder.locationService.setCurrentLocationTo("DE")
        home.findViewById<Toolbar>(R.id.home_toolbar)!!.menu.performIdentifierAction(R.id.home_vehicles, 0)
        val activity = nextScreen(home) as AccountManagementActivity
        val list = activity.findViewById<ListView>(R.id.vehicles_list)!!
        awaitMain { list.adapter?.count == 1 }
        list.performItemClick(null, 0, 0)
        awaitMain { activity.form()?.view != null }
        activity.draw()
        val view = activity.form()!!.requireView()
        assertEquals("CD456", view.findViewById<EditText>(R.id.editText_vehicle_plate)!!.text.toString())
        view.findViewById<EditText>(R.id.editText_vehicle_description)!!.setText("Red car")
        shadowOf(Looper.getMainLooper()).idle()
        view.findViewById<Button>(R.id.continue_button)!!.performClick()
        awaitMain { activity.form() == null && vehicles().first["CD456"] == "Red car" }
    }

    @Test
    fun aMemberAddsEditsAndDeletesAVehicle() {
        signedInMember("+14155550124")
        // The device is in the US (as its location would tell).
        holder.locationService.setCurrentLocationTo("US")
        // From the app's start: the home's menu opens the member's vehicles.
        val home = homeScreen()
        home.findViewById<Toolbar>(R.id.home_toolbar)!!.menu.performIdentifierAction(R.id.home_vehicles, 0)
        val activity = nextScreen(home) as AccountManagementActivity

        // Add: an empty plate keeps Continue off; a typed one goes to the server.
        activity.findViewById<Button>(R.id.vehicles_add_button)!!.performClick()
        awaitMain { activity.form()?.view != null }
        activity.draw()
        var view = activity.form()!!.requireView()
        val plate = view.findViewById<EditText>(R.id.editText_vehicle_plate)!!
        val continueButton = view.findViewById<Button>(R.id.continue_button)!!
        val province = view.findViewById<Spinner>(R.id.spinner_province)!!
        province.setSelection((0 until province.adapter.count).first { province.adapter.getItem(it) == ProvinceStatesEnum.US_California })
        plate.setText("ab123")
        plate.setText("")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(continueButton.isEnabled)
        plate.setText("ab123")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("${view.findViewById<TextView>(R.id.license_plate_error_textview)?.text} " +
            view.findViewById<Spinner>(R.id.spinner_vehicle_type)!!.selectedItem, continueButton.isEnabled)
        continueButton.performClick()
        awaitMain({ "${activity.form()?.view?.findViewById<TextView>(R.id.license_plate_error_textview)?.text} ${vehicles()}" }) {
            activity.form() == null && vehicles().first.isNotEmpty()
        }
        assertEquals(setOf("AB123"), vehicles().second.keys)
        assertEquals(setOf("AB123"), vehicles().first.keys)

        // Edit: a tap on the listed vehicle opens it in the form; its description is saved.
        val list = activity.findViewById<ListView>(R.id.vehicles_list)!!
        awaitMain { list.adapter?.count == 1 }
        list.performItemClick(null, 0, 0)
        awaitMain { activity.form()?.view != null }
        activity.draw()
        view = activity.form()!!.requireView()
        view.findViewById<EditText>(R.id.editText_vehicle_description)!!.setText("Blue van")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.findViewById<Button>(R.id.continue_button)!!.isEnabled)
        view.findViewById<Button>(R.id.continue_button)!!.performClick()
        awaitMain { activity.form() == null && vehicles().first["AB123"] == "Blue van" }
        assertEquals("Blue van", vehicles().second["AB123"])

        // Delete: from the form, the vehicle leaves the server, the account and the list.
        list.performItemClick(null, 0, 0)
        awaitMain { activity.form()?.view != null }
        activity.form()!!.requireView().findViewById<View>(R.id.delete_vehicle_button)!!.performClick()
        awaitMain { activity.form() == null && vehicles().first.isEmpty() }
        assertTrue(vehicles().second.isEmpty())
        awaitMain { list.adapter?.count == 0 }
    }
}
