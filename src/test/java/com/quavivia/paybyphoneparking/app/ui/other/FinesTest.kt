/*
 * Drives the fines screen end to end against a local server. A member with one card opens the
 * screen from the home menu. A search with only the legal id must show the generic error. A second
 * search with the plate added fills the status line, and the card then pays. The status text is
 * read before paying so that it can later be compared with the amount and currency the server says
 * it charged.
 */
package com.quavivia.paybyphoneparking.app.ui.other

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.quavivia.R
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import localserver.LocalServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Fines (FPS) on the real app: from the home screen's account menu a signed-in member finds a fine
 * by its plate and legal id, pays it with a card on the payment screen and sees its receipt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class FinesTest {
    companion object {
        lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Port 0 lets the server take any free port, and the base URL read back from it is
            // stored under the environment key for the app's network setup.
            server = LocalServer.start(0).quiet(true)
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun aFineIsFoundPaidAndItsReceiptShown_anEmptyPlateIsRefused() {
        val member = AppMember(server, "+14155550171")
        member.addCard("4111111111111111")
        val screen = member.openFromMenu(R.id.home_fines)
        val status = screen.findViewById<TextView>(R.id.fps_status_textview)!!
        // Only the legal id is filled here; it stays in its field for the second search below.
        screen.findViewById<TextView>(R.id.fps_fine_legal_id_edittext)!!.text = "21920073000014749652654351"
        screen.findViewById<View>(R.id.fps_search_button)!!.performClick()
        idle()
        assertEquals(screen.getString(R.string.pbp_generic_error_message), status.text.toString())

        screen.findViewById<TextView>(R.id.fps_license_plate_edittext)!!.text = "AB 123 CD"
        screen.findViewById<View>(R.id.fps_search_button)!!.performClick()
        idle()
        val shown = status.text.toString()
        screen.findViewById<View>(R.id.fps_pay_button)!!.performClick()
        idle()
        val cards = screen.findViewById<ListView>(R.id.fps_payment_cards_list)!!
        // The card added above is the only one offered, so row 0 is that card.
        assertEquals(1, cards.adapter.count)
        cards.performItemClick(null, 0, 0)
        idle()

        // single() fails unless the server holds exactly one payment for this member.
        val paid = member.send("GET", "fps/fpspayments/v1/payments").asJsonObject["results"].asJsonArray.single().asJsonObject
        val charged = paid["paymentResult"].asJsonObject["content"].asJsonObject["data"].asJsonObject
        assertEquals("Success", paid["paymentResult"].asJsonObject["paymentActionStatusCode"].asString)
        assertEquals(screen.getString(R.string.pbp_fps_fine_found, charged["amount"].asString, charged["currency"].asString), shown)
        assertTrue(screen.findViewById<TextView>(R.id.fps_receipt_textview)!!.text.contains(paid["id"].asString))
    }
}
