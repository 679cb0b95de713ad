/*
 * Runs ConsentService against the local server provided by IdentityEnvironment. Consent purposes,
 * the consent screens' structure and the member's stored consents are all read from or written to
 * the profile service over the environment's network setup. The service is built with a location
 * fixed to the US, a country service that supports only the US, and a real Airship tag manager.
 * Tests sign a member up with the environment's profile service before any call that needs an
 * account, and tearDown closes the environment.
 */
package com.quavivia.parking.appservices.identity

import com.quavivia.parking.appservices.enumerations.ConsentPurposeEnum
import com.quavivia.parking.appservices.enumerations.createConsentRecordDTO
import com.quavivia.parking.appservices.exceptions.QuaviViaException
import com.quavivia.parking.appservices.repositories.AppUserDefaultsRepository
import com.quavivia.parking.appservices.repositories.EntityRepository
import com.quavivia.parking.appservices.services.consents.ConsentService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagEditor
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagManager
import com.quavivia.parking.appservices.thirdparty.airship.AirshipTagger
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.SupportedCountryDTO
import com.quavivia.paybyphoneparking.appservices.gateways.QuaviViaAnalyticsGateway
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import com.quavivia.paybyphoneparking.appservices.services.QuaviViaAnalyticsService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The member's consents read from and given to the profile service. */
@RunWith(RobolectricTestRunner::class)
class ConsentServiceTest {

    /**
     * A new environment is created for each test, so each test gets its own server and empty
     * database.
     */
    private val env = IdentityEnvironment()
    /**
     * Both AppUserDefaultsRepository instances are initialised before they are passed in. The tag
     * manager's tagger does its work on Dispatchers.IO.
     */
    private val consents = ConsentService(
        Dispatchers.IO,
        AppUserDefaultsRepository(env.context).apply { initialize() },
        env.userAccountService,
        InTheUs,
        UsOnly,
        env.networkSetup,
        AirshipTagManager(
            AppUserDefaultsRepository(env.context).apply { initialize() },
            QuaviViaAnalyticsService(QuaviViaAnalyticsGateway(), null, ArrayList()),
            AirshipTagger(AirshipTagEditor(CoroutineScope(Dispatchers.IO), Dispatchers.IO, Dispatchers.IO)),
            env.context
        ),
        EntityRepository()
    )

    @After
    fun tearDown() = env.close()

    /**
     * first() waits for the registration flow's first value, so the member exists before the
     * test's consent calls are made.
     */
    private fun signUp() = runBlocking {
        env.profile.registerUserAccountPhoneNumber("+14155550122", CurrentLocationDetails("US"), "en", "c@mail.test", "secret123", null, "token").first()
    }

    @Test
    fun purposesAndTheConsentScreensComeFromTheServerAndAnUnknownPurposeIsRefused() = runBlocking<Unit> {
        signUp()

        assertEquals("Email receipts", consents.getPurposeFromApi("EmailReceipts").displayName)
        // The onboarding items are compared in the server's order. A null onboarding structure
        // would compare null with the list and fail.
        assertEquals(listOf("TermsAndConditions", "LocationServices", "SmsReminders"), consents.getDynamicConsentsStructure().onboarding?.items)
        // The nested runBlocking is needed because assertThrows takes a plain lambda and
        // getPurposeFromApi is a suspend function.
        assertThrows(QuaviViaException::class.java) { runBlocking { consents.getPurposeFromApi("Unknown") } }
    }

    @Test
    fun aSignedInMembersConsentReachesTheServerAndASignedOutOneIsNotSent() = runBlocking<Unit> {
        // No account is signed in yet, so the consent call returns false instead of throwing.
        assertFalse(consents.consent(createConsentRecordDTO(ConsentPurposeEnum.EmailReceipts, true)))
        signUp()

        assertTrue(consents.consent(createConsentRecordDTO(ConsentPurposeEnum.EmailReceipts, true)))

        // forceReload = true is passed so the consents are read again rather than reused. getValue
        // throws if the server returned no EmailReceipts entry.
        assertTrue(consents.loadAllUserConsents(forceReload = true).first().getValue("EmailReceipts").isOptIn())
    }
}

/**
 * A location service with a fixed US location and no location DTO.
 */
private object InTheUs : ILocationService {
    override val currentLocationDetails = CurrentLocationDetails("US")
    override val currentLocationDTO: CurrentLocationDTO? = null
}

/**
 * Only "US" counts as supported. The country list is empty, settings are null, the load and update
 * calls do nothing, and region parameters are returned unchanged.
 */
private object UsOnly : ISupportedCountryService {
    override fun getSupportedCountryDTOList(): List<SupportedCountryDTO> = emptyList()
    override fun getSettingsFor(country: String?): SupportedCountryDTO? = null
    override fun countryIsSupported(country: String?): Boolean = country == "US"
    override fun loadSupportedCountries() = Unit
    override fun updateSupportedCountries() = Unit
    override fun fromApiShortParam(region: String?): String? = region
}
