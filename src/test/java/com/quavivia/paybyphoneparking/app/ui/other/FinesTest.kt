package com.quavivia.paybyphoneparking.app.ui.other

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.repositories.UserAccountRepository
import com.quavivia.parking.appservices.services.FPSService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.FpsViewModel.UiState
import kotlinx.coroutines.Dispatchers
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Fines (FPS): a fine found by its plate and legal id and paid with a card, through FpsViewModel. */
@RunWith(RobolectricTestRunner::class)
class FinesTest {

    private lateinit var server: LocalServer
    private lateinit var member: ServerMember

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>())
    }

    @After
    fun tearDown() {
        member.database.close()
        server.stop()
    }

    @Test
    fun aFineIsFoundAndPaid_anEmptyPlateIsRefused() {
        val card = member.addCard("4111111111111111")["paymentAccountId"].asString
        val viewModel = FpsViewModel(UserAccountService(notCalled(), UserAccountRepository(member.database), notCalled(), Dispatchers.IO),
            notCalled(), notCalled(), FPSService(member.networkSetup, notCalled(), notCalled(), notCalled()), notCalled(), Dispatchers.IO)

        viewModel.searchFine("", "21920073000014749652654351")
        assertTrue(viewModel.uiState.value is UiState.Error)

        viewModel.searchFine("AB 123 CD", "21920073000014749652654351")
        val found = awaitState(viewModel.uiState) { it is UiState.FineFound } as UiState.FineFound
        assertEquals("571", found.fine.fineId)

        viewModel.payFine(found.fine, card)
        val paid = awaitState(viewModel.uiState) { it is UiState.Paid } as UiState.Paid
        assertEquals("Success", member.database.fpsPaymentResultDao().findByPaymentId(paid.payment.paymentId)!!.fpsPaymentActionStatusCodeAsString)
    }
}
