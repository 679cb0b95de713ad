package com.quavivia.paybyphoneparking.app.ui.account

import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.repositories.EntityRepository
import com.quavivia.parking.appservices.services.consents.ConsentService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagEditor
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagger
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.RegistrationViewModel.UiState
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 16: a new user signs up and is signed in; a signed-in member cannot sign up again. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private lateinit var server: LocalServer
    private lateinit var services: AccountServices
    private lateinit var registration: RegistrationViewModel

    @Before
    fun setUp() {
        server = LocalServer.start(0).quiet(true)
        services = AccountServices(server)
        val defaults = AppUserDefaultsRepository(services.context).apply { initialize() }
        val consents = ConsentService(
            Dispatchers.IO, defaults, services.userAccountService, InCanada, CanadaOnly,
            AndroidClientContext.networkSetup,
            AirshipTagManager(defaults, Events().service, AirshipTagger(AirshipTagEditor(CoroutineScope(Dispatchers.IO), Dispatchers.IO, Dispatchers.IO)), services.context),
            EntityRepository()
        )
        registration = RegistrationViewModel(services.userAccountService, consents, defaults)
    }

    @After
    fun tearDown() = server.stop()

    private fun register(phone: String): UiState {
        val before = registration.uiState.value
        registration.onRegisterNewUser(phone, "new@example.com", "Parking2024", true)
        awaitMain { registration.uiState.value.let { it !== before && it !is UiState.Loading } }
        return registration.uiState.value
    }

    @Test
    fun aNewUserSignsUpAndIsSignedIn() {
        val state = register("+16045550121") as UiState.RegistrationSuccess

        assertTrue(state.userAccount.isLoggedIn)
        assertFalse(state.userAccount.isGuest)
        assertEquals(state.userAccount.userAccountId, services.userAccountService.getUserAccount_fromLocalCache()?.userAccountId)
        assertTrue(services.userAccountService.getUserAccountPreferences().sendTextReminders)
    }

    @Test
    fun aSignedInMemberCannotSignUpAgain() {
        register("+16045550122")

        val refused = register("+16045550123") as UiState.RegistrationError

        assertFalse(refused.registrationSuccessful)
        assertTrue(refused.message, refused.message.contains("expected Guest account"))
    }
}

private object CanadaOnly : ISupportedCountryService {
    override fun getSupportedCountryDTOList(): List<SupportedCountryDTO> = emptyList()
    override fun getSettingsFor(country: String?): SupportedCountryDTO? = null
    override fun countryIsSupported(country: String?): Boolean = country == "CA"
    override fun loadSupportedCountries() = Unit
    override fun updateSupportedCountries() = Unit
    override fun fromApiShortParam(region: String?): String? = region
}
