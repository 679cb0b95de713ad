/*
 * Handles a Flutter method call that replaces a vehicle's stored image. The call's map arguments
 * supply a vehicle id and raw image bytes. These are decoded into a bitmap on the IO dispatcher
 * inside the lifecycle scope. The matching vehicle is then looked up in the locally cached user
 * account and its image is saved as a PNG.
 */
package com.quavivia.paybyphoneparking.app.ui.features.cvp

import android.content.Context
import android.graphics.BitmapFactory

import androidx.lifecycle.LifecycleCoroutineScope

import com.quavivia.parking.appservices.database.entities.core.saveImageFileAsPNG
import com.quavivia.parking.appservices.logging.LogTag
import com.quavivia.parking.appservices.services.IUserAccountService
import com.quavivia.parking.appservices.utilities.QuaviViaLogger

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnUpdateVehicleImageCallback(
    context: Context,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val userAccountService: IUserAccountService
) : MethodCallMarshall.MethodCallListener {
    /**
     * The application context is kept because the save runs in a background coroutine after
     * onMethodCall returns.
     */
    private val appContext = context.applicationContext

    companion object {
        object JsonFields {
            const val VehicleId = "vehicleId"
            const val ImageData = "imageData"
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // If the arguments are not a map, the call is ignored.
        val methodArguments = call.arguments as? Map<*, *> ?: return
        QuaviViaLogger.debugLog(
            LogTag.FLUTTER,
            "UpdateVehicleImageCallback(): ${JsonFields.VehicleId}=${methodArguments[JsonFields.VehicleId]}"
        )

        lifecycleScope.launch(Dispatchers.IO) {
            // A missing or non-string vehicle id ends the coroutine quietly.
            val vehicleId = methodArguments[JsonFields.VehicleId] as? String ?: return@launch

            try {
                // Missing image bytes, no cached account or an unknown vehicle id each end the
                // work without saving.
                val imageData = methodArguments[JsonFields.ImageData] as? ByteArray ?: return@launch
                val bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
                val vehicle =
                    userAccountService.getUserAccount_fromLocalCache()?.vehicleForVehicleId(vehicleId)
                        ?: return@launch

                vehicle.saveImageFileAsPNG(appContext, bitmap)
            } catch (t: Throwable) {
                QuaviViaLogger.sendLog(
                    LogTag.FLUTTER,
                    t,
                    "OnUpdateVehicleImageCallback($vehicleId)"
                )
            }
        }
    }
}
