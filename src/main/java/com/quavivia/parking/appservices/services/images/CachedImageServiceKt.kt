/*
 * Shared image-service log tag, exposed to Java under this class name.
 */
@file:JvmName("CachedImageServiceKt")

package com.quavivia.parking.appservices.services.images

import com.quavivia.parking.appservices.logging.LogTag

internal val TAG = LogTag.IMAGE_SERVICE.tag
