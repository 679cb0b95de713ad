package com.quavivia.paybyphoneparking.app.ui.other

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.dto.premierbays.PurchaseRequestDTO
import com.quavivia.parking.appservices.repositories.UserAccountRepository
import com.quavivia.parking.appservices.services.PremierBaysService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.paybyphoneparking.app.ui.premierbays.sessions.PremierBaysActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher

/** Premier bays: the bay the member bought shows on the premier bays screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = OtherScreensTestApplication::class)
class PremierBaysTest {
    init { ComposeUiDispatcher.unstick() }

    @Test
    fun theMembersPremierBaySessionIsListed() {
        ComposeUiDispatcher.unstick()
        val server = LocalServer.start(0).quiet(true)
        val member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>())
        try {
            val accounts = UserAccountService(notCalled(), UserAccountRepository(member.database), notCalled(), Dispatchers.IO)
            val card = member.addCard("4111111111111111")["paymentAccountId"].asString
            runBlocking { PremierBaysService(accounts).purchase(PurchaseRequestDTO("60001", 60, listOf("AB12CDE"), listOf("v1"), card, null)) }
            OtherScreensTestApplication.inject = { it.userAccountService = accounts }
            val screen = Robolectric.buildActivity(PremierBaysActivity::class.java).setup().get()

            val end = System.currentTimeMillis() + 10_000
            var texts = composeTexts(screen)
            while ("AB12CDE" !in texts && System.currentTimeMillis() < end) { Thread.sleep(20); texts = composeTexts(screen) }
            assertTrue(texts.toString(), "Premier Bay - Kings Cross" in texts && "AB12CDE" in texts)
        } finally {
            member.database.close()
            server.stop()
        }
    }
}
