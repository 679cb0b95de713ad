package com.quavivia.parking.appservices.dto.rokt

/** The offer placement the app will ask for next: the attributes sent with it, and whether to show it at all. */
data class RoktAdRequestDto(
    val attributes: HashMap<String, String>,
    val showAd: Boolean,
) {
    companion object {
        /** No attributes, nothing to show. */
        fun empty(): RoktAdRequestDto = RoktAdRequestDto(hashMapOf(), false)
    }
}
