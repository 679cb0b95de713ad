/*
 * Base type for geo pictures: an optional bitmap plus a name.
 */
package com.quavivia.parking.appservices.services.images

import android.graphics.Bitmap

abstract class GeoPicture(val bitmap: Bitmap?, val name: String)
