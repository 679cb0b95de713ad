/*
 * Buys a premier bay through the app's own service, then checks two screens. The duration screen
 * opened for that car park must recognise it as premier bays, yet show no duration fragment and
 * start nothing. The premier-bays sessions screen from the home menu must list the bought bay
 * under its plate.
 */
package com.quavivia.paybyphoneparking.app.ui.other

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import com.quavivia.R
import com.quavivia.parking.appservices.dto.premierbays.PurchaseRequestDTO
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.choose_duration.ChooseDurationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import testsupport.ComposeUiDispatcher

/**
 * Premier bays from the app's start: a premier-bays car park chosen opens the duration screen, whose
 * premier bays step (PremierBaysAction) does nothing; the sessions screen, opened from the home menu,
 * lists the bay the member bought.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class PremierBaysTest {
    /**
     * Runs for each test instance, before the test method.
     */
    init { ComposeUiDispatcher.unstick() }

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
    fun aPremierCarParkOpensAsPremierBays_theBoughtBayIsListed() {
        // The plate given here is the one the bay is bought for and later looked for on the
        // sessions screen.
        val token = signedInMember("+14155550163", country = "GB", plate = "AB12CDE")
        // The card is created on the server directly, and its paymentAccountId pays for the bay
        // below.
        val card = callServer("POST", "payments/paymentservice/v3/accounts",
            """{"cardNumber":"4111111111111111","expiryMonth":"12","expiryYear":"2035","nameOnCard":"Premier"}""", token).asJsonObject["paymentAccountId"].asString
        val holder = app.serviceDependenciesHolder
        // Both calls run on the IO dispatcher while the test blocks until the location comes back,
        // so the bay exists before the home is opened.
        val location = runBlocking(Dispatchers.IO) {
            holder.premierBaysService.purchase(PurchaseRequestDTO("60001", 60, listOf("AB12CDE"), listOf("v1"), card, null))
            holder.parkingService.getLocationById("60001", null)!!
        }
        val home = homeScreen()

        // The car park chosen, as the location search does.
        home.startActivity(ChooseDurationActivity.startActivityIntent(home, location))
        val duration = nextScreen(home) as ChooseDurationActivity
        // No duration to choose: the premier bays step (the given PremierBaysAction) does nothing, and opens nothing.
        waitFor { duration.takeIf { it.chooseDurationViewModel.isPremierBays } }
        // Ten 50 ms steps advance the main looper by half a second, giving any delayed step time
        // to act before the two checks.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
        assertNull(duration.supportFragmentManager.findFragmentById(R.id.fragment_container_choose_duration))
        assertNull(shadowOf(duration).nextStartedActivity)

        home.findViewById<Toolbar>(R.id.home_toolbar)!!.menu.performIdentifierAction(R.id.home_premier_bays, 0)
        val sessions = nextScreen(home)
        // Waiting for the plate first ensures the list has loaded before the bay's label is
        // checked.
        val texts = waitFor { composeTexts(sessions).takeIf { "AB12CDE" in it } }
        assertTrue(texts.toString(), "Premier Bay - Kings Cross" in texts)
    }
}
