package com.quavivia.paybyphoneparking.app.ui.other

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonParser
import com.quavivia.parking.appservices.ServerMember.Companion.notCalled
import com.quavivia.parking.appservices.identity.IdentityEnvironment
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MethodCallMarshall
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MethodChannelPort
import com.quavivia.paybyphoneparking.appservices.dto.app.CurrentLocationDTO
import com.quavivia.paybyphoneparking.appservices.model.other.CurrentLocationDetails
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Job 21: the My Cars (Flutter) bootstrap call answered by the host, against the local server. */
@RunWith(RobolectricTestRunner::class)
class MyCarsTest {

    private val env = IdentityEnvironment()

    @After
    fun tearDown() = env.close()

    /** Sends a call as the Dart side would and waits for the host's answer. */
    private fun call(channel: MethodChannel, method: String): Any {
        val answer = MutableStateFlow<Any?>(null)
        channel.handleIncomingCall(MethodCall(method, null), object : MethodChannel.Result {
            override fun success(result: Any?) { answer.value = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer.value = "error $errorCode" }
            override fun notImplemented() { answer.value = "notImplemented" }
        })
        return awaitState(answer) { it != null }!!
    }

    @Test
    fun theBootstrapCallCarriesTheMembersTokenAndCountry_anUnknownCallIsNotImplemented() {
        runBlocking {
            env.registerMember("+14155550131", "secret123")
            env.profile.loginWithAccountPhoneNumber("+14155550131", "secret123").first()
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val france = object : ILocationService {
            override val currentLocationDetails = CurrentLocationDetails("FR")
            override val currentLocationDTO: CurrentLocationDTO? = null
        }
        val engine = FlutterEngine(activity)
        MethodChannelPort(MethodCallMarshall.withDefaultCallHandlers(activity, activity.lifecycleScope, env.identity,
            env.networkSetup, france, env.userAccountService, notCalled()) { "pbp://cvp/mot/" })
            .configureFlutterEngine(engine.dartExecutor.binaryMessenger)
        val channel = MethodChannel(engine.dartExecutor.binaryMessenger, MethodChannelPort.CHANNEL)

        val bootstrap = JsonParser.parseString(call(channel, MethodCallMarshall.GET_BOOTSTRAP) as String).asJsonObject
        assertEquals(env.identity.getOrRefreshAccessTokenSynchronized()!!.accessToken, bootstrap["token"].asString)
        assertEquals("FR", bootstrap["countryCode"].asString)
        assertEquals("pbp://cvp/mot/", bootstrap["deepLinkUri"].asString)

        assertEquals("notImplemented", call(channel, "openGarage"))
    }
}
