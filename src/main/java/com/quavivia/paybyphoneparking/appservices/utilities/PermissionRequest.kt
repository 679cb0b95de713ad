/*
 * Builds a chained permission request for an activity. The caller sets the permission and request
 * code, registers the grant, deny and request callbacks, then calls build. build grants at once
 * below API 23 or when every permission is held. Otherwise it passes itself and the rationale flag
 * to the request callback, which can call request. The activity's permission result then goes to
 * handle, which matches the stored request code and fires grant or deny.
 */
package com.quavivia.paybyphoneparking.appservices.utilities

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT

import androidx.core.app.ActivityCompat

class PermissionRequest internal constructor(private val activity: Activity) {
    private lateinit var permissionArray: Array<String>
    private var requestCode = 0
    private lateinit var funGrant: () -> Unit
    private lateinit var funDeny: () -> Unit
    private lateinit var funRequest: (PermissionRequest, Boolean) -> Unit

    fun withPermission(permission: String, requestCode: Int): PermissionRequest{
        return withPermission(arrayOf(permission), requestCode)
    }

    private fun withPermission(permissionArray: Array<String>, requestCode: Int): PermissionRequest {
        // An empty array throws IllegalArgumentException, so build can rely on a first element.
        require(permissionArray.isNotEmpty())
        this.permissionArray = permissionArray
        this.requestCode = requestCode
        return this
    }

    fun onGrant(block: () -> Unit): PermissionRequest {
        funGrant = block
        return this
    }

    fun onDeny(block: () -> Unit): PermissionRequest {
        funDeny = block
        return this
    }

    fun onRequest(block: (PermissionRequest, Boolean) -> Unit): PermissionRequest {
        funRequest = block
        return this
    }

    fun build(): PermissionRequest {
        check(permissionArray.isNotEmpty())

        // Only the first permission is logged and checked for rationale, even when several are
        // set.
        val permission = permissionArray.first()

        if (SDK_INT < Build.VERSION_CODES.M) {
            QuaviViaLogger.debugLog("Permission", "build - funGrant - SDK_INT < 23: $permission")
            funGrant()
            return this
        }

        if (Permission.isGranted(activity, permissionArray)) {
            QuaviViaLogger.debugLog("Permission", "build - funGrant - permission: $permission")
            funGrant()
        } else {
            // The flag tells the request callback whether the system advises explaining the
            // permission before asking again.
            val shouldRequest = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            QuaviViaLogger.debugLog("Permission", "build - funRequest - permission: $permission")
            funRequest.invoke(this, shouldRequest)

            return this
        }

        return this
    }

    fun request(): PermissionRequest {
        ActivityCompat.requestPermissions(activity, permissionArray, requestCode)
        return this
    }

    fun handle(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
        if (this.requestCode == requestCode) {
            // Only the first result decides the outcome. An empty result array or a different
            // request code returns false, so the caller can pass the result on elsewhere.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                QuaviViaLogger.debugLog("Permission", "handle - funGrant - permission: ${permissions.firstOrNull()}")
                funGrant.invoke()
                return true

            } else if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                QuaviViaLogger.debugLog("Permission", "handle - funDeny - permission: ${permissions.firstOrNull()}")
                funDeny.invoke()
                return true
            }
        }

        return false
    }
}
