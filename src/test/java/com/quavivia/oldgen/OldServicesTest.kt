/*
 * Tests the older services layer directly, with the client context's init run before each test so
 * that its services are set up. The repositories are checked against SQLite, and
 * EntityProviderService's mapping is checked on JSON arrays and objects. SupportedCountryService
 * is built from a counting gateway lambda and a repository, to show when the stored copy replaces
 * a fetch. Tests that read the stored supported-countries file delete it first, and the time zone
 * test restores the default zone in a finally block.
 */
package com.quavivia.oldgen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.presenters.thridparty.ThirdPartyHelpPresenter
import com.quavivia.paybyphoneparking.appservices.repositories.SupportedCountryRepository
import com.quavivia.paybyphoneparking.appservices.repositories.UserAccountRepository
import com.quavivia.paybyphoneparking.appservices.services.EntityProviderService
import com.quavivia.paybyphoneparking.appservices.services.SupportedCountryService
import com.quavivia.paybyphoneparking.appservices.gateways.ISupportedCountryGateway
import com.quavivia.paybyphoneparking.appservices.enumerations.PbpEntityTypeEnum
import com.quavivia.paybyphoneparking.appservices.model.entities.Vehicle
import com.quavivia.paybyphoneparking.appservices.model.fps.FPSPayment
import com.quavivia.paybyphoneparking.appservices.model.other.PbpParkingEvent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.time.Instant
import java.util.TimeZone

/** The older generation's services layer: its wiring, ActiveAndroid on SQLite, the supported countries. */
@RunWith(RobolectricTestRunner::class)
class OldServicesTest {
    private lateinit var context: Context

    @Before
    fun init() {
        context = ApplicationProvider.getApplicationContext()
        // The repositories and services below rely on this init.
        AndroidClientContext.INSTANCE.init(context, null)
    }

    @Test
    fun initWiresTheServices() {
        val clientContext = AndroidClientContext.INSTANCE
        assertNotNull(clientContext.userAccountService)
        assertNotNull(clientContext.parkingService)
        assertNotNull(clientContext.supportedCountryService)
    }

    @Test
    fun userAccountsAndLocationsAreStoredInSqlite() {
        val repository = UserAccountRepository()
        // The id and phone number are the account's keys. The saveOrUpdate that follows writes the
        // account to the database.
        val account = repository.createNewUserAccountWithId("11111111-2222-3333-4444-555555555555", "+14155550123")
        repository.saveOrUpdate(account)
        repository.createNewLocationWithLocationNumber(account, "1234", "")

        val loaded = repository.findUserAccountById("11111111-2222-3333-4444-555555555555")
        assertEquals("+14155550123", loaded.phoneNumber)
        // A stored account with a phone number does not read back as a guest.
        assertFalse(loaded.getIsGuest())
        assertEquals("1234", repository.findLocationByLocationNumber(loaded, "1234", "").locationNumber)
        // An id that was never stored gives null rather than an exception.
        assertNull(repository.findUserAccountById("00000000-0000-0000-0000-000000000000"))
    }

    @Test
    fun supportedCountriesComeFromTheStoredCopyElseTheGateway() {
        val json = """{"paymentConfigurations":{"p1":{"supportVisa":true}},
            "countries":[{"countryCode":"GB","countryDisplayName":"United Kingdom","countryCodeForAPI":"JE","paymentConfigurationId":"p1"}]}"""
        var fetched = 0
        // The lambda counts each fetch, so the test can tell whether the gateway or the stored
        // copy answered.
        val gateway = ISupportedCountryGateway { fetched++; json }
        val repository = SupportedCountryRepository()
        // Deleting the stored copy makes the first service fetch from the gateway.
        AndroidClientContext.INSTANCE.clientContext.deleteFile("supportedCountries.json")

        val service = SupportedCountryService(gateway, repository)
        // Lowercase "gb" matches GB.
        assertTrue(service.countryIsSupported("gb"))
        assertFalse(service.countryIsSupported("FR"))
        // JE, the API code, maps back to GB.
        assertEquals("GB", service.fromApiShortParam("JE"))
        // A code the list does not know comes back unchanged.
        assertEquals("FR", service.fromApiShortParam("FR"))
        // GB's payment settings are looked up through configuration p1, whose supportVisa is true.
        assertTrue(service.getSettingsFor("GB").payment.isSupportVisa)
        // All the lookups above are answered by a single fetch.
        assertEquals(1, fetched)

        // the copy stored by the first service is read back without asking the gateway again
        assertEquals(1, SupportedCountryService(gateway, repository).supportedCountryDTOList.size)
        assertEquals(1, fetched)
    }

