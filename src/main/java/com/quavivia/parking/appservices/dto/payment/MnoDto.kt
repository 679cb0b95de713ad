/*
 * Maps a payment account's JSON onto a class whose raw id and creation status stay nullable, while
 * the two overrides hand non-null values to code that works through the base type.
 */
package com.quavivia.parking.appservices.dto.payment

import com.google.gson.annotations.SerializedName

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class MnoDto(
    @SerializedName("paymentAccountId")
    val _id: String?,
    @SerializedName("creationStatus")
    val _creationStatus: CreationStatusDTO?,
    @SerializedName("accountType")
    val accountType: String?,
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("operator")
    val operator: String?,
    @SerializedName("expiryMonth")
    val expiryMonth: String?,
    @SerializedName("expiryYear")
    val expiryYear: String?,
    @SerializedName("paymentScope")
    val paymentScope: String?,
    @SerializedName("createdOn")
    val createdOn: String?,
) : PaymentAccountBaseDto() {

    /**
     * Falls back to an empty string when the JSON had no paymentAccountId or held null there.
     */
    override val paymentAccountId: String
        get() = _id.orEmpty()

    /**
     * A missing creationStatus becomes the shared CreationStatusDTO.empty, all three of whose
     * fields are null.
     */
    override val creationStatus: CreationStatusDTO
        get() = _creationStatus ?: CreationStatusDTO.empty
}
