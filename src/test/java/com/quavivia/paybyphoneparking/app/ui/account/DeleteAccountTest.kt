package com.quavivia.paybyphoneparking.app.ui.account

import android.os.Looper
import com.quavivia.parking.appservices.identity.IdentityEnvironment
import com.quavivia.paybyphoneparking.app.ui.viewmodels.DeleteAccountViewModel
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A member deletes the account: it is gone from the server and from the device. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {
    private val env = IdentityEnvironment()

    @After
    fun tearDown() = env.close()

    @Test
    fun aMemberDeletesTheAccountAndCanNoLongerSignIn() {
        runBlocking { env.profile.registerUserAccountPhoneNumber("+14155550143", CurrentLocationDetails("US"), "en", "d@mail.test", "secret123", null, "token").first() }
        val viewModel = DeleteAccountViewModel(env.profile, env.userAccountService)
        val results = mutableListOf<DeleteAccountViewModel.DeleteAccountUiState>()
        MainScope().launch { viewModel.deleteAccountFlow.collect { results += it } }
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.deleteMemberAccount()

        val end = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(listOf(DeleteAccountViewModel.DeleteAccountUiState.Success), results)
        assertNull(env.userAccountService.getUserAccount_fromLocalCache())
        assertNull(runCatching { runBlocking { env.profile.loginWithAccountPhoneNumber("+14155550143", "secret123").first() } }.getOrNull())
    }
}