    @Test
    fun helpStartsForACountryWithoutAHelpCentreUrlForItsLocale() {
        val json = """{"zendeskConfigurations":{"z1":{"urls":{"fr-fr":"https://help.example/fr"}}},
            "countries":[{"countryCode":"GB","countryDisplayName":"United Kingdom","countryCodeForAPI":"GB","zendeskConfigurationId":"z1"},
            {"countryCode":"US","countryDisplayName":"United States","countryCodeForAPI":"US"}]}"""
        AndroidClientContext.INSTANCE.clientContext.deleteFile("supportedCountries.json")
        val service = SupportedCountryService({ json }, SupportedCountryRepository())
        // GB's help centre has no English URL and US has no help configuration: help starts without a URL
        ThirdPartyHelpPresenter(null).bootstrapThirdPartyHelpByUrlString(context, service.getSettingsFor("GB"))
        ThirdPartyHelpPresenter(null).bootstrapThirdPartyHelpByUrlString(context, service.getSettingsFor("US"))
    }

    @Test
    fun vehiclesFromTheApiBecomeRows() {
        val json = JSONArray("""[{"id":17,"licensePlate":"ABC123","countryCode":"CA","jurisdiction":"BC","type":"Car"},
            {"vehicleId":23,"licensePlate":"XYZ9","countryCode":"US","vehicleType":"Motorcycle"}, "not a vehicle"]""")

        @Suppress("UNCHECKED_CAST")
        val vehicles = EntityProviderService(AndroidClientContext.INSTANCE, UserAccountRepository())
            .mapEntityType(PbpEntityTypeEnum.PbpEntityType_Vehicles, json) as Set<Vehicle>

        // Both key spellings give vehicles, the ids come out as strings, and the string entry
        // yields nothing.
        assertEquals(setOf("ABC123" to "17", "XYZ9" to "23"), vehicles.map { it.licensePlate to it.vehicleId }.toSet())
    }

    @Test
    fun vehiclesComeMostRecentlyUsedFirst_aNeverUsedOneLast() {
        val repository = UserAccountRepository()
        val account = repository.createNewUserAccountWithId("22222222-3333-4444-5555-666666666666", "+14155550124")
        repository.saveOrUpdate(account)
        // Indices give the ids v0, v1 and v2. Dates at 1,000 and 2,000 ms and one null give the
        // sort three distinct cases.
        listOf("OLD1" to Date(1_000L), "NEW2" to null, "RECENT3" to Date(2_000L)).forEachIndexed { i, (plate, lastActivity) ->
            repository.saveOrUpdateModelObject(Vehicle().apply {
                vehicleId = "v$i"; licensePlate = plate; setUserAccount(account); lastActivityOnVehicle = lastActivity
            })
        }

        // Newest activity first, then older, with the vehicle never used last: RECENT3 at 2,000
        // ms, OLD1 at 1,000 ms, then NEW2 with null.
        assertEquals(listOf("RECENT3", "OLD1", "NEW2"), account.vehiclesSortedByLastActivity().map { it.licensePlate })
    }

