package com.quavivia.paybyphoneparking.app.ui.features.cvp

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.network.NetworkSetup
import com.quavivia.parking.appservices.repositories.IUserDefaultsRepository
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.services.identity.IIdentityService
import com.quavivia.parking.appservices.services.location.ILocationService
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Written from its callers: hands each call of the My Cars channel to the listener registered for
 * its method name; a name with no listener is answered notImplemented.
 */
class MethodCallMarshall(private val listeners: Map<String, MethodCallListener>) : MethodChannel.MethodCallHandler {

    /** Handles one method of the channel; it answers on [result] itself (or not at all). */
    interface MethodCallListener {
        fun onMethodCall(call: MethodCall, result: MethodChannel.Result)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val listener = listeners[call.method]
        if (listener == null) {
            QuaviViaLogger.debugLog(LogTag.FLUTTER, "no handler for ${call.method}")
            result.notImplemented()
        } else {
            listener.onMethodCall(call, result)
        }
    }

    companion object {
        const val GET_BOOTSTRAP = "getBootstrap"
        const val REFRESH_VEHICLES = "refreshVehicles"
        const val UPDATE_VEHICLE_IMAGE = "updateVehicleImage"
        const val DEEP_LINK = "deepLink"

        /** The handlers the My Cars screens answer: bootstrap, vehicle refresh, vehicle image and deep link. */
        fun withDefaultCallHandlers(
            activity: Activity,
            lifecycleScope: LifecycleCoroutineScope,
            identityService: IIdentityService,
            networkSetup: NetworkSetup,
            locationService: ILocationService,
            userAccountService: IUserAccountService,
            userRepository: IUserDefaultsRepository,
            deepLinkUri: () -> String,
        ): MethodCallMarshall = MethodCallMarshall(
            mapOf(
                GET_BOOTSTRAP to OnBootstrap(activity, lifecycleScope, identityService, networkSetup, locationService, deepLinkUri),
                REFRESH_VEHICLES to OnRefreshVehiclesCallback(userAccountService),
                UPDATE_VEHICLE_IMAGE to OnUpdateVehicleImageCallback(activity, lifecycleScope, userAccountService),
                DEEP_LINK to OnDeepLink(activity),
            )
        )
    }
}
