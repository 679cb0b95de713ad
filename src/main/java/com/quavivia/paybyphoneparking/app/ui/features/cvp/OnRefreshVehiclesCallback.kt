/*
 * Forces a vehicle sync in the user account service each time Flutter invokes this handler, and
 * logs the call first.
 */
package com.quavivia.paybyphoneparking.app.ui.features.cvp

import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.utilities.QuaviViaLogger
import com.quavivia.paybyphoneparking.app.ui.features.cvp.MethodCallMarshall.MethodCallListener

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal class OnRefreshVehiclesCallback(private val userAccountService: IUserAccountService) :
    MethodCallListener {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        QuaviViaLogger.debugLog(LogTag.FLUTTER, "OnRefreshVehiclesCallback(): $call")
        // forceSync = true requests a sync even if one has already run, and the empty callback
        // means the sync's completion is ignored here.
        userAccountService.syncVehiclesOnlyOnce(onSyncVehiclesCallback = {}, forceSync = true)
    }
}
