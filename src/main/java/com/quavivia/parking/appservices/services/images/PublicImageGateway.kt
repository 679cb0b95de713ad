package com.quavivia.parking.appservices.services.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads public pictures (the geo pictures' image URLs), which need no authorisation and no
 * app headers.
 */
class PublicImageGateway {

    private val client by lazy { OkHttpClient() }

    /** The picture at [url], or null when it can't be fetched or decoded. */
    fun getBackgroundImage(url: String): Bitmap? =
        runCatching {
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) null
                else response.body?.byteStream()?.use { BitmapFactory.decodeStream(it) }
            }
        }.getOrNull()
}
