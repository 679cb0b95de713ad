package com.quavivia.parking.appservices.services.images

import android.graphics.Bitmap

/** A geo picture downloaded for the user's position. */
class RemoteGeoPicture(bitmap: Bitmap?, name: String) : GeoPicture(bitmap, name) {
    override fun toString(): String = "RemoteGeoPicture(name=$name, hasBitmap=${bitmap != null})"
}

/** The picture bundled with the app for a country. */
class LocalGeoPicture(bitmap: Bitmap?, name: String) : GeoPicture(bitmap, name) {
    override fun toString(): String = "LocalGeoPicture(name=$name, hasBitmap=${bitmap != null})"
}
