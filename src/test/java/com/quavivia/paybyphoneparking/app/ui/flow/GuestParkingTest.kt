/*
 * Runs the real application under Robolectric for a signed-out user. The user goes from the first
 * screen through guest sign-in, choosing location 10001, adding a vehicle and an hour, and adding
 * a card, to paying. Each step waits for the screen or view it expects next, and activities the
 * app starts are rebuilt by the test from the intents recorded on the screen that started them. At
 * the end, the session is read back from the server with the app's own access token, so the check
 * does not rest on the app's local state.
 */
package com.quavivia.paybyphoneparking.app.ui.flow

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.account.AppServers
import com.quavivia.paybyphoneparking.app.ui.account.app
import com.quavivia.paybyphoneparking.app.ui.account.click
import com.quavivia.paybyphoneparking.app.ui.account.next
import com.quavivia.paybyphoneparking.app.ui.account.startApp
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddEditDeleteVehicleFragment
import com.quavivia.paybyphoneparking.app.ui.other.callServer
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher
import java.time.Duration

/** A new user's first park, on the real app from its start (its own class: the user must start signed out). */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class GuestParkingTest {
    /**
     * Called for each test instance, before any test body runs.
     */
    init { ComposeUiDispatcher.unstick() }

    companion object {
        /**
         * The servers start once for the class and stop after its last test.
         */
        @BeforeClass @JvmStatic fun startServers() = AppServers.start()
        @AfterClass @JvmStatic fun stopServers() = AppServers.stop()
    }

    /**
     * A new user: Park and a number lead to the sign-in, which signs in as a guest; then Park and the number again, a
     * vehicle added on the duration screen, an hour, a card added on the confirm screen, and the session is paid.
     */
    @Test
    fun aNewUserParksAsAGuest() {
        // The current location is set to the US before the app starts.
        app.serviceDependenciesHolder.locationService.setCurrentLocationTo("US")
        val first = startApp()
        searchLocation(first, "10001")
        // A signed-out user who searches a location is taken to the login screen.
        val login = first.next<LoginActivity>()
        login.click(app.getString(R.string.pbp_login_continue_as_guest))
        val home = login.next<ParkingSessionsActivity>()
        // Now a guest, the user searches the same location again from the home screen.
        searchLocation(home, "10001")

        val chooseIntent = started(home, ChooseDurationActivity::class.java)
        // Robolectric does not launch started activities by itself, so the duration screen is
        // built from the recorded intent.
        val choose = Robolectric.buildActivity(ChooseDurationActivity::class.java, chooseIntent).setup().get()
        var chooser: AlertDialog? = null
        // Waits for the choose-vehicle dialog by its fragment tag; its positive button leads to
        // the vehicle form awaited next.
        await { chooser = (choose.supportFragmentManager.findFragmentByTag("ModalPopupChooseVehicleFragment") as? DialogFragment)?.dialog as? AlertDialog; chooser != null }
        chooser!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var vehicle: AddEditDeleteVehicleFragment? = null
        // The form counts as ready only once its view exists, because the fields below are read
        // from that view.
        await { vehicle = choose.supportFragmentManager.fragments.filterIsInstance<AddEditDeleteVehicleFragment>().firstOrNull(); vehicle?.view != null }
        val province = vehicle!!.requireView().findViewById<Spinner>(R.id.spinner_province)!!
        // Selects the index whose item is US_California; first throws NoSuchElementException if
        // the spinner has none.
        province.setSelection((0 until province.adapter.count).first { province.adapter.getItem(it) == ProvinceStatesEnum.US_California })
        vehicle!!.requireView().findViewById<EditText>(R.id.editText_vehicle_plate)!!.setText("GST123")
        vehicle!!.requireView().findViewById<View>(R.id.continue_button)!!.performClick()
        // The form closes a second (on the main clock) after the server has the vehicle.
        await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); !vehicle!!.isAdded }
        // The duration field is awaited only after the vehicle form has gone.
        await { choose.findViewById<EditText>(R.id.edittext_duration_input)?.isShown == true }
        choose.findViewById<EditText>(R.id.edittext_duration_input)!!.setText("60")
        // Continue is awaited until it is enabled after the 60 is entered.
        await { choose.findViewById<View>(R.id.continue_button)!!.isEnabled }
        choose.findViewById<View>(R.id.continue_button)!!.performClick()

        val confirmIntent = started(choose, ConfirmParkingDetailsActivity::class.java)
        // The confirm screen is built the same way, from the intent the duration screen recorded.
        val confirm = Robolectric.buildActivity(ConfirmParkingDetailsActivity::class.java, confirmIntent).setup().get()
        addCardFromChooser(confirm, "4111111111111111")
        // Purchase is given both screens and both intents; pay() finishes the purchase from there.
        Purchase(chooseIntent, choose, confirmIntent, confirm).pay()

        // The guest's session, as the server lists it with the app's token.
        val token = runBlocking(Dispatchers.IO) { app.serviceDependenciesHolder.identityService.getOrRefreshAccessTokenSynchronized()!!.accessToken }
        // This is the first parking account the server lists for the guest.
        val account = callServer("GET", "consumer/parking/accounts", token = token).asJsonArray[0].asJsonObject["id"].asString
        // single() fails unless the guest has exactly one current session.
        val session = callServer("GET", "consumer/parking/accounts/$account/sessions?periodType=Current", token = token).asJsonArray.single().asJsonObject
        assertEquals("10001", session["locationId"].asString)
        assertEquals("GST123", session["vehicle"].asJsonObject["licensePlate"].asString)
    }
}
