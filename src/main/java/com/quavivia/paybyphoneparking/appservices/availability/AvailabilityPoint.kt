/*
 * Holds one map position, possibly null, with its integer probability rank.
 */
package com.quavivia.paybyphoneparking.appservices.availability

import com.google.android.gms.maps.model.LatLng

data class AvailabilityPoint(val coords : LatLng?, val probability: Int)
