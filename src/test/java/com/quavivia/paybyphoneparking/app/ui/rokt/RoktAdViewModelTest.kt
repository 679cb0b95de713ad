/*
 * Checks that RoktAdViewModel turns a parking session stored in an in-memory Room database, plus
 * answers from proxy services, into an offer request, and binds it into an embedded Widget where
 * the offer text renders. The test first sets up the client context and database and starts the
 * Rokt SDK against a local RoktServer. It then waits for initialization, builds the request, waits
 * for that job, binds, and polls until the text and the load callback appear. The order matters:
 * the SDK must be initialized before the request is built, and the request must be built before
 * bindAd.
 */
package com.quavivia.paybyphoneparking.app.ui.rokt

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.room.Room
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.database.QuaviViaDatabase
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.database.entities.core.PaymentAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccount
import com.quavivia.parking.appservices.database.entities.core.UserAccountPreferences
import com.quavivia.parking.appservices.services.IPaymentService
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.rokt.RoktExecutor
import com.quavivia.parking.appservices.services.rokt.RoktUtil
import com.quavivia.paybyphoneparking.app.ui.features.rokt.AdType
import com.quavivia.paybyphoneparking.app.ui.features.rokt.ParkingType
import com.quavivia.paybyphoneparking.app.ui.features.rokt.RoktAdViewModel
import com.raltetia.core.models.InitState
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktInternalImplementation
import com.raltetia.roktsdk.Widget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import roktserver.RoktServer
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy
import java.time.Duration
import testsupport.ComposeUiDispatcher

/** The offer after a payment: the payment screen stores the request, the sessions list binds its widget, the offer shows there. */
@RunWith(RobolectricTestRunner::class)
class RoktAdViewModelTest {
    /**
     * Init blocks and property initializers run in declaration order, so this runs before the
     * activity and widget below are created.
     */
    init { ComposeUiDispatcher.unstick() }


    /**
     * setup() drives the plain activity through create, start and resume, so it has a window the
     * widget can attach to.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    /**
     * The widget is the whole content view, so texts(widget) sees only what the SDK puts into it.
     */
    private val widget = Widget(activity).also { activity.setContentView(it) }
    /**
     * Callback events are recorded here in arrival order; the test waits for a "load" entry.
     */
    private val calls = mutableListOf<String>()
    /**
     * Only load and unload are recorded; the loading-indicator calls are ignored.
     */
    private val callback = object : Rokt.RoktCallback {
        override fun onLoad() { calls += "load" }
        override fun onUnload(reason: Rokt.UnloadReasons) { calls += "unload $reason" }
        override fun onShouldShowLoadingIndicator() {}
        override fun onShouldHideLoadingIndicator() {}
    }

    /**
     * A dynamic proxy of interface T: every call returns answer(method name), whatever the
     * arguments, so each service answers only the methods the test names and null otherwise.
     */
    private inline fun <reified T> service(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    /**
     * Each round advances the main looper clock by 30 ms and sleeps 10 ms of real time, for up to
     * 1000 rounds; on timeout it just returns and the assertions after it report the failure.
     */
    private fun await(condition: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * Collects semantics nodes depth-first from every Compose root under the view; each node's
     * Text list is joined with ", ", so a node holding ["a", "b"] gives "a, b".
     */
    private fun texts(view: View): List<String> {
        val nodes = mutableListOf<SemanticsNode>()
        fun collect(node: SemanticsNode) { nodes += node; node.children.forEach(::collect) }
        fun walk(v: View) {
            // The two checks are independent, so a view that is both a Compose root and a
            // ViewGroup is collected and also walked into.
            if (v is ViewRootForTest) collect(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(view)
        return nodes.mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
    }

    /**
     * use closes the server when the test ends, even on failure; port 0 lets the system pick a
     * free port.
     */
    @Test
    fun theOfferAfterAPaymentShowsInTheSessionsWidgetWithThePaymentsAttributes() = RoktServer.start(0).use { server ->
        AndroidClientContext.init(activity)
        // allowMainThreadQueries lets the DAO upserts below run directly on the test's thread.
        AndroidClientContext.database = Room.inMemoryDatabaseBuilder(activity, QuaviViaDatabase::class.java).allowMainThreadQueries().build()
        val session = ParkingSession(parkingSessionId = "s-1", userAccountId = "u-1", parkingQuoteId = "q-1")
        AndroidClientContext.database.userAccountDao().upsert(UserAccount(userAccountId = "u-1"))
        AndroidClientContext.database.parkingSessionDao().upsert(session)
        // The session's quote id links to this quote; its 4.5 CAD becomes the "Thanks for your
        // payment of 4.5 CAD" copy, and q-1 becomes the confirmationref attribute.
        AndroidClientContext.database.parkingQuoteDao().upsert(ParkingQuote(parkingQuoteId = "q-1", amount = 4.5, currencyCode = "CAD", parkingSessionId = "s-1"))
        // Must be set before initRokt so the SDK talks to this server.
        System.setProperty(RoktInternalImplementation.BASE_URL_SETTING, server.baseUrl())
        // Cleared so the await below waits for this initialization, not an earlier one.
        RoktUtil.roktSdkInitialized = false
        RoktExecutor.initRokt(activity, "tag-1", "1.0")
        await { RoktUtil.roktSdkInitialized }
        assertEquals(InitState.INITIALZED, Rokt.roktImplementation.appProvider.roktSdkConfig.initState)

        // The card's type and zip code come back as the paymenttype and postalcode attributes.
        val card = PaymentAccount(paymentAccountId = "p-1", paymentCardType = "Visa", zipCode = "V5K 0A1")
        val viewModel = RoktAdViewModel(
            service<IPaymentService> { if (it == "getPaymentAccountById") card else null },
            service<IUserAccountService> { if (it == "getUserAccountPreferences") UserAccountPreferences("u-1", email = " Driver@Example.com") else null },
            service<ILocationService> { if (it == "getUserWantsToUseLocationServices") false else null },
        )
        // ParkingType.Start gives parkingextension "false"; !! fails the test if no request job is
        // returned.
        val job = viewModel.initRoktRequestDto(ParkingType.Start, session, "p-1", activity)!!
        await { job.isCompleted }
        // Bound only after the job completes, so the request it stores is there to show.
        viewModel.bindAd(AdType.Embedded, WeakReference(widget), callback, activity)

        // Both are needed: the rendered text and the SDK's onLoad callback.
        await { "Thanks for your payment of 4.5 CAD" in texts(widget) && "load" in calls }
        assertTrue("${texts(widget)} $calls", "Thanks for your payment of 4.5 CAD" in texts(widget))
        // single() also asserts that exactly one experience request reached the server.
        val request = server.experienceRequests.single()
        assertEquals(RoktExecutor.VIEW_NAME, request.get("pageIdentifier").asString)
        val attributes = request.getAsJsonObject("attributes")
        assertEquals(RoktUtil.convertEmailToSha256("driver@example.com"), attributes.get("emailsha256").asString)
        assertEquals("q-1", attributes.get("confirmationref").asString)
        assertEquals("V5K 0A1", attributes.get("postalcode").asString)
        assertEquals("Visa", attributes.get("paymenttype").asString)
        assertEquals("false", attributes.get("parkingextension").asString)
    }
}
