package com.quavivia.parking.appservices.extensions

import android.graphics.Bitmap

/** Bitmap helpers of the app services. */
object BitmapFactory {

    /** Size of the business-profile icons, in pixels. */
    private const val PROFILE_IMAGE_SIZE = 128

    /** The picture scaled to fit a square of [PROFILE_IMAGE_SIZE], keeping its proportions. */
    @JvmStatic
    fun resizeProfileImage(bitmap: Bitmap): Bitmap {
        val scale = PROFILE_IMAGE_SIZE.toFloat() / maxOf(bitmap.width, bitmap.height, 1)
        if (scale >= 1f) return bitmap
        return Bitmap.createScaledBitmap(
            bitmap,
            maxOf(1, (bitmap.width * scale).toInt()),
            maxOf(1, (bitmap.height * scale).toInt()),
            true
        )
    }
}
