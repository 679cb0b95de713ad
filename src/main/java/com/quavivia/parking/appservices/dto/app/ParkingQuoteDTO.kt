/*
 * A parking quote as its JSON carries it: ids, stall, plate, the priced stay window, duration
 * adjustment, total cost, promotion, cost lines and profile. Four properties are named differently
 * from their keys: parkingStartTime fills startTime, parkingExpiryTime fills expiryTime,
 * parkingDurationAdjustment fills durationAdjustment, and totalCost fills cost, which is a
 * top-level CostDTO with a nullable amount.
 */
package com.quavivia.parking.appservices.dto.app

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.dto.parking.ProfileDTO
import com.quavivia.paybyphoneparking.appservices.enumerations.DurationAdjustmentEnum
import java.util.Date

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class ParkingQuoteDTO(
    @SerializedName("quoteId")
    val quoteId: String?,
    @SerializedName("locationId")
    val locationId: String?,
    @SerializedName("stall")
    val stall: String?,
    @SerializedName("parkingStartTime")
    val startTime: Date?,
    @SerializedName("parkingExpiryTime")
    val expiryTime: Date?,
    @SerializedName("quoteDate")
    val quoteDate: Date?,
    @SerializedName("licensePlate")
    val licensePlate: String?,
    @SerializedName("parkingDurationAdjustment")
    val durationAdjustment: DurationAdjustmentEnum?,
    @SerializedName("totalCost")
    val cost: CostDTO?,
    @SerializedName("promotionApplied")
    val promotionApplied: ParkingQuoteDTO.PromotionDTO?,
    @SerializedName("quoteItems")
    val quoteItems: List<QuoteItemDTO>?,
    @SerializedName("profile")
    val profile: ProfileDTO?,
) {

    /**
     * The promotion on the quote. isSelectedByUser is a non-null Boolean, so it holds only true or
     * false, while id may be null.
     */
    data class PromotionDTO(
        @SerializedName("isSelectedByUser")
        val isSelectedByUser: Boolean,
        @SerializedName("id")
        val id: String?,
    )
}
