/*
 * Holds the server-reported liveness of the FPS and the features it offers. It has value equality:
 * two statuses are equal when the online flag matches and the feature lists match element by
 * element in order.
 */
package com.quavivia.parking.appservices.dto.fps

import com.google.gson.annotations.SerializedName
import com.quavivia.paybyphoneparking.appservices.enumerations.FPSCapabilityEnum

/**
 * App-data layer model. Defined the representation of fps status instance fetched from the web service .
 *
 */
class FpsStatus(
    @SerializedName("isAlive")
    val isOnline: Boolean,
    @SerializedName("availableFeatures")
    val features: List<AvailableFeatureDTO>
) {

    override fun toString(): String {
        return "FpsStatus(isOnline=$isOnline, features=$features)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FpsStatus) return false
        if (isOnline != other.isOnline) return false
        if (features != other.features) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from 1 or 0 for the flag and folds in the list hash with a multiplier of 31,
        // using the same fields that equals compares.
        var result = if (isOnline) 1 else 0
        result = 31 * result + features.hashCode()
        return result
    }

    class AvailableFeatureDTO {

        /**
         * Gson sets this by reflection. Calling toString, equals or hashCode before it is set
         * throws UninitializedPropertyAccessException.
         */
        @SerializedName("feature")
        lateinit var feature: FPSCapabilityEnum
            private set

        override fun toString(): String {
            return "AvailableFeatureDTO(feature=$feature)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AvailableFeatureDTO) return false
            if (feature != other.feature) return false
            return true
        }

        override fun hashCode(): Int {
            return feature.hashCode()
        }
    }
}
