package com.quavivia.oldgen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.account.AppServers
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.other.app
import com.quavivia.paybyphoneparking.app.ui.other.homeScreen
import com.quavivia.paybyphoneparking.app.ui.other.waitFor
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.paybyphoneparking.appservices.presenters.input_fields.LocationInputFields
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import localserver.LocalTlsServer
import okhttp3.internal.platform.Platform
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import java.security.Provider
import java.security.Security

/**
 * The home's sync through the tasks that take the home (SyncUserDataTask, with the older client
 * against the local server): a session of the older generation's account that the device doesn't
 * hold is brought back when the home shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class OldSyncTasksTest {
    companion object {
        private lateinit var server: LocalTlsServer

        @BeforeClass @JvmStatic fun startServer() {
            // Android's TLS library is off here (the older client pins its certificate); its platform
            // reads the SDK level once per process, and is set up before the screens start, as where it is on.
            org.conscrypt.OpenSSLProvider()
            // An earlier test that had it on left it first in the process's providers, and the network
            // client's platform chosen by it: both stand aside while the app runs without it.
            conscrypt = Security.getProvider("Conscrypt")?.also { Security.removeProvider(it.name) }
            Platform.resetForTests()
            AppServers.forgetEarlierApps()
            server = LocalTlsServer.start(0).also { it.plain.quiet(true) }
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
        }
        private var conscrypt: Provider? = null

        @AfterClass @JvmStatic fun stopServer() {
            server.stop()
            conscrypt?.let { Security.insertProviderAt(it, 1) }
            Platform.resetForTests()
        }
    }

    @Test
    fun theHomesSyncBringsTheActiveSession() {
        // A guest of the older generation parks at 10001 through the older client.
        val c = AndroidClientContext.INSTANCE
        c.currentLocationService.setCurrentLocationTo("US")
        c.userAccountService.registerGuestUserAccount()
        c.userAccountService.addVehicleWithLicensePlate("ABC123", VehicleTypeEnum.VehicleTypeCar, ProvinceStatesEnum.CA_BritishColumbia,
            c.supportedCountryService.getSettingsFor("US"), "Mine") { it }
        val card = c.paymentService.createPaymentMethodWithCCNumber("4111111111111111", "12", "2030", "Ann Lee", "123", "94103", null)
        val parking = c.parkingService
        val location = parking.searchForLocationsByAdvertisedLocationInput(LocationInputFields("10001", "", "")).single()
        parking.createOrUpdateIntendedParkingSessionForLocation(location)
        parking.updateIntendedParkingSessionVehicle(c.userAccountService.userAccount_fromLocalCache.vehicles().single())
        parking.updateIntendedParkingSessionWithRateOption(parking.retrieveRateOptionsByLocation(location, "ABC123").first(),
            ParkingDuration.ParkingDurationFromTimeUnit(60, TimeUnitEnum.TimeUnit_Minutes))
        val session = parking.startParkingWithOptionalCVV("123", card.paymentAccountId)
        // The device no longer holds it, as where the session was started on another device.
        c.userAccountService.userAccount_fromLocalCache.activeParkingSessions().single().delete()
        assertTrue(c.userAccountService.userAccount_fromLocalCache.activeParkingSessions().isEmpty())

        app.userDefaultsRepository.storeDidShowOnboarding()
        val home = homeScreen()
        waitFor { c.userAccountService.userAccount_fromLocalCache.activeParkingSessions().singleOrNull { it.parkingSessionId == session.parkingSessionId } }
        // The home goes, as when the user leaves it: what it listens to (the sign-in's state) stops with it.
        (home.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.DESTROYED
    }
}
