package com.quavivia.parking.appservices.services.consents.dto

import com.google.gson.annotations.SerializedName

/**
 * Base class for the consent data of a user.
 * Holds the fields identifying a consent purpose.
 */
open class ConsentBaseDTO {
    /**
     * Subclasses override these with constructor properties; the base defaults stay null.
     */
    @Transient
    @SerializedName("purposeName")
    open val purposeName: String? = null

    @Transient
    @SerializedName("purposeLanguage")
    open val purposeLanguage: String? = null

    @Transient
    @SerializedName("purposeVersion")
    open val purposeVersion: String? = null
}
