package com.quavivia.paybyphoneparking.app.ui.rokt

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.quavivia.parking.appservices.dto.rokt.RoktAdRequestDto
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.services.rokt.RoktExecutor
import com.quavivia.parking.appservices.services.rokt.RoktUtil
import com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.raltetia.roktsdk.RoktInternalImplementation
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import roktserver.RoktServer
import testsupport.ComposeUiDispatcher
import java.time.Duration

/**
 * On the real application: the home screen, opened after a payment with the bind flag, shows the
 * offer placement above the sessions, asked for with the attributes the payment stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class OfferAfterPaymentTest {
    init { ComposeUiDispatcher.unstick() }

    companion object {
        private lateinit var server: LocalServer
        private lateinit var offers: RoktServer

        @BeforeClass @JvmStatic
        fun startServers() {
            server = LocalServer.start(0).quiet(true)
            offers = RoktServer.start(0)
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
            System.setProperty(RoktInternalImplementation.BASE_URL_SETTING, offers.baseUrl())
            // A new process: the app's first screen starts the SDK.
            RoktUtil.roktSdkInitialized = false
        }

        @AfterClass @JvmStatic
        fun stopServers() {
            server.stop()
            offers.close()
        }
    }

    private fun await(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> nodes(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes(node: SemanticsNode): List<String> =
        listOfNotNull(node.config.getOrNull(SemanticsProperties.Text)?.joinToString()) + node.children.flatMap(::nodes)

    @Test
    fun theHomeScreenAfterAPaymentShowsTheOffer() {
        val home = Robolectric.buildActivity(ParkingSessionsActivity::class.java).setup().get()
        await { RoktUtil.roktSdkInitialized }
        // What the payment screen stores (RoktAdViewModel.initRoktRequestDto) once the session started.
        RoktExecutor.currentAdRequest = RoktAdRequestDto(hashMapOf("amount" to "4.50", "currency" to "CAD"), showAd = true)

        // The parking flow opens the home screen with the bind flag (ChooseDurationActivity.launchParkingSessionsActivity).
        ParkingSessionsActivity.startActivity(home, false) { it.putExtra("INTENT_EXTRA_BIND_ROKT", true) }
        val afterPayment = Robolectric.buildActivity(ParkingSessionsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        // The screen is laid out at phone size, as the device would (the list's rows come with a layout).
        val root = afterPayment.window.decorView
        await {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            "Thanks for your payment of 4.50 CAD" in texts(root)
        }
        assertTrue(texts(root).toString(), "Thanks for your payment of 4.50 CAD" in texts(root))
        val request = offers.experienceRequests.single()
        assertEquals(RoktExecutor.VIEW_NAME, request.get("pageIdentifier").asString)
        assertEquals("4.50", request.getAsJsonObject("attributes").get("amount").asString)
        // Shown once: the stored request is spent.
        await { !RoktExecutor.currentAdRequest.showAd }
        assertFalse(RoktExecutor.currentAdRequest.showAd)
    }
}
