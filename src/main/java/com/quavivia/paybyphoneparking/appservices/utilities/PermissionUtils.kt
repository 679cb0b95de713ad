/*
 * Keeps the stored location-permission UI state in line with whether the app holds fine or coarse
 * location permission, and offers checks for either. Holding either permission stores Allowed.
 * Lacking both stores Denied, except in the two asking states, which are kept.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import android.Manifest
import android.content.Context

import com.quavivia.paybyphoneparking.appservices.context.AndroidClientContext
import com.quavivia.paybyphoneparking.appservices.enumerations.PermissionUIStateEnum

object PermissionUtils {
    @JvmStatic
    fun updateLocationPermissionState(context: Context) {
        val userDefaultsRepository = AndroidClientContext.INSTANCE.userDefaultsRepository
        if (hasLocationPermission(context)) {
            userDefaultsRepository.permissionLocationState = PermissionUIStateEnum.Allowed
        } else {
            val permissionLocationState = userDefaultsRepository.permissionLocationState
            // States before and right after asking are kept as they are
            if (permissionLocationState != PermissionUIStateEnum.BeforeAsking && permissionLocationState != PermissionUIStateEnum.AfterAsking) {
                userDefaultsRepository.permissionLocationState = PermissionUIStateEnum.Denied
            }
        }
    }

    @JvmStatic
    fun debug(message: String, stateOld: PermissionUIStateEnum, stateNew: PermissionUIStateEnum) {
        // Only logs; it changes no stored state.
        QuaviViaLogger.debugLog("Permission", "$message, stateOld: $stateOld, stateNew: $stateNew")
    }

    @JvmStatic
    fun hasFineLocationPermission(context: Context): Boolean {
        // Checks fine location only, so a coarse-only grant gives false here, while
        // hasLocationPermission(context) gives true.
        return hasLocationPermission(context, false)
    }

    @JvmStatic
    private fun hasLocationPermission(context: Context, isCoarseLocation: Boolean): Boolean
    {
        val permission =
            if (isCoarseLocation) Manifest.permission.ACCESS_COARSE_LOCATION
            else Manifest.permission.ACCESS_FINE_LOCATION

        return Permission.isGranted(context, permission)
    }

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean{
        // Fine is checked first; coarse is checked only when fine is missing.
        return hasLocationPermission(context, false) || hasLocationPermission(context, true)
    }
}
