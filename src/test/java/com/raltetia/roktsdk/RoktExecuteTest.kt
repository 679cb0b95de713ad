package com.raltetia.roktsdk

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.createFontFamilyResolver
import com.raltetia.core.models.InitState
import com.raltetia.core.utilities.FontFamilyStoreImpl
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import roktserver.RoktServer
import java.lang.ref.WeakReference
import java.time.Duration
import testsupport.ComposeUiDispatcher

/** Rokt.execute draws an embedded placement in the partner's Widget and reports it to the V1 callback. */
@RunWith(RobolectricTestRunner::class)
class RoktExecuteTest {
    init { ComposeUiDispatcher.unstick() }


    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val widget = Widget(activity).also { activity.setContentView(it) }
    private val calls = mutableListOf<String>()
    private val indicator = mutableListOf<String>()
    private val callback = object : Rokt.RoktCallback {
        override fun onLoad() { calls += "load" }
        override fun onUnload(reason: Rokt.UnloadReasons) { calls += "unload $reason" }
        override fun onShouldShowLoadingIndicator() { indicator += "show" }
        override fun onShouldHideLoadingIndicator() { indicator += "hide" }
    }

    private fun init(baseUrl: String, expected: InitState) {
        System.setProperty(RoktInternalImplementation.BASE_URL_SETTING, baseUrl)
        Rokt.init("tag-1", "1.0", activity)
        await { Rokt.roktImplementation.appProvider.roktSdkConfig.initState == expected }
    }

    private fun await(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private val events = mutableListOf<RoktEvent>()

    @Test
    fun executeShowsTheOfferInTheWidgetAndCallsOnLoad() = RoktServer.start(0).use { server ->
        init(server.baseUrl(), InitState.INITIALZED)
        Rokt.execute("ParkingConfirmation", mapOf("amount" to "4.50", "currency" to "CAD"), callback,
            mapOf("RoktEmbedded1" to WeakReference(widget)), roktEventListener = { events += it })

        var texts = emptyList<String>()
        await { texts = semanticsNodes(widget).mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }; "Yes please" in texts && "load" in calls }
        assertTrue(texts.toString(), "Thanks for your payment of 4.50 CAD" in texts)
        assertEquals(listOf("load"), calls)
        assertEquals(listOf("show", "hide"), indicator)
        assertEquals(listOf(RoktEvent.ShowLoadingIndicator, RoktEvent.HideLoadingIndicator), events.take(2))
        assertEquals("ParkingConfirmation", server.experienceRequests.single().get("pageIdentifier").asString)
    }

    @Test
    fun executeWhoseExperienceFailsUnloadsWithNetworkError() {
        RoktServer.start(0).use { init(it.baseUrl(), InitState.INITIALZED) }
        Rokt.execute("ParkingConfirmation", emptyMap(), callback, mapOf("RoktEmbedded1" to WeakReference(widget)),
            roktEventListener = { events += it })
        await { calls.isNotEmpty() }
        assertEquals(listOf("unload NETWORK_ERROR"), calls)
        assertEquals(listOf("show", "hide"), indicator)
        assertTrue(events.toString(), RoktEvent.PlacementFailure() in events)
    }

    @Test
    fun tappingTheOffersLinkOpensItInABrowserAndReportsTheResponse() = RoktServer.start(0).use { server ->
        init(server.baseUrl(), InitState.INITIALZED)
        Rokt.execute("ParkingConfirmation", emptyMap(), callback, mapOf("RoktEmbedded1" to WeakReference(widget)))
        await { semanticsNodes(widget).any { "Yes please" in texts(it) } }

        semanticsNodes(widget).first { SemanticsActions.OnClick in it.config && "Yes please" in texts(it) }
            .config[SemanticsActions.OnClick].action!!()
        val started = shadowOf(RuntimeEnvironment.getApplication())
        await { started.peekNextStartedActivity() != null && server.events.any { it.get("token").asString == "positive-token" } }

        val intent = started.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString, intent.dataString!!.startsWith(server.baseUrl() + "v1/offer?page=ParkingConfirmation&"))
        assertEquals("SignalResponse", server.events.first { it.get("token").asString == "positive-token" }.get("eventType").asString)
        assertTrue(server.diagnostics.none { it.get("code").asString == "[URL]" })
        assertEquals(listOf("load"), calls)
    }

    @Test
    fun theOffersTitleIsSetInTheFontTheInitDownloaded() = RoktServer.start(0).use { server ->
        init(server.baseUrl(), InitState.INITIALZED)
        Rokt.execute("ParkingConfirmation", emptyMap(), callback, mapOf("RoktEmbedded1" to WeakReference(widget)))
        val title = "An offer for ParkingConfirmation"
        await { semanticsNodes(widget).any { title in texts(it) } }

        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val layouts = mutableListOf<TextLayoutResult>()
        await {
            semanticsNodes(widget).first { SemanticsActions.GetTextLayoutResult in it.config && title in texts(it) }
                .config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        }
        val store = Rokt.roktImplementation.appProvider.fontFamilyStore as FontFamilyStoreImpl
        val served = store.getFontFamilyOrTriggerEvent(RoktServer.FONT_FAMILY, activity, createFontFamilyResolver(activity), null, null) {}
        assertNotNull(served)
        assertSame(served, layouts.single().layoutInput.style.fontFamily)
        val file = File(activity.filesDir, "rokt_widget/DejaVuSansMono")
        assertEquals(javaClass.getResource("/roktserver/DejaVuSansMono.ttf")!!.readBytes().size.toLong(), file.length())
    }

    @Test
    fun executeAfterAFailedInitUnloadsWithInitFailed() {
        val deadUrl = RoktServer.start(0).use { it.baseUrl() }
        init(deadUrl, InitState.INIT_FAILED)
        Rokt.execute("ParkingConfirmation", emptyMap(), callback, mapOf("RoktEmbedded1" to WeakReference(widget)))
        await { calls.isNotEmpty() }
        assertEquals(listOf("unload INIT_FAILED"), calls)
    }

    private fun texts(node: SemanticsNode): List<String> =
        listOfNotNull(node.config.getOrNull(SemanticsProperties.Text)?.joinToString()) + node.children.flatMap(::texts)

    private fun semanticsNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) }
        else -> emptyList()
    }
}
