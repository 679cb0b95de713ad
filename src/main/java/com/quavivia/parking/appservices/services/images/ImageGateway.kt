/*
 * Declares a Retrofit endpoint that posts an image metadata request to the image search path and
 * suspends until the reply is read into a metadata response.
 */
package com.quavivia.parking.appservices.services.images

import com.quavivia.parking.appservices.annotations.AuthorizationTokenNotRequired
import com.quavivia.parking.appservices.services.images.dtos.ImageMetadataRequestDTO
import com.quavivia.parking.appservices.services.images.dtos.ImageMetadataResponseDTO
import retrofit2.http.Body
import retrofit2.http.POST

interface ImageGateway {

    /**
     * Marks this request as one sent without an authorization token.
     */
    @AuthorizationTokenNotRequired
    @POST(value = "/api/images/search")
    suspend fun getBackgroundImageInfo(@Body imageMetadataRequestDTO: ImageMetadataRequestDTO): ImageMetadataResponseDTO

}
