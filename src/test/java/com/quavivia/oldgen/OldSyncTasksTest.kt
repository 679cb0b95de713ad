package com.quavivia.oldgen

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.database.entities.core.ParkingSession
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.asynctask.SyncUserDataTask
import com.quavivia.paybyphoneparking.app.ui.interfaces.IParkingSessionsActivity
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.ProvinceStatesEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum
import com.quavivia.paybyphoneparking.appservices.enumerations.VehicleTypeEnum
import com.quavivia.paybyphoneparking.appservices.exceptions.QuaviViaException
import com.quavivia.paybyphoneparking.appservices.presenters.input_fields.LocationInputFields
import com.quavivia.paybyphoneparking.appservices.utilities.ParkingDuration
import localserver.LocalTlsServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import java.util.concurrent.Executor

/** The parking sessions screen's sync task, through the older client against the local server. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class OldSyncTasksTest {
    companion object {
        private lateinit var server: LocalTlsServer

        @BeforeClass @JvmStatic fun startServer() { server = LocalTlsServer.start(0).also { it.plain.quiet(true) } }
        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private class Screen : IParkingSessionsActivity {
        val calls = mutableListOf<String>()
        override fun showProgress() { calls += "show" }
        override fun hideProgress() { calls += "hide" }
        override fun isDestroyed() = false
        override fun isForeground() = true
        override fun isActiveParkingSessionsFragmentAvailable() = true
        override fun passActiveParkingSessionsToFragment(activeParkingSessions: List<ParkingSession>) {}
        override fun displayAppStoreRatingPopupWhenConditionsMet() {}
        override fun checkForServiceLevelException(exception: QuaviViaException?) = false.also { if (exception != null) calls += "error" }
        override fun checkForLogoutException(exception: QuaviViaException?) {}
        override fun checkForUpgradeToLatestException(exception: QuaviViaException?) {}
        override fun stopActiveParkingSessionsRefreshTimer() { calls += "stop" }
    }

    @Test
    fun syncUserDataBringsTheActiveSession() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val c = AndroidClientContext.INSTANCE.init(context, null)
        NetworkSetup.setEnvironment(c.clientContext, server.baseUrl())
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

        val screen = Screen()
        SyncUserDataTask().apply { setParkingSessionsActivity(screen); setClientContext(c) }.executeOnExecutor(Executor { it.run() })
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("show", "hide"), screen.calls)
        val account = c.userAccountService.userAccount_fromLocalCache
        assertEquals(listOf(session.parkingSessionId), account.activeParkingSessions().map { it.parkingSessionId })
    }
}
