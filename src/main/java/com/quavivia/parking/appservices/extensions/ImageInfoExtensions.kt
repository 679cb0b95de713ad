@file:JvmName("ImageInfoExtensions")

package com.quavivia.parking.appservices.extensions

import java.net.URI

/**
 * The file guid of a picture: the first segment of its URL's path ("/abc123/pic.jpg" gives
 * "abc123"); "" when the URL can't be read or has no such segment.
 */
fun getFileGuidFromImageInfo(imageUrl: String): String {
    val path = runCatching { URI(imageUrl).path }.getOrNull() ?: return ""
    val segments = path.trim('/').split('/')
    return if (segments.size >= 2) segments[0] else ""
}
