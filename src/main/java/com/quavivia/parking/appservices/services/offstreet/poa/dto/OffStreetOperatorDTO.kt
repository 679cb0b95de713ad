/*
 * Gson-mapped shape of an off-street operator: its id, an optional pedestrian code, its localized
 * names and its country list.
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto

import com.google.gson.annotations.SerializedName

/**
 * The JSON "name" field arrives as a list of key/value entries, not as a single string.
 */
data class OffStreetOperatorDTO(

    @SerializedName("id")
    val id:String,

    @SerializedName("pedestrianCode")
    val pedestrianCode:String?,

    @SerializedName("name")
    val operatorLocaleNames:List<OffStreetOperatorLocaleNameDTO>?,

    @SerializedName("countries")
    val countries:List<String>?

) {

    /**
     * One name entry: the JSON "key" is held as language, and its name may be null.
     */
    data class OffStreetOperatorLocaleNameDTO(

        @SerializedName("key")
        val language:String,

        @SerializedName("value")
        val localizedName:String?

    )
}
