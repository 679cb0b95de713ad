package com.quavivia.paybyphoneparking.app.ui.other

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** From the app's start: access to an operator's car parks requested for the member's plate; a request without a plate is not sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class OffStreetAccessTest {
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

    @Test
    fun accessIsRequestedForThePlate_aRequestWithoutAPlateIsNotSent() {
        val (token, screen) = offStreetScreen("+14155550165", "AB12CDE")
        screen.findViewById<View>(R.id.requestAccessButton)!!.performClick()
        waitFor { screen.findViewById<View>(R.id.request_access_operator_container) }.performClick()
        pick(waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.listview) })

        // An operator without a plate: Submit sends nothing.
        screen.findViewById<View>(R.id.offstreet_submit_button)!!.performClick()
        Thread.sleep(300)
        assertEquals(0, callServer("GET", "accessmedia/access_media", token = token).asJsonArray.size())

        screen.findViewById<View>(R.id.request_access_vehicles_container)!!.performClick()
        pick(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { recyclerIn(it) } })
        // The chosen vehicle is listed, and no label shows blank.
        val request = waitFor { shownTexts(screen.window.decorView).takeIf { "AB12CDE" in it } }
        assertTrue(request.toString(), request.none { it.isBlank() })
        screen.findViewById<View>(R.id.offstreet_submit_button)!!.performClick()

        val media = waitFor { callServer("GET", "accessmedia/access_media", token = token).asJsonArray.takeIf { it.size() > 0 } }
        assertEquals("AB12CDE", media[0].asJsonObject["value"].asString)
        // Back on the access list: the approved operator's pedestrian code under its label.
        waitFor { screen.findViewById<View>(R.id.requestAccessButton)?.takeIf { it.isShown } }
        val access = waitFor { shownTexts(screen.window.decorView).takeIf { "Pedestrian code" in it } }
        assertTrue(access.toString(), access.none { it.isBlank() })
    }

    /** Each operator requested in turn in one visit: every request sent returns to the access list. */
    @Test
    fun aSecondRequestAlsoReturnsToTheList() {
        val (token, screen) = offStreetScreen("+14155550166", "CD34EFG")
        for (operator in 0..1) {
            screen.findViewById<View>(R.id.requestAccessButton)!!.performClick()
            waitFor { screen.findViewById<View>(R.id.request_access_operator_container) }.performClick()
            pick(waitFor { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.listview) }, operator)
            screen.findViewById<View>(R.id.request_access_vehicles_container)!!.performClick()
            pick(waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { recyclerIn(it) } })
            waitFor { shownTexts(screen.window.decorView).takeIf { "CD34EFG" in it } }
            screen.findViewById<View>(R.id.offstreet_submit_button)!!.performClick()
            waitFor(shown = { shownTexts(screen.window.decorView) }) { screen.findViewById<View>(R.id.requestAccessButton)?.takeIf { it.isShown } }
        }
        val media = callServer("GET", "accessmedia/access_media", token = token).asJsonArray
        assertEquals(2, media[0].asJsonObject["operators"].asJsonArray.size())
    }

    /** Signs in a member with [plate] and opens the off-street screen from the home's menu. */
    private fun offStreetScreen(phone: String, plate: String): Pair<String, android.app.Activity> {
        val token = signedInMember(phone, country = "GB", plate = plate)
        // The device is in the UK, where the operators serve.
        AndroidClientContext.INSTANCE.userDefaultsRepository.storeCurrentLocation(CurrentLocationDetails("GB"))
        val home = homeScreen()
        home.findViewById<Toolbar>(R.id.home_toolbar)!!.menu.performIdentifierAction(R.id.home_off_street, 0)
        return token to nextScreen(home)
    }

    /** Taps row [row] of [list] once it has rows (laid out at phone size). */
    private fun pick(list: RecyclerView, row: Int = 0) {
        waitFor { list.adapter?.itemCount?.takeIf { it > row } }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.getChildAt(row).performClick()
    }

    private fun recyclerIn(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recyclerIn(view.getChildAt(it)) }
        else -> null
    }
}
