/*
 * Hosts the Flutter vehicle screen inside a Hilt-injected fragment and connects it to native
 * services. When the engine is configured, it registers the plugins and then attaches a
 * method-channel port and an event-channel port to the engine's binary messenger. On each resume
 * it reads a pending flag from the user defaults repository and, when the flag is set, pushes a
 * refresh event to Flutter.
 */
package com.quavivia.paybyphoneparking.app.ui.features.cvp

import androidx.lifecycle.lifecycleScope

import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.identity.IIdentityService
import com.quavivia.parking.appservices.services.location.ILocationService

import dagger.hilt.android.AndroidEntryPoint

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

import javax.inject.Inject

@AndroidEntryPoint
class MyCarsFlutterFragment : Hilt_MyCarsFlutterFragment() {

    @Inject lateinit var identityService: IIdentityService
    @Inject lateinit var networkSetup: NetworkSetup
    @Inject lateinit var locationService: ILocationService
    @Inject lateinit var userAccountService: IUserAccountService
    @Inject lateinit var userRepository: IUserDefaultsRepository

    /**
     * The same lazily created instance is attached in configureFlutterEngine and used in onResume,
     * so events sent on resume reach the engine it was attached to.
     */
    private val eventPort: EventChannelPort by lazy {
        EventChannelPort()
    }

    /**
     * Built on first access, in configureFlutterEngine, because requireActivity throws unless the
     * fragment is attached and the injected fields are read here. The trailing lambda supplies a
     * fixed URI string to the default handlers.
     */
    private val channelDelegate by lazy {
        MethodChannelPort(
            MethodCallMarshall.withDefaultCallHandlers(
                activity = requireActivity(),
                lifecycleScope = lifecycleScope,
                identityService = identityService,
                networkSetup = networkSetup,
                locationService = locationService,
                userAccountService = userAccountService,
                userRepository,
            ) { "pbp://cvp/mot/" }
        )

    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        super.configureFlutterEngine(flutterEngine);
        // Both ports listen on the same messenger, so calls from Flutter and events to Flutter
        // share the engine set up just above.
        channelDelegate.configureFlutterEngine(flutterEngine.dartExecutor.binaryMessenger)
        eventPort.configureFlutterEngine(flutterEngine.dartExecutor.binaryMessenger)
    }

    override fun onResume() {
        super.onResume()

        // The flag is cleared only after the event is sent, so each pending refresh produces one
        // event, and a later set fires again on the next resume.
        if (userRepository.motRefreshPending) {
            eventPort.send("refreshGarageView")
            userRepository.motRefreshPending = false
        }
    }
}
