package com.quavivia.parking.appservices.dto.payment.processor.v3

import com.google.gson.annotations.SerializedName

/**
 * Represents an individual product.
 */
data class ProductDetailDTO(

    /**
     * The productType of the object that this Purchase Order refers to.
     */
    @SerializedName("productType")
    val productType: PaymentOrderRequestDTO.ProductTypeEnum,

    /**
     * The Id of a product that has already been created, like a Ticket Order Id or a Pass Purchase Order Id.
     */
    @SerializedName("productOrderId")
    val productOrderId: String,

    /**
     * Product ID, like a Parking Session Id or a Pass Item Id.
     */
    @SerializedName("productItemId")
    val productItemId: String

) {
}
