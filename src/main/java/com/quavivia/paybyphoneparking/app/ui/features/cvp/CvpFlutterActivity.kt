/*
 * Hosts a Flutter screen and connects its method channel to app services. Hilt fills the five
 * injected fields before onCreate, so they are set when configureFlutterEngine runs. That method
 * registers the plugins, lets FlutterActivity configure the engine, and then binds a
 * MethodChannelPort. The port's MethodCallMarshall uses the default handlers, and the bootstrap
 * handler gets the URI through a lambda over this activity's intent.
 */
package com.quavivia.paybyphoneparking.app.ui.features.cvp

import android.content.Context
import android.content.Intent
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

/**
 * Written from its callers and injector: the My Cars (CVP) flow opened full screen at a link
 * (newIntent); the Flutter side reads that link in its bootstrap call.
 */
@AndroidEntryPoint
class CvpFlutterActivity : Hilt_CvpFlutterActivity() {
    @Inject lateinit var networkSetup: NetworkSetup
    @Inject lateinit var identityService: IIdentityService
    @Inject lateinit var locationService: ILocationService
    @Inject lateinit var userAccountService: IUserAccountService
    @Inject lateinit var userRepository: IUserDefaultsRepository

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        super.configureFlutterEngine(flutterEngine)
        // The lambda reads the intent only when invoked. It returns the cvpUri extra at that
        // moment, or an empty string when it is missing.
        MethodChannelPort(
            MethodCallMarshall.withDefaultCallHandlers(
                activity = this,
                lifecycleScope = lifecycleScope,
                identityService = identityService,
                networkSetup = networkSetup,
                locationService = locationService,
                userAccountService = userAccountService,
                userRepository = userRepository,
            ) { intent.getStringExtra(EXTRA_CVP_URI).orEmpty() }
        ).configureFlutterEngine(flutterEngine.dartExecutor.binaryMessenger)
    }

    companion object {
        /**
         * The same key is written by newIntent and read by the lambda above; changing one alone
         * loses the URI.
         */
        private const val EXTRA_CVP_URI = "cvpUri"

        /**
         * Puts cvpUri under EXTRA_CVP_URI; an intent started without it makes the lambda return an
         * empty string.
         */
        fun newIntent(context: Context, cvpUri: String): Intent =
            Intent(context, CvpFlutterActivity::class.java).putExtra(EXTRA_CVP_URI, cvpUri)
    }
}
