/*
 * Declares image lookups: a location-based background picture sized to the screen, returned in a
 * GeopicsResponseDTO, and a profile bitmap that may be null.
 */
package com.quavivia.paybyphoneparking.appservices.services

import android.graphics.Bitmap
import com.quavivia.paybyphoneparking.appservices.dto.app.GeopicsResponseDTO

interface IImageService {
    fun getBackgroundImage(city: String, state: String, countryAbbreviation: String, screenWidth: Int, screenHeight: Int, currentLocationLongitude: String, currentLocationLatitude: String): GeopicsResponseDTO
    fun getProileImage(profileId: String, urlString: String, replaceCachedImage: Boolean): Bitmap?
}
