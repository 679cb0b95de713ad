/*
 * Builds a RoktViewModel directly from the Dagger common and data components, with the data
 * component bound to a RoktServer, and drives it with contract events instead of UI input. Each
 * test sets the shared config's initState itself and sends LoadLayoutExperience. The success tests
 * then wait for a Success view state, take the first response button's option from the single
 * column of the one-by-one layout and send ResponseButtonSelected. Results are read from the V2
 * events collected by the ApplicationStateRepository listener, from the captured V1 event handler
 * and from the server's recorded events. The failed-init test reads the effect flow instead.
 */
package com.raltetia.roktsdk.ui

import android.content.Context
import android.os.Looper
import java.time.Duration
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.raltetia.core.di.DaggerCommonComponent
import com.raltetia.core.models.InitState
import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.ui.BaseContract
import com.raltetia.core.ui.BaseViewState
import com.raltetia.core.ui.LinkTarget
import com.raltetia.core.uimodel.ColumnUiModel
import com.raltetia.core.uimodel.OneByOneUiModel
import com.raltetia.core.uimodel.ResponseButtonUiModel
import com.raltetia.data.impl.repository.di.DaggerDataComponent
import com.raltetia.roktsdk.ApplicationStateRepository
import com.raltetia.roktsdk.DeviceConfigurationProvider
import com.raltetia.roktsdk.ExecuteLifeCycleObserver
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEvent
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.RoktSdkContract
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import roktserver.RoktServer
import testsupport.ComposeUiDispatcher

/**
 * A placement's view model loads its experience from the ad server stand-in, reports engagement to
 * the V2 listeners and the V1 event callback, and sends the fulfilment attributes back.
 */
@RunWith(RobolectricTestRunner::class)
class RoktViewModelTest {
    init { ComposeUiDispatcher.unstick() }


    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Each test instance has its own common component, and its roktSdkConfig is the one the tests
     * edit and the view model reads.
     */
    private val common = DaggerCommonComponent.factory().create(context, emptyMap())
    private val events = mutableListOf<RoktEvent>()
    /**
     * The listener is keyed by the same view name given to PartnerDataInfo, so the view model's V2
     * events land in events.
     */
    private val appState = ApplicationStateRepository(mapOf("ParkingConfirmation_1" to RoktEventListener { events += it }))
    private val partner = PartnerDataInfo("ParkingConfirmation", "exec-1", mapOf("amount" to "4.50", "currency" to "CAD"), "ParkingConfirmation_1")

    private fun viewModel(server: RoktServer, callback: Rokt.RoktEventCallback? = null): RoktViewModel {
        // A new data component is built on each call, bound to the calling test's server.
        val data = DaggerDataComponent.factory()
            .create(common, PartnerAppConfig("com.quavivia", "1.0", "tag-1", "Android"), server.baseUrl(), "")
        // The view model reports under the plugin id plugin-1, which the asserted events carry.
        return RoktViewModel(
            data.layoutRepository, data.eventRepository, data.roktSignalTimeOnSiteRepository, data.diagnosticRepository,
            data.timingsRepository, common.roktSdkConfig, DeviceConfigurationProvider(appState), appState, partner, "plugin-1",
            common.fontFamilyStore, callback, common.roktLifeCycleObserver,
            ExecuteLifeCycleObserver(context, appState, partner, common.lifecycle, null), SavedStateHandle(),
        )
    }

    private fun await(condition: () -> Boolean) {
        // The SDK's scopes run on the main looper, with delays (event batching): its clock is advanced.
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30))
            if (condition()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun placementShowsItsOfferAndReportsThePositiveResponse() = RoktServer.start(0).use { server ->
        common.roktSdkConfig.initState = InitState.INITIALZED
        var handler: Rokt.RoktEventHandler? = null
        val vm = viewModel(server, object : Rokt.RoktEventCallback {
            override fun onEvent(eventType: Rokt.RoktEventType, roktEventHandler: Rokt.RoktEventHandler) {
                handler = roktEventHandler
            }
        })

        vm.setEvent(BaseContract.Event.LoadLayoutExperience("RoktEmbedded1", false))
        await { vm.viewState.value is BaseViewState.Success }
        val state = (vm.viewState.value as BaseViewState.Success).model
        // The server's layout is a one-by-one distribution holding one column offer, and its first
        // response button is used as the positive response.
        val offer = (state.uiModel as OneByOneUiModel).children.single() as ColumnUiModel
        val positive = offer.getChildren().filterIsInstance<ResponseButtonUiModel>().first().responseOption!!

        // With an external link target, the V1 callback must be called, and the test captures its
        // handler.
        vm.setEvent(BaseContract.Event.ResponseButtonSelected(positive, LinkTarget.External))
        await { handler != null }
        // Filtering keeps only these two event types, so their order is checked: the offer
        // engagement comes before the positive engagement.
        assertEquals(listOf(RoktEvent.OfferEngagement("plugin-1"), RoktEvent.PositiveEngagement("plugin-1")), events.filter {
            it is RoktEvent.OfferEngagement || it is RoktEvent.PositiveEngagement
        })
        assertTrue(events.any { it is RoktEvent.FirstPositiveEngagement })

        // Attributes passed through the captured handler must reach the server as exactly one
        // CaptureAttributes event.
        handler!!.setFulfillmentAttributes(mapOf("firstname" to "Ana"))
        await { server.events.any { it.get("eventType").asString == "CaptureAttributes" } }
        val captured = server.events.filter { it.get("eventType").asString == "CaptureAttributes" }
        assertTrue(server.events.toString(), captured.singleOrNull().toString().contains("Ana"))
        assertTrue(server.events.any { it.get("eventType").asString == "SignalResponse" })
    }

    @Test
    fun internalLinkThatDoesNotMoveOnKeepsTheOffer() = RoktServer.start(0).use { server ->
        common.roktSdkConfig.initState = InitState.INITIALZED
        val vm = viewModel(server)
        vm.setEvent(BaseContract.Event.LoadLayoutExperience("RoktEmbedded1", false))
        await { vm.viewState.value is BaseViewState.Success }
        val offer = ((vm.viewState.value as BaseViewState.Success).model.uiModel as OneByOneUiModel).children.single() as ColumnUiModel
        val positive = offer.getChildren().filterIsInstance<ResponseButtonUiModel>().first().responseOption!!

        // With an internal link target, the response is still signalled to the server.
        vm.setEvent(BaseContract.Event.ResponseButtonSelected(positive, LinkTarget.Internal))
        await { server.events.any { it.get("eventType").asString == "SignalResponse" } }
        // The current offer index stays at 0, so the placement has not moved to another offer.
        assertEquals(0, vm.getCurrentOffer())
    }

    @Test
    fun placementBeforeInitialisationAsksForNothing() = RoktServer.start(0).use { server ->
        common.roktSdkConfig.initState = InitState.INIT_FAILED
        val vm = viewModel(server)
        vm.setEvent(BaseContract.Event.LoadLayoutExperience("RoktEmbedded1", false))
        var effect: RoktSdkContract.Effect? = null
        // Each round waits up to 10 ms for the next effect and keeps the last one seen when none
        // arrives, so await can keep advancing the looper between tries.
        await { effect = runBlocking { kotlinx.coroutines.withTimeoutOrNull(10) { vm.effect.first() } } ?: effect; effect != null }
        assertEquals(RoktSdkContract.Effect.NotInitialized, effect)
        assertTrue(server.experienceRequests.isEmpty())
    }
}
