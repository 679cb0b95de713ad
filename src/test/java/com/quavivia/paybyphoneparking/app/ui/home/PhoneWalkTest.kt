package com.quavivia.paybyphoneparking.app.ui.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.activities.LoginActivity
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ConfirmParkingDetailsActivity
import com.quavivia.paybyphoneparking.app.ui.account.next
import com.quavivia.paybyphoneparking.app.ui.flow.ParkingScreens
import com.quavivia.paybyphoneparking.app.ui.flow.await
import com.quavivia.paybyphoneparking.app.ui.other.nextScreen
import com.quavivia.paybyphoneparking.app.ui.other.parkOnServer
import com.quavivia.paybyphoneparking.app.ui.other.startScreen
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app on a phone of 360 x 740 dp, walked by touch from its start: each screen within three touches
 * shows its controls and texts with room, on the screen, uncovered and readable (pictures under
 * target/phone/).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class, qualifiers = "w360dp-h740dp-port-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneWalkTest : ParkingScreens() {
    private val faults = mutableListOf<String>()

    companion object {
        /** The walk begins on a device that no earlier app signed in on. */
        @BeforeClass @JvmStatic
        fun newDevice() = com.quavivia.paybyphoneparking.app.ui.account.AppServers.forgetEarlierApps()
    }

    /** A new user: the welcome page's Get started, then Park and a location's number lead to the sign-in. */
    @Test
    fun aNewUserReachesTheSignIn() {
        app.serviceDependenciesHolder.locationService.setCurrentLocationTo("US")
        var screen = startScreen(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName))
        repeat(4) {
            if (screen is ParkingSessionsActivity) return@repeat
            faults += examine(screen.javaClass.simpleName, screen)
            screen.findViewById<View>(R.id.onboarding_get_started)?.let(::touch)
            screen = nextScreen(screen)
        }
        val home = screen as ParkingSessionsActivity
        faults += examine("home", home)
        search(home, "10001")
        val login = home.next<LoginActivity>()
        faults += examine("sign-in", login)
        assertEquals(emptyList<String>(), faults)
    }

    /** A member with a session: each page of the home's menu, and Extend on the session to the duration and the confirm screen. */
    @Test
    fun aMemberReachesEachPageAndTheConfirmScreen() {
        signedInMember()
        app.userDefaultsRepository.storeDidShowOnboarding()
        parkOnServer(token, cardId, "ABC123")
        val home = com.quavivia.paybyphoneparking.app.ui.other.homeScreen()
        await { home.findViewById<View>(R.id.active_parking_session_extend)?.isShown == true }
        faults += examine("member-home", home)
        val toolbar = home.findViewById<Toolbar>(R.id.home_toolbar)!!
        for (i in 0 until toolbar.menu.size()) {
            val title = toolbar.menu.getItem(i).title.toString()
            touch(overflowButton(toolbar))
            faults += if (i == 0) examine("menu", home) else emptyList()
            touch(menuRow(home, title))
            val page = nextScreen(home)
            faults += examine("menu-$i-${page.javaClass.simpleName}", page)
            page.finish()
        }
        touch(home.findViewById(R.id.active_parking_session_extend)!!)
        val duration = home.next<ChooseDurationActivity>()
        await { duration.findViewById<EditText>(R.id.edittext_duration_input)?.isShown == true }
        faults += examine("duration", duration)
        duration.findViewById<EditText>(R.id.edittext_duration_input)!!.setText("30")
        await { duration.findViewById<View>(R.id.continue_button)!!.isEnabled }
        touch(duration.findViewById(R.id.continue_button)!!)
        val confirm = duration.next<ConfirmParkingDetailsActivity>()
        await { confirm.findViewById<View>(R.id.confirmation_pay_button)?.isShown == true }
        faults += examine("confirm", confirm)
        assertEquals(emptyList<String>(), faults)
    }

    /** Touches Park, types [number] in the search box and presses the keyboard's search key. */
    private fun search(home: Activity, number: String) {
        touch(home.findViewById(R.id.active_parking_sessions_park_button)!!)
        faults += examine("search", home)
        val box = home.findViewById<EditText>(R.id.map_search_edittext)!!
        touch(box)
        box.setText(number)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun overflowButton(toolbar: Toolbar): View =
        descendants(toolbar).first { it.javaClass.simpleName == "OverflowMenuButton" }

    /** The row showing [title] in the menu that pops up over [screen]. */
    private fun menuRow(screen: Activity, title: String): View =
        shownWindows(screen).drop(1).flatMap(::descendants).last { row ->
            (row.isClickable || row.parent is android.widget.AbsListView) && descendants(row).any { it is TextView && it.text.toString() == title }
        }

    private fun descendants(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { descendants(group.getChildAt(it)) } } ?: emptyList())
}
