/*
 * One line of a quote's cost breakdown. The key costAmount fills cost, a top-level CostDTO, and
 * subQuoteItems fills subQuoteItemsDTO.
 */
package com.quavivia.parking.appservices.dto.app

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.dto.app.QuoteItemDTO.SubQuoteItemDTO
import com.quavivia.parking.appservices.enumerations.QuoteItemType

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class QuoteItemDTO(
    @SerializedName("name")
    val name: String?,
    @SerializedName("quoteItemType")
    val quoteItemType: QuoteItemType?,
    @SerializedName("costAmount")
    val cost: CostDTO?,
    @SerializedName("subQuoteItems")
    val subQuoteItemsDTO: List<QuoteItemDTO.SubQuoteItemDTO>?,
) {

    /**
     * A child line with the same name, type and cost as a line but no list of its own, so the
     * breakdown goes at most two levels deep.
     */
    data class SubQuoteItemDTO(
        @SerializedName("name")
        val name: String?,
        @SerializedName("quoteItemType")
        val quoteItemType: QuoteItemType?,
        @SerializedName("costAmount")
        val cost: CostDTO?,
    )
}
