/*
 * Runs the older client's service calls against a local TLS server that is started once for the
 * whole class. Before each test, init makes plain HttpsURLConnection traffic trust the server's
 * certificate, then sets up the client context, points it at the server, sets the country to US
 * and replaces the cached account with a fresh guest. Each test drives one area of services on
 * that context. Tests that need a member call register first, and it returns the phone number in
 * the form the login call takes.
 */
package com.quavivia.oldgen

import android.content.Context
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.appservices.availability.AvailabilityState
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.dto.app.AccessMediaOptInDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.GetResponseDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.OperatorOptIn
import com.quavivia.paybyphoneparking.appservices.dto.dataservice.DataCollectionEventDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.AccessMediaTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.DataCollectionEventTypeEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.PhoneNumberRegionEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.gateways.GeoLocationsGateway
import com.quavivia.paybyphoneparking.appservices.presenters.input_fields.LocationInputFields
import com.quavivia.paybyphoneparking.appservices.repositories.UserAccountRepository
import com.quavivia.paybyphoneparking.appservices.response.GeoResponse
import com.quavivia.paybyphoneparking.appservices.response.LocationResponse
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import com.quavivia.paybyphoneparking.appservices.utilities.HtmlFPSReceiptUtility
import com.quavivia.paybyphoneparking.appservices.utilities.WebUtils
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import localserver.LocalTlsServer
import org.json.JSONArray
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * The older generation's jobs, from their service calls, through its HTTPS client (certificate
 * pinned from the app's assets) against the local server's TLS mode.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class OldClientJobsTest {
    /**
     * This state is shared by every test in the class: one server and one phone counter for the
     * whole run.
     */
    companion object {
        private lateinit var server: LocalTlsServer
        /**
         * Shared counter for register. Each call raises it before use, so the first registration
         * in a run uses 4155550101 and returns "+14155550101", and no two registrations in one
         * class run share a number.
         */
        private var phone = 4155550100

        /**
         * Port 0 lets the system choose a free port. init points the client at baseUrl, so the
         * client uses whichever port was chosen.
         */
        @BeforeClass @JvmStatic fun startServer() { server = LocalTlsServer.start(0).also { it.plain.quiet(true) } }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    /**
     * Set in init from the singleton's init call. Every test reaches the services through it.
     */
    private lateinit var c: AndroidClientContext

    @Before
    fun init() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // The ports that use the system's trust (images, data collection, geolocation) meet a device
        // that has the test server's certificate installed.
        val keyStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
        // Reads the DER certificate from the assets and stores it under the alias localserver.
        // load(null, null) left the keystore empty, so this is the only certificate it holds.
        keyStore.setCertificateEntry("localserver", context.assets.open("certs/quavivia_com.der").use { CertificateFactory.getInstance("X.509").generateCertificate(it) })
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
        // Sets the process-wide default factory for HttpsURLConnection objects created after this
        // point. Its TLS context trusts only the keystore built above.
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory)
        c = AndroidClientContext.INSTANCE.init(context, null)
        // the setting is read through the context the services were first built with
        NetworkSetup.setEnvironment(c.clientContext, server.baseUrl())
        // Every test starts with the country set to US. The fines test switches to FR itself.
        c.currentLocationService.setCurrentLocationTo("US")
        // each test is a new user: the previous test's user logs out first
        c.userAccountService.userAccount_fromLocalCache?.let { c.userAccountService.logoutUserAccount(it.userAccountId) }
        // register and the tests all expect this guest to be the cached account when they start.
        c.userAccountService.registerGuestUserAccount()
    }

    /** A guest that becomes a registered member with a new phone number and this email. */
    private fun register(email: String): String {
        // Pre-increment, so the stored counter is advanced before its value is used.
        val number = (++phone).toString()
        // This is the guest made in init, read from the local cache.
        val accountId = c.userAccountService.userAccount_fromLocalCache.userAccountId
        // A null result means the guest's details were not accepted.
        assertNotNull(c.userAccountService.setGuestAccountDetailsWithAccountPhoneNumber(accountId, number, PhoneNumberRegionEnum.PhoneNumberRegion_USA, email, "Ann", "Lee"))
        // Setting a password completes the switch, so the returned account must no longer be a
        // guest.
        assertFalse(c.userAccountService.switchFromGuestAccountWithPassword("Secret123!").getIsGuest())
        // The number comes back with +1 in front of the ten digits, which is the form login
        // expects and phoneNumber reports.
        return "+1$number"
    }

    @Test
    fun identityRegistersAndLogsIn() {
        val number = register("ann@example.com")
        val account = c.userAccountService.loginWithAccountPhoneNumber(number, "Secret123!")
        assertEquals(number, account.phoneNumber)
        assertFalse(account.getIsGuest())
        // A token must be issued for the member who has just logged in.
        assertNotNull(c.identityService.getOrCreateOrRefreshToken().accessToken)

        val e = assertThrows(QuaviViaException::class.java) { c.userAccountService.loginWithAccountPhoneNumber(number, "wrong") }
        // The server's refusal is mapped to the app's own string resource, so the message is
        // compared with that string.
        assertEquals(ApplicationProvider.getApplicationContext<Context>().getString(com.quavivia.R.string.PBP_API_FailureReason_IncorrectUsernameOrPassword), e.message)
    }

    @Test
    fun accountsAddAndSyncVehicles() {
        val added = c.userAccountService.addVehicleWithLicensePlate("ABC123", VehicleTypeEnum.VehicleTypeCar, ProvinceStatesEnum.CA_BritishColumbia,
            c.supportedCountryService.getSettingsFor("US"), "Mine") { it }
        c.userAccountService.syncUserAccountVehiclesWithNewestVehicles()
        // Exactly one id/plate pair shows that the sync kept the added vehicle and did not add a
        // second copy.
        assertEquals(listOf(added.vehicleId to "ABC123"), c.userAccountService.userAccount_fromLocalCache.vehicles().map { it.vehicleId to it.licensePlate })
    }

    @Test
    fun paymentsAddACardAndRefuseABadNumber() {
        val card = c.paymentService.createPaymentMethodWithCCNumber("4111111111111111", "12", "2030", "Ann Lee", "123", "94103", null)
        // The list read back from the API holds only the new card, because each test starts as a
        // new user.
        assertEquals(listOf(card.paymentAccountId), c.paymentService.paymentAccountsFromApi.map { it.paymentAccountId })

        val e = assertThrows(QuaviViaException::class.java) {
            // This number differs only in its last digit, which breaks the Luhn check digit that
            // the first number satisfies.
            c.paymentService.createPaymentMethodWithCCNumber("4111111111111112", "12", "2030", "Ann Lee", "123", "94103", null)
        }
        assertEquals(ApplicationProvider.getApplicationContext<Context>().getString(com.quavivia.R.string.PBP_API_FailureReason_CardNumberInvalid), e.message)
    }

    @Test
    fun parkingQuotesStartsExtendsAndStops() {
        val parking = c.parkingService
        c.userAccountService.addVehicleWithLicensePlate("ABC123", VehicleTypeEnum.VehicleTypeCar, ProvinceStatesEnum.CA_BritishColumbia,
            c.supportedCountryService.getSettingsFor("US"), "Mine") { it }
        val card = c.paymentService.createPaymentMethodWithCCNumber("4111111111111111", "12", "2030", "Ann Lee", "123", "94103", null)
        // single() fails unless the search for location number 10001 finds exactly one lot.
        val location = parking.searchForLocationsByAdvertisedLocationInput(LocationInputFields("10001", "", "")).single()
        // The intended session is built up in this order: the location, then the account's only
        // vehicle, then a rate option with a duration, and that last step returns the quote.
        parking.createOrUpdateIntendedParkingSessionForLocation(location)
        parking.updateIntendedParkingSessionVehicle(c.userAccountService.userAccount_fromLocalCache.vehicles().single())
        val rate = parking.retrieveRateOptionsByLocation(location, "ABC123").first()
        val quote = parking.updateIntendedParkingSessionWithRateOption(rate, ParkingDuration.ParkingDurationFromTimeUnit(60, TimeUnitEnum.TimeUnit_Minutes))
        // Worked example: 60 minutes at 2.50 an hour is 2.50, and adding the 0.35 fee gives 2.85.
        // The comparison allows a difference of 0.001.
        assertEquals(2.85f, quote.amount, 0.001f)   // 2.50 an hour + 0.35 fee

        val session = parking.startParkingWithOptionalCVV("123", card.paymentAccountId)
        assertNotNull(session.parkingSessionId)
        // an extension with no duration chosen for the started session is refused, not a crash
        assertThrows(QuaviViaException::class.java) { parking.extendActiveParkingSessionId(session.parkingSessionId, "123", card.paymentAccountId) }
        // Asking for a 30-minute extension quote fixes the duration, so the extend call that was
        // refused above goes through afterwards with the same arguments.
        val extension = parking.getExtensionQuoteForParkingAccount(parking.getRateOptionForPossibleExtensionOf(session),
            c.userAccountService.userAccount_fromLocalCache.parkingAccount, session, ParkingDuration.ParkingDurationFromTimeUnit(30, TimeUnitEnum.TimeUnit_Minutes))
        // Worked example: 30 minutes at 2.50 an hour is 1.25, and adding 0.35 gives 1.60.
        assertEquals(1.60f, extension.amount, 0.001f)   // half an hour + 0.35 fee
        parking.extendActiveParkingSessionId(session.parkingSessionId, "123", card.paymentAccountId)
        parking.stopParkingActiveParkingSessionId(session.parkingSessionId)
        // The stopped session still appears in history, and for a new user it is the only entry.
        assertEquals(listOf(session.parkingSessionId), parking.getParkingSessionHistory(0, 10).map { it.parkingSessionId })
        // the next sync deletes the stopped session's rows from the local database
        parking.syncUserAccountParkingSessionsWithNewestSessions()
        // Compared with the check above, the server's history keeps the session while the local
        // cache no longer does.
        assertTrue(c.userAccountService.userAccount_fromLocalCache.parkingSessions().isEmpty())

        // An unknown location number is refused with an exception, not answered with an empty
        // list.
        assertThrows(QuaviViaException::class.java) { parking.searchForLocationsByAdvertisedLocationInput(LocationInputFields("99999", "", "")) }
    }

    @Test
    fun aStartParkingFailedEventWithoutAReasonGivesTheApplicationException() {
        // a polled start whose failure event names no reason
        val polled = GetResponseDTO(200, null, null, JSONArray("""[{"${'$'}type":"StartParkingFailed_V3","userAccountId":"m1"}]"""), null, null)
        // Reading the events finds the failure event and throws instead of reporting that the
        // events completed.
        val e = assertThrows(QuaviViaException::class.java) { polled.eventsHaveCompleted() }
        // When the event gives no reason, the exception is named Application_Exception.
        assertEquals("Application_Exception", e.name)
    }

    @Test
    fun finesArePaidWithTheBrowserDetailsAndGiveAReceipt() {
        val card = c.paymentService.createPaymentMethodWithCCNumber("4111111111111111", "12", "2030", "Ann Lee", "123", "94103", null)
        // Fines are searched in the FR country, so the country is switched after the card is
        // added.
        c.currentLocationService.setCurrentLocationTo("FR")
        val fps = c.fpsService
        // single() requires exactly one fine for this fine number and plate.
        val fine = fps.searchForFine("21920073000014749652654352", "EF456GH").single()
        // The same fine number with a different plate is refused.
        assertThrows(QuaviViaException::class.java) { fps.searchForFine("21920073000014749652654352", "ZZ999ZZ") }
        // the fine as read back from the database is still payable
        assertTrue(UserAccountRepository().createNewFPSFineWith(fine.fineId).isPayable)

        // The SCA page collects the browser details. Robolectric runs no JavaScript, so the page's
        // calls to its "Android" interface are made here, in the page's order.
        val webView = WebView(ApplicationProvider.getApplicationContext())
        // Loads the details page into the WebView. The empty callback ignores the result.
        WebUtils.getClientBrowserDetails(webView) {}
        // The loaded HTML passes the browser language to the page's Android interface through
        // setKeyValue.
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("Android.setKeyValue(\"browserLanguage\""))
        // This is the object that was registered with the page under the name Android.
        val page = shadowOf(webView).getJavascriptInterface("Android")
        // Setting isAccessible to true lets reflection call setKeyValue even if the interface's
        // class is not public.
        val setKeyValue = page.javaClass.getMethod("setKeyValue", String::class.java, String::class.java).apply { isAccessible = true }
        // The calls go in the page's order: start first, end last, and the language and screen
        // width in between.
        listOf("start" to "", "browserLanguage" to "fr-FR", "browserScreenWidth" to "1080", "end" to "").forEach { setKeyValue.invoke(page, it.first, it.second) }

        // Pays 35.00 EUR for the fine with the card added above. The fine's etag is sent with the
        // payment.
        val payment = fps.makeFPSPayment(fine.fineLegalId, fine.fineId, "35.00", "EUR", card.paymentAccountId, fine.etag)
        // The receipt is rendered using the fine service's city list.
        val receipt = HtmlFPSReceiptUtility(fps.cityList).fpsPaymentToHtmlReceipt(payment)
        // The receipt is used as the assertion message, so a failure prints the whole HTML. It
        // must contain the plate, the city and the stylesheet link.
        assertTrue(receipt, receipt.contains("<td>EF456GH</td>") && receipt.contains("<td>Paris</td>") && receipt.contains("main.css"))
    }

    @Test
    fun offStreetOptsAVehicleIn() {
        c.userAccountService.addVehicleWithLicensePlate("ABC123", VehicleTypeEnum.VehicleTypeCar, ProvinceStatesEnum.CA_BritishColumbia,
            c.supportedCountryService.getSettingsFor("US"), "Mine") { it }
        val offStreet = c.offStreetService
        // The operators must come back in this order.
        assertEquals(listOf("op-harbour", "op-citypark"), offStreet.operators.map { it.id })
        // Opts the account's own plate in for op-harbour.
        offStreet.applyForAccess(listOf(AccessMediaOptInDTO(AccessMediaTypeEnum.LicensePlate, "ABC123", arrayOf(OperatorOptIn("op-harbour")))))
        // After the opt-in, the only opted-in access media is that plate.
        assertEquals(listOf("ABC123"), offStreet.optInAccessMedia.map { it.value })

        // A plate that is not on the account is refused.
        assertThrows(QuaviViaException::class.java) {
            offStreet.applyForAccess(listOf(AccessMediaOptInDTO(AccessMediaTypeEnum.LicensePlate, "NOTMINE", arrayOf(OperatorOptIn("op-harbour")))))
        }
    }

    @Test
    fun corporateProfilesFollowTheMembersEmail() {
        // Replaces the feature flags with a single entry whose countryWhiteList is US, the country
        // set in init.
        c.applicationFeatureFlags = ApplicationFeatureFlags.fromJSON("""[{"featureFlagId":"535a7bf5-0e9c-4821-8e58-50436f3ecb35","countryWhiteList":"US"}]""")
        // While the user is still a guest there are no corporate profiles. listOf<Any>() is just
        // an empty list to compare against.
        assertEquals(listOf<Any>(), c.corporateAccountsService.getProfiles(true))
        register("ann@acme.example")
        // After registering with this email, the same call returns exactly one profile, with the
        // short name ACME.
        assertEquals(listOf("ACME"), c.corporateAccountsService.getProfiles(true).map { it.shortName })
        assertTrue(c.userDefaultsRepository.isBusinessProfileEnabled)
    }

    @Test
    fun geolocationImagesAndDataCollection() {
        // The cast throws ClassCastException if the response is not a Success.
        val nearby = c.geoLocationsService.getNearbyLocationsBy(37.7837, -122.4079) as LocationResponse.Success
        assertEquals("10001", nearby.data.first().locationNumber)

        // Longitude is passed before latitude, both as strings. The test only checks that a bitmap
        // comes back.
        assertNotNull(c.imageService.getBackgroundImage("San Francisco", "CA", "US", 100, 100, "-122.4079", "37.7837").bitmap)

        c.dataCollectionService.sendDataEvent(DataCollectionEventDTO("anon-1", "7", LatLng(37.78, -122.40), 5f, "gps", 1L, 4, "Android", "1.0", false,
            DataCollectionEventTypeEnum.EventType_InputSearch))
        // The server records each data-collection post. The newest one's action field carries the
        // event type as INPUT_SEARCH.
        assertEquals("INPUT_SEARCH", server.plain.positions().last().get("action").asString)
    }

    @Test
    fun aBoundaryQueryReturnsNoMoreThanItsLimit() {
        // the box around San Francisco holds two lots
        val sf = GeoLocationsGateway(c).getNearbyLocationsByBoundaryQueries(37.80, -122.40, 37.77, -122.42, false, 1) as GeoResponse.Success
        // The limit of 1 cuts the two lots inside the box down to one result.
        assertEquals(1, sf.data.size)
    }

    @Test
    fun availabilitySavedAsOnIsActiveBeforeAnyLevelIsRead() {
        // an earlier run of the app saved high availability as on for this user
        c.userDefaultsRepository.setAvailabilityState("onstreet_availability", c.userAccountService.userAccount_fromLocalCache.userAccountId, true, false, false)
        // Two types share the name AvailabilityState. The one under thirdparty.jalteren exposes
        // isActive as a property, and the imported one exposes it as a function. Both must read
        // true after the saved state above.
        assertTrue(com.quavivia.paybyphoneparking.appservices.availability.thirdparty.jalteren.AvailabilityState.isActive)
        assertTrue(AvailabilityState.isActive())
    }
}
