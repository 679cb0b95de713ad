/*
 * Opens the My Cars tab of the home footer with its flags on, then talks to the tab's Flutter
 * fragment over its method channel as the Dart side would. The bootstrap call must return the
 * member's current access token and the deep-link prefix. A deep link must start the Flutter
 * activity for that link. A method the host does not know must come back as not implemented. The
 * call helper turns every kind of answer into a value the test can compare, and the flags are
 * cleared after each test.
 */
package com.quavivia.paybyphoneparking.app.ui.other

import com.google.gson.JsonParser
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.paybyphoneparking.app.ui.application.QuaviViaApplication
import com.quavivia.paybyphoneparking.app.ui.features.cvp.CvpFlutterActivity
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MethodCallMarshall
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MethodChannelPort
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MyCarsFlutterFragment
import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.utilities.ApplicationFeatureFlags
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.flow.MutableStateFlow
import localserver.LocalServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ComposeUiDispatcher

/** My Cars on the real app: the home footer's My Cars tab opens the Flutter screen, whose calls the host answers or follows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaviViaApplication::class)
class MyCarsTest {
    init { ComposeUiDispatcher.unstick() }

    companion object {
        lateinit var server: LocalServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = LocalServer.start(0).quiet(true)
            System.setProperty(NetworkSetup.KEY_ENVIRONMENT, server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Sends a call as the Dart side would and waits for the host's answer (a deep link is answered by the screen it opens). */
    private fun call(channel: MethodChannel, method: String, arguments: Any? = null): Any? {
        // The flow holds the answer, and null means none has come yet, so awaitState waits for the
        // first non-null value; a success carrying null therefore looks the same as no answer.
        val answer = MutableStateFlow<Any?>(null)
        channel.handleIncomingCall(MethodCall(method, arguments), object : MethodChannel.Result {
            override fun success(result: Any?) { answer.value = result }
            // Errors and unimplemented calls become strings, so these outcomes also end the wait
            // and can be asserted as text.
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer.value = "error $errorCode" }
            override fun notImplemented() { answer.value = "notImplemented" }
        })
        // A deep link is read at once without waiting, since its effect is checked through the
        // activity it starts.
        return if (method == MethodCallMarshall.DEEP_LINK) answer.value else awaitState(answer) { it != null }
    }

    @Test
    fun theMyCarsTabAnswersTheBootstrapCallWithTheMembersToken_aDeepLinkOpensItsPage_anUnknownCallIsNotImplemented() {
        // The region's flags show the footer with its My Cars tab (as stored when the server sent them).
        AndroidClientContext.INSTANCE.applicationFeatureFlags = ApplicationFeatureFlags.fromJSON(
            """[{"featureFlagId":"NAVIGATION_FOOTER","countryWhiteList":"US"},{"featureFlagId":"NAVIGATION_FOOTER_MY_CARS","countryWhiteList":"US"}]""")
        val member = AppMember(server, "+14155550181")
        clickComposeText(member.home, member.app.getString(com.quavivia.R.string.pbp_bottomNav_garage))
        idle()
        val fragment = member.home.supportFragmentManager.findFragmentById(com.quavivia.R.id.fragment_container) as MyCarsFlutterFragment
        // A channel with the host's channel name on the fragment engine's messenger reaches the
        // handler the host put there, so calls made here are answered by the host code.
        val channel = MethodChannel(fragment.flutterEngine.dartExecutor.binaryMessenger, MethodChannelPort.CHANNEL)

        val bootstrap = JsonParser.parseString(call(channel, MethodCallMarshall.GET_BOOTSTRAP) as String).asJsonObject
        assertEquals(member.app.serviceDependenciesHolder.identityService.getOrRefreshAccessTokenSynchronized()!!.accessToken, bootstrap["token"].asString)
        assertEquals("pbp://cvp/mot/", bootstrap["deepLinkUri"].asString)

        call(channel, MethodCallMarshall.DEEP_LINK, "pbp://cvp/mot/AB12CDE")
        // Intent has no value equality, so the two intents are compared through their URI form.
        assertEquals(CvpFlutterActivity.newIntent(member.home, "pbp://cvp/mot/AB12CDE").toUri(0), shadowOf(member.home).nextStartedActivity?.toUri(0))

        assertEquals("notImplemented", call(channel, "openGarage"))
    }

    /** The sandbox keeps the client context for the next classes: no flag stays on. */
    @After
    fun clearFlags() {
        // An empty list turns every flag off.
        AndroidClientContext.INSTANCE.applicationFeatureFlags = ApplicationFeatureFlags.fromJSON("[]")
    }
}
