package com.quavivia.paybyphoneparking.app.ui.flow

import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.quavivia.R
import com.quavivia.parking.appservices.sca.ScaResult
import com.quavivia.parking.appservices.sca.ScaStatusCheckForParkingSession
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.other.homeScreen
import com.quavivia.paybyphoneparking.app.ui.extensions.findDialog
import com.quavivia.paybyphoneparking.app.ui.features.parking.payment.ParkingPaymentActivity
import com.quavivia.paybyphoneparking.app.ui.sca.views.TAG_SCA_WEB_VIEW_DIALOG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URI
import java.time.Duration
import java.util.Base64

/**
 * Through the screens on the real app: a member whose card the bank checks (the server's
 * challenged test card) parks from the home screen; the payment screen shows the SCA challenge, the
 * server holds the session until the challenge page is approved, then the confirmation follows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class ScaChallengeTest : ParkingScreens() {

    @Test
    fun anApprovedChallengeStartsTheSessionAndLeadsToTheConfirmation() {
        signedInMember(cardNumber = CHALLENGED_CARD)
        app.locationService.setCurrentLocationTo("US")   // the member is in the US, where the app explains a challenge before it opens
        val home = homeScreen()
        // The member's parking account, which the duration screen's rates need, is on the device.
        await { runBlocking(Dispatchers.IO) { app.userAccountService.getUserAccount_fromLocalCache()?.parkingAccount } != null }
        await { home.findViewById<View>(R.id.active_parking_sessions_park_button) != null }
        searchLocation(home, "10001")

        parkFor(home, "60") { pay -> approveChallenge(pay) }

        assertEquals("10001", currentSessions().single()["locationId"].asString)
    }

    /** On the payment screen: opens the challenge from its intro, and approves it through the page's own form. */
    private fun approveChallenge(pay: ParkingPaymentActivity) {
        await { pay.findDialog("TAG_SCA_CHALLENGED_DIALOG")?.view != null }
        pay.findDialog("TAG_SCA_CHALLENGED_DIALOG")!!.requireView().findViewById<View>(R.id.dialog_generic_alert_btn_alternative)!!.performClick()
        var page = ""
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))   // the dialog loads its page half a second after it opens
            val webView = pay.findDialog(TAG_SCA_WEB_VIEW_DIALOG)?.view?.findViewById<WebView>(R.id.web_view_sca)
            page = webView?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }.orEmpty()
            page.isNotEmpty()
        }
        assertTrue(currentSessions().isEmpty())
        assertEquals("https://sca-callback.example/success.html", submit(page, "approve"))
    }

    /** A refused challenge: the workflow's check reports the bank's refusal, and the server starts no session. */
    @Test
    fun aRefusedChallengeEndsInTheBanksRefusal() {
        signedInMember(cardNumber = CHALLENGED_CARD)
        // Another car than the other test's, which may be parked at 10001 already.
        val account = send("GET", "consumer/parking/accounts", null).asJsonArray[0].asJsonObject["id"].asString
        val quote = send("GET", "consumer/parking/accounts/$account/quote?locationId=10001&licenseplate=XYZ789&rateOptionId=1001" +
            "&durationQuantity=60&durationTimeunit=Minutes", null).asJsonObject["quoteId"].asString
        val workflowId = send("POST", "consumer/parking/accounts/$account/sessions", """{"locationId":"10001","rateOptionId":"1001",
            "licensePlate":"XYZ789","quoteId":"$quote","paymentMethod":{"paymentMethodType":"PaymentAccount","payload":{"paymentAccountId":"$cardId"}}}""")
            .asJsonObject["workflowId"].asString
        val challenge = send("GET", "consumer/events/workflow/$workflowId", null).asJsonArray[0].asJsonObject["challengeQuestion"].asString

        assertEquals("https://sca-callback.example/failure.html", submit(String(Base64.getDecoder().decode(challenge)), "decline"))

        val result = runBlocking(Dispatchers.IO) { ScaStatusCheckForParkingSession(app, app.serviceDependenciesHolder.parkingService)(workflowId) }
        assertTrue(result.toString(), result is ScaResult.ScaPaymentDeclinedError)
        assertTrue(currentSessions().isEmpty())
    }

    /** Sends the challenge [page]'s form as its [outcome] button would (web views run no page here); returns where the page leads. */
    private fun submit(page: String, outcome: String): String {
        val action = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val c = URI(action).toURL().openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.instanceFollowRedirects = false
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write("outcome=$outcome".toByteArray()) }
        return c.getHeaderField("Location")
    }

    private companion object {
        /** The local server's test card that the bank checks with the card holder (3-D Secure). */
        const val CHALLENGED_CARD = "4000000000003220"
    }
}
