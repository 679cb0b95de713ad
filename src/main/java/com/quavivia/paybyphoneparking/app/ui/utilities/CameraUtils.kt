package com.quavivia.paybyphoneparking.app.ui.utilities

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.core.content.ContextCompat

/** Written from its callers: the camera permission checks of the screens that scan or take photos. */
object CameraUtils {
    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** The answer to a camera permission request: granted when its first result is. */
    @JvmStatic
    fun isPermissionGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

    /** Opens the camera; the photo comes back to [activity]'s onActivityResult under request code 2457. */
    @JvmStatic
    fun takePhoto(activity: Activity) {
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2457)
    }
}
