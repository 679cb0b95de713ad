package com.quavivia.paybyphoneparking.app.ui.other

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.gateways.GooglePayGateway
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider
import com.quavivia.parking.appservices.repositories.PaymentAccountRepository
import com.quavivia.parking.appservices.repositories.UserAccountRepository
import com.quavivia.parking.appservices.services.PaymentService
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountManagementViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.AccountManagementViewModel.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Account management: the signed-in account with the cards the server holds, through AccountManagementViewModel. */
@RunWith(RobolectricTestRunner::class)
class AccountManagementTest {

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
    fun theAccountsCardsAreListed_aSignedOutAppGetsAnError() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val visa = member.addCard("4111111111111111")["paymentAccountId"].asString
        val payments = PaymentService(notCalled(), notCalled(), notCalled(), GooglePayGateway(context, member.networkSetup),
            notCalled(), notCalled(), PaymentAccountRepository(member.database), notCalled(), member.networkSetup,
            member.database, GlobalScope, Dispatchers.IO)
        val accounts = UserAccountService(notCalled(), UserAccountRepository(member.database), notCalled(), Dispatchers.IO)
        val viewModel = AccountManagementViewModel(payments, accounts, notCalled(), recordingAnalytics(mutableListOf()),
            Dispatchers.IO, ReCaptchaTokenStateProvider(Dispatchers.IO, notCalled()))

        viewModel.load()
        val loaded = awaitState(viewModel.uiState) { it is UiState.Loaded } as UiState.Loaded
        assertEquals(member.memberId, loaded.userAccount.userAccountId)
        assertEquals(listOf(visa), loaded.paymentAccounts.map { it.paymentAccountId })

        member.database.userAccountDao().upsert(loaded.userAccount.copy(isLoggedIn = false))
        viewModel.load()
        awaitState(viewModel.uiState) { it is UiState.Error }
    }
}
