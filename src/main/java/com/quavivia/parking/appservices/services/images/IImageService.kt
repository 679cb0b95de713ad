package com.quavivia.parking.appservices.services.images

import android.graphics.Bitmap
import com.quavivia.parking.appservices.services.corporate.model.CorpParkerProfile
import com.quavivia.parking.appservices.services.images.dtos.ImageMetadataRequestDTO
import kotlinx.coroutines.flow.StateFlow

interface IImageService {
    fun initialize()
    suspend fun downloadBusinessProfileImage(profiles: List<CorpParkerProfile>)

    /**
     * Make sure that `getOrFetchGeoPicture` is call first in our View Model after of that you could get the updated object from this state.
     */
    val backgroundImage: StateFlow<GeoPicture?>
    /**
     * Also updates backgroundImage with the returned picture, so call it before reading that
     * state.
     */
    suspend fun getOrFetchGeoPicture(imageMetadataRequestDTO: ImageMetadataRequestDTO): GeoPicture
    fun getProfileImage(profileId: String, url: String, replace: Boolean): Bitmap?
}
