/*
 * Puts an email on the shared Google Pay contact info, loads ParkingConfirmationViewModel for the
 * member's account, and checks the result. The state must show guest mode, that email and an empty
 * phone number. The contact info lives on the shared AndroidClientContext, so tearDown resets it
 * before closing the database and stopping the server.
 */
package com.quavivia.paybyphoneparking.app.ui.flow

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.repositories.UserAccountRepository
import com.quavivia.parking.appservices.services.UserAccountService
import com.quavivia.paybyphoneparking.app.ui.features.parking.confirmation.ParkingConfirmationViewModel
import kotlinx.coroutines.Dispatchers
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The parking confirmation: a guest who paid sees the guest upgrade offer, with the email
 * Google Pay gave when the account has none.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmationGuestTest {

    private lateinit var server: LocalServer
    private lateinit var member: ServerMember

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        member = ServerMember(server, ApplicationProvider.getApplicationContext<Context>())
    }

    @After
    fun tearDown() {
        // Reset first, because the email set in the test would otherwise stay on the shared
        // context for later tests in the same process.
        AndroidClientContext.googlePayContactInfoDTO.reset()
        member.database.close()
        server.stop()
    }

    @Test
    fun aGuestWithoutEmailIsOfferedTheUpgradeWithTheGooglePayEmail() {
        AndroidClientContext.googlePayContactInfoDTO.setEmail("parker@example.com")
        // The account service reads the member's account through a repository over the member's
        // database; its other collaborators are notCalled().
        val viewModel = ParkingConfirmationViewModel(
            UserAccountService(notCalled(), UserAccountRepository(member.database), notCalled(), Dispatchers.IO))
        viewModel.load()
        // Idling the main looper runs the work that load posted there, so uiState holds the loaded
        // value when it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ParkingConfirmationViewModel.UiState(isGuestMode = true, emailAddress = "parker@example.com", phoneNumber = ""),
            viewModel.uiState.value)
    }
}