    @Test
    fun anExtensionEventAndAFinePaymentWithAnItemWithoutDataAreMapped() {
        val service = EntityProviderService(AndroidClientContext.INSTANCE, UserAccountRepository())

        @Suppress("UNCHECKED_CAST")
        val events = service.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Events_ParkingSession, JSONArray("""[{"${'$'}type":"ParkingSessionExtended",
            "extensionLvpId":"lvp-9","oldExpiryTime":"2030-01-01T10:00:00Z","newExpiryTime":"2030-01-01T11:00:00Z"}]""")) as Set<PbpParkingEvent>
        // In an extension event, extensionLvpId becomes the event's parkingSessionId.
        assertEquals(listOf("lvp-9"), events.map { it.parkingSessionId })

        val payment = service.mapEntityType(PbpEntityTypeEnum.PbpEntityType_Fps_Payment,
            JSONObject("""{"id":"pay-1","paymentResult":{"paymentActionStatusCode":"Success"},"orderItems":[{"orderItemType":"Fee"}]}""")) as FPSPayment
        assertEquals(1, payment.fpsOrderItemList.size)
    }

    @Test
    fun aTimeWithAZeroOffsetIsReadAsUtcOnADeviceOutsideUtc() {
        // The zone is saved so that finally can restore it for later tests.
        val deviceZone = TimeZone.getDefault()
        // Vancouver is UTC-8 in January.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Vancouver"))
        try {
            @Suppress("UNCHECKED_CAST")
            val events = EntityProviderService(AndroidClientContext.INSTANCE, UserAccountRepository()).mapEntityType(PbpEntityTypeEnum.PbpEntityType_Events_ParkingSession,
                JSONArray("""[{"${'$'}type":"ParkingSessionCreated","parkingSessionId":"ps-1","startTime":"2030-01-01T10:00:00+00:00","expireTime":"2030-01-01T11:00:00Z"}]""")) as Set<PbpParkingEvent>
            // If +00:00 were read as local time, 10:00 would become 18:00 UTC, eight hours off
            // from the expected instant.
            assertEquals(Instant.parse("2030-01-01T10:00:00Z").toEpochMilli(), events.single().startTime.time)
        } finally {
            TimeZone.setDefault(deviceZone)
        }
    }

    @Test
    fun theCountryChangesWithABroadcastAndALocationIsReverseGeocoded() {
        val service = AndroidClientContext.INSTANCE.currentLocationService
        val broadcasts = mutableListOf<String>()
        // The receiver is registered on the client context's LocalBroadcastManager and collects
        // the actions of region-changed broadcasts.
        LocalBroadcastManager.getInstance(AndroidClientContext.INSTANCE.clientContext).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) { broadcasts += intent.action!! }
        }, IntentFilter("com.quavivia.paybyphoneparking.REGION_CHANGED_BROADCAST"))
        // Setting GB first means the switch to IE is always a real change, whatever country an
        // earlier test left set.
        service.setCurrentLocationTo("GB")
        shadowOf(Looper.getMainLooper()).idle()
        // Drops the broadcasts from the GB step, so only IE's are counted.
        broadcasts.clear()

        assertTrue(service.setCurrentLocationTo("IE"))
        // Setting the same country again returns false and sends no second broadcast, so exactly
        // one broadcast is expected.
        assertFalse(service.setCurrentLocationTo("IE"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("com.quavivia.paybyphoneparking.REGION_CHANGED_BROADCAST"), broadcasts)

        // the reverse geocoding runs in the background; the device's geocoder finds no address here
        var found: Boolean? = null
        // The call returns true at once. The callback reports later whether an address was found.
        assertTrue(service.setCurrentLocationDTO(Location("gps").apply { latitude = 48.85; longitude = 2.35 }, "FR", false) { found = it })
        val deadline = System.currentTimeMillis() + 5000
        // Sleeps and idles the main looper until the callback runs, for at most five seconds.
        while (found == null && System.currentTimeMillis() < deadline) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(false, found)
        // The lookup found no address, so the country stays IE even though FR was passed in.
        assertEquals("IE", service.currentLocationDetails.countryCode)
    }
}
