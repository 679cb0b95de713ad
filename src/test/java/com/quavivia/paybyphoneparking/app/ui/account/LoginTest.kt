package com.quavivia.paybyphoneparking.app.ui.account

import com.quavivia.parking.appservices.repositories.UserAccountRepository
import com.quavivia.paybyphoneparking.app.ui.viewmodels.LoginViewModel
import com.quavivia.paybyphoneparking.appservices.enumerations.MetricsEventEnum
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 16: a signed-out member fails to sign in with a wrong password, then signs in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var server: LocalServer
    private lateinit var services: AccountServices
    private val phone = "+16045550111"

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        services = AccountServices(server)
        runBlocking {
            val user = services.userAccountService.registerUserAccountPhoneNumber(phone, "Parking2024", "li@example.com", false, "token").first()!!
            services.userAccountService.logoutUserAccount(user.userAccountId).first()
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aWrongPasswordIsRefusedAndTheRightOneSignsIn() {
        val events = Events()
        val login = LoginViewModel(services.userAccountService, UserAccountRepository(services.database), InCanada, events.service)

        login.onCredentialsSignIn(phone, "Wrong2024")
        awaitMain { login.loginException.value != null }
        assertFalse(login.userHasAuthenticated.value!!)

        login.onCredentialsSignIn(phone, "Parking2024")
        awaitMain { login.userHasAuthenticated.value == true }
        val account = services.userAccountService.getUserAccount_fromLocalCache()
        assertNotNull(account)
        assertTrue(account!!.isLoggedIn)
        assertEquals(listOf(MetricsEventEnum.MetricsEvent_Amplitude_HomeScreen_Landed), events.names)
    }
}
