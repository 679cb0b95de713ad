/*
 * Runs the SDK end to end under Robolectric against a local RoktServer, whose base URL reaches the
 * SDK through a system property. Robolectric only records the activity the SDK starts, so the test
 * takes that intent and builds the OverlayActivity itself. The overlay's Compose text is read
 * through the semantics tree, and the callback records load and unload in the order they arrive.
 */
package com.raltetia.roktsdk.ui.overlay

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.raltetia.core.models.InitState
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktInternalImplementation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import roktserver.RoktServer
import java.time.Duration
import testsupport.ComposeUiDispatcher

/** An execute without placeholders opens the overlay plugin in its own activity, which Rokt.close() ends. */
@RunWith(RobolectricTestRunner::class)
class OverlayActivityTest {
    /**
     * Runs for each test instance, so the overlay's Compose work can run even if an earlier class
     * left the dispatcher stuck.
     */
    init { ComposeUiDispatcher.unstick() }


    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        .also { it.setContentView(View(it)) }
    /**
     * Holds the callback events in arrival order, so the assertions check both which events came
     * and their order.
     */
    private val calls = mutableListOf<String>()
    private val callback = object : Rokt.RoktCallback {
        override fun onLoad() { calls += "load" }
        override fun onUnload(reason: Rokt.UnloadReasons) { calls += "unload $reason" }
        override fun onShouldShowLoadingIndicator() {}
        override fun onShouldHideLoadingIndicator() {}
    }

    /**
     * Polls up to 1000 times. Each round advances the main looper by 30 ms of fake time, then
     * sleeps 10 ms of real time so other threads can progress. On timeout it returns silently and
     * leaves the failure to the assertions that follow.
     */
    private fun await(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * Gathers the unmerged semantics of every Compose root under the window, so each text node
     * counts separately. A node with several text parts yields them joined with ", ".
     */
    private fun texts(activity: Activity): List<String> {
        val nodes = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) { nodes += node; node.children.forEach(::collect) }
        fun walk(view: View) {
            if (view is ViewRootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
    }

    @Test
    fun overlayShowsTheOfferAndClosesWhenThePartnerClosesIt() = RoktServer.start(0).use { server ->
        System.setProperty(RoktInternalImplementation.BASE_URL_SETTING, server.baseUrl())
        Rokt.init("tag-1", "1.0", activity)
        await { Rokt.roktImplementation.appProvider.roktSdkConfig.initState == InitState.INITIALZED }

        Rokt.execute("ParkingConfirmationOverlay", mapOf("amount" to "4.50", "currency" to "CAD"), callback)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        await { app.peekNextStartedActivity() != null }
        // Unlike peekNextStartedActivity, this consumes the intent.
        val intent = app.nextStartedActivity
        assertEquals(OverlayActivity::class.java.name, intent.component?.className)

        // Nothing launches the recorded intent, so the test builds the overlay activity from it
        // here.
        val overlay = Robolectric.buildActivity(OverlayActivity::class.java, intent).setup().get()
        await { "Thanks for your payment of 4.50 CAD" in texts(overlay) && "load" in calls }
        assertEquals(listOf("load"), calls)

        Rokt.close()
        // Waits for both the finish and the server's dismissal event, so that the checks below do
        // not depend on which of the two comes first.
        await { overlay.isFinishing && server.events.any { it.get("eventType").asString == "SignalDismissal" } }
        assertTrue(overlay.isFinishing)
        assertEquals(listOf("load", "unload FINISHED"), calls)
        val dismissal = server.events.first { it.get("eventType").asString == "SignalDismissal" }
        // On failure, the message shows the whole event.
        assertTrue(dismissal.toString(), dismissal.toString().contains("PARTNER_TRIGGERED"))
    }
}
