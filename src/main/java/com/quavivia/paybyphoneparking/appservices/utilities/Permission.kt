package com.quavivia.paybyphoneparking.appservices.utilities

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

/**
 * Runs runtime permission checks and starts a PermissionRequest chain bound to an activity.
 */
object Permission {
    @JvmStatic
    fun withActivity(activity: Activity): PermissionRequest {
        return PermissionRequest(activity)
    }

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun isGranted(activity: Activity, permissionArray: Array<String>): Boolean {
        // Returns false at the first permission not granted, so an empty array counts as granted.
        permissionArray.forEach { permission ->
            if (!isGranted(activity, permission)) {
                return false
            }
        }
        return true
    }
}
