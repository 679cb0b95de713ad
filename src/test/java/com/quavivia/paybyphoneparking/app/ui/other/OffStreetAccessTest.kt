package com.quavivia.paybyphoneparking.app.ui.other

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.quavivia.parking.appservices.ServerMember
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.providers.ReCaptchaTokenStateProvider
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.services.offstreet.IOffStreetService
import com.quavivia.parking.appservices.services.offstreet.poa.IOffStreetAutoPayService
import com.quavivia.parking.appservices.services.offstreet.poa.OffStreetAutoPayService
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleOptInDTO
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.viewmodels.OffStreetViewModel
import com.quavivia.paybyphoneparking.app.ui.viewmodels.OffStreetAccessMediaViewModel
import com.quavivia.paybyphoneparking.appservices.dto.app.AccessMediaDTO
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.AccessMediaTypeEnum
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import com.quavivia.R
import com.quavivia.parking.appservices.context.AndroidClientContext
import com.quavivia.parking.appservices.database.entities.core.Vehicle
import com.quavivia.paybyphoneparking.app.ui.features.offstreet.fragments.OffStreetAccessStatusListFragment
import com.quavivia.paybyphoneparking.appservices.services.ISupportedCountryService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.Robolectric
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Hosts the access screen with the view model under test, as the app's off-street screen does. */
class Host : FragmentActivity(), OffStreetAccessStatusListFragment.OnFragmentInteractionListener {
    lateinit var viewModel: OffStreetViewModel
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = viewModelFactory { initializer { viewModel } }
    override fun showRequestAccessFragment() = Unit
    override fun promptUserForVehicleSelection() = Unit
    override fun promptUserForOperatorSelection() = Unit
    override fun applyForVehicleAccess(vehicles: List<OffStreetVehicleOptInDTO>) = Unit
    override fun removeVehicleFromSelectionList(vehicle: Vehicle) = Unit
    override fun deleteVehicleAccess(accessMediaId: String, operatorId: String) = Unit
}

/** Supported-country settings with none known, so the screen's auto-payments link is empty. */
private fun notCalledButSettings(): ISupportedCountryService =
    java.lang.reflect.Proxy.newProxyInstance(ISupportedCountryService::class.java.classLoader, arrayOf(ISupportedCountryService::class.java)) { _, m, _ ->
        if (m.name == "getSettingsFor") null else throw UnsupportedOperationException(m.name)
    } as ISupportedCountryService

/** Job 11: off-street access requested for a plate, through OffStreetViewModel against the local server. */
@RunWith(RobolectricTestRunner::class)
class OffStreetAccessTest {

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
    fun accessIsRequestedForAPlate_aPlateIsSelectedOnce() {
        member.post("consumer/identity/profileservice/v1/members/vehicles/QuaviVia",
            """{"licensePlate":"AB123CD","country":"FR","type":"car"}""", member.accessToken)
        val france = object : ILocationService {
            override val currentLocationDetails = CurrentLocationDetails("FR")
            override val currentLocationDTO: CurrentLocationDTO? = null
        }
        val viewModel = OffStreetViewModel(object : IOffStreetService {
            override val autoPayService: IOffStreetAutoPayService = OffStreetAutoPayService(member.networkSetup, france)
            override val payOnExitService get() = throw UnsupportedOperationException("the access screen doesn't pay on exit")
        }, ReCaptchaTokenStateProvider(Dispatchers.IO, notCalled()))

        viewModel.applyForAccess.execute(listOf(OffStreetVehicleOptInDTO("LicensePlate", "AB123CD",
            listOf(OffStreetVehicleOptInDTO.OperatorOptIn("op-citypark")))))
        awaitState(viewModel.applyForAccess.stateFlow) { it == Unit }
        val shown = runBlocking { viewModel.operatorsAndVehicleAccessStatuses().first() }
        assertEquals(listOf("op-citypark"), shown.operators.map { it.id })
        assertEquals(listOf("AB123CD"), shown.vehicleAccessStatuses.map { it.value })
        assertEquals(true, viewModel.hasOperators)

        // The access screen lists the request: the plate's row and the footer.
        AndroidClientContext.currentLocationService = france
        AndroidClientContext.supportedCountryService = notCalledButSettings()
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.viewModel = viewModel
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, OffStreetAccessStatusListFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.applied_for_access_list)!!
        val rows = MutableStateFlow(0)
        awaitState(rows) { rows.value = list.adapter?.itemCount ?: 0; it == 2 }
        assertEquals(View.VISIBLE, list.visibility)

        val selection = OffStreetAccessMediaViewModel()
        val plate = AccessMediaDTO("AB123CD", AccessMediaTypeEnum.LicensePlate, "AB123CD", arrayOf())
        selection.addSelected(plate)
        selection.addSelected(plate)
        assertEquals(1, selection.optInMediaTasks.value!!.size)
    }
}
