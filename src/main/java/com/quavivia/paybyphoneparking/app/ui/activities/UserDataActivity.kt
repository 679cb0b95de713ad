package com.quavivia.paybyphoneparking.app.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.quavivia.paybyphoneparking.app.ui.fragments.shared.AddEditDeleteVehicleFragment

/**
 * A screen that edits the user's data: it takes or picks a vehicle photo, opens the consent pages
 * and returns to the parking sessions.
 */
abstract class UserDataActivity : Hilt_UserDataActivity() {
    private val takePhotoLauncher = registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let { onPhotoPicked(it) }
    }

    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) takePhotoLauncher.launch(null)
    }

    private val photoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        uri?.let { onPhotoPicked(ImageDecoder.decodeBitmap(ImageDecoder.createSource(contentResolver, it))) }
    }

    /** Opens the terms, privacy and consent pages. */
    val consentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /** Receives the photo taken or picked; the screens that show one override it. */
    open fun onPhotoPicked(bitmap: Bitmap) {
    }

    fun takePhotoOrRequestPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhotoLauncher.launch(null)
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    fun launchPhotoPicker() {
        photoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /** Goes back to the parking sessions, closing the screens above them. */
    fun returnToActiveParkingSessionsView() {
        startActivity(Intent().setClassName(this, "com.quavivia.paybyphoneparking.app.ui.activities.ParkingSessionsActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    /** A photo the camera took (its thumbnail in the "data" extra) goes onto the vehicle form; a cancelled one changes nothing. */
    fun onCameraResult(resultCode: Int, data: Intent, fragment: AddEditDeleteVehicleFragment) {
        if (resultCode != RESULT_OK) return
        @Suppress("DEPRECATION")
        (data.extras?.get("data") as? Bitmap)?.let { fragment.showSelectedVehicleImage(it) }
    }
}
