package com.quavivia.paybyphoneparking.app.ui.rokt

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.quavivia.parking.appservices.model.payment.CardInfo
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.services.rokt.RoktExecutor
import com.quavivia.parking.appservices.services.rokt.RoktUtil
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import android.app.Activity
import com.quavivia.R
import com.quavivia.paybyphoneparking.app.ui.flow.Purchase
import com.quavivia.paybyphoneparking.app.ui.flow.confirmFor
import com.quavivia.paybyphoneparking.app.ui.flow.pay
import com.quavivia.paybyphoneparking.app.ui.flow.searchLocation
import com.quavivia.paybyphoneparking.app.ui.other.app
import com.quavivia.paybyphoneparking.app.ui.other.callServer
import com.quavivia.paybyphoneparking.app.ui.other.homeScreen
import com.quavivia.paybyphoneparking.app.ui.other.nextScreen
import com.quavivia.paybyphoneparking.app.ui.other.parkOnServer
import com.quavivia.paybyphoneparking.app.ui.other.signedInMember
import com.quavivia.paybyphoneparking.appservices.enumerations.CreditCardTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.raltetia.roktsdk.RoktInternalImplementation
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
import roktserver.RoktServer
import testsupport.ComposeUiDispatcher
import java.time.Duration

/**
 * On the real application from its start: after a member pays for parking (or extends a session from its card) by card, the home screen,
 * opened again with the bind flag, shows the offer placement above the sessions, asked for with the
 * attributes the payment stored.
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

    /** A member with their Californian car [plate] on the account and a saved card, signed in on this device; their token and the card's id. */
    private fun memberWithCarAndCard(phone: String, plate: String): Pair<String, String> {
        val token = signedInMember(phone)
        callServer("POST", "consumer/identity/profileservice/v1/members/vehicles/QuaviVia", """{"licensePlate":"$plate","country":"US","jurisdiction":"CA","type":"car"}""", token)
        runBlocking(Dispatchers.IO) { app.serviceDependenciesHolder.userAccountService.vehicles().first() }
        return token to runBlocking(Dispatchers.IO) {
            app.serviceDependenciesHolder.paymentService.createPaymentCard(CardInfo(CreditCardTypeEnum.CreditCardType_Visa, "4111111111111111",
                "", "", "2035", "12", "Ann Parker", "ann@example.com", "94103", "123"), "token").paymentAccountId
        }
    }

    /**
     * Pays [purchase] by card; Done on the confirmation brings [home] back with the duration screen's
     * result: the home then shows the offer for the [amount] paid.
     */
    private fun payThenSeeTheOffer(home: Activity, purchase: Purchase, amount: String) {
        purchase.pay()
        shadowOf(home).receiveResult(purchase.chooseIntent, shadowOf(purchase.choose).resultCode, shadowOf(purchase.choose).resultIntent)
        val afterPayment = nextScreen(home)

        // The screen is laid out at phone size, as the device would (the list's rows come with a layout).
        val root = afterPayment.window.decorView
        await {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            "Thanks for your payment of $amount USD" in texts(root)
        }
        assertTrue(texts(root).toString(), "Thanks for your payment of $amount USD" in texts(root))
        val request = offers.experienceRequests.last()
        assertEquals(RoktExecutor.VIEW_NAME, request.get("pageIdentifier").asString)
        assertEquals(amount, request.getAsJsonObject("attributes").get("amount").asString)
        // Shown once: the stored request is spent.
        await { !RoktExecutor.currentAdRequest.showAd }
        assertFalse(RoktExecutor.currentAdRequest.showAd)
    }

    @Test
    fun theHomeScreenAfterAPaymentShowsTheOffer() {
        memberWithCarAndCard("+14155550126", "ABC123")
        // From the app's start: Park, 10001, an hour, paid by card; the payment screen stores the offer's request.
        val home = homeScreen()
        await { RoktUtil.roktSdkInitialized && runBlocking(Dispatchers.IO) { app.userAccountService.getUserAccount_fromLocalCache()?.parkingAccount } != null }
        searchLocation(home, "10001")
        payThenSeeTheOffer(home, confirmFor(home, "60"), "2.85")
    }

    @Test
    fun theHomeScreenAfterAnExtensionShowsTheOffer() {
        val (token, card) = memberWithCarAndCard("+14155550127", "XYZ789")
        parkOnServer(token, card, "XYZ789")
        // From the app's start: Extend on the session's card, half an hour, paid by card.
        val home = homeScreen()
        await { RoktUtil.roktSdkInitialized && home.findViewById<View>(R.id.active_parking_session_extend) != null }
        home.findViewById<View>(R.id.active_parking_session_extend)!!.performClick()
        payThenSeeTheOffer(home, confirmFor(home, "30"), "1.6")
    }
}
