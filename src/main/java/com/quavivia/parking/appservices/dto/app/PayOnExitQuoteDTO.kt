package com.quavivia.parking.appservices.dto.app

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.database.entities.core.ParkingQuote
import com.quavivia.parking.appservices.enumerations.OperationLatestStatusEnum
import java.util.Date

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class PayOnExitQuoteDTO(
    @SerializedName("itemId")
    val itemId: String?,
    @SerializedName("licencePlate")
    val licencePlate: String?,
    @SerializedName("locationId")
    val locationId: String?,
    @SerializedName("memberId")
    val memberId: String?,
    @SerializedName("operationLatestStatus")
    val operationLatestStatus: OperationLatestStatusEnum?,
    @SerializedName("operationLatestStatusError")
    val operationLatestStatusError: String?,
    @SerializedName("operationLatestStatusTime")
    val operationLatestStatusTime: Date?,
    @SerializedName("parkingExpiryTime")
    val parkingExpiryTime: Date?,
    @SerializedName("parkingStartTime")
    val parkingStartTime: Date?,
    @SerializedName("paymentMode")
    val paymentMode: String?,
    @SerializedName("quoteDate")
    val quoteDate: Date?,
    @SerializedName("quoteId")
    val quoteId: String?,
    @SerializedName("quoteItems")
    val quoteItems: List<QuoteItemDTO>?,
    @SerializedName("totalCost")
    val totalCost: MonetaryValueDTO?,
    @SerializedName("vehicleId")
    val vehicleId: String?,
)

/** The quote as the app stores it, under the server's quote id. */
fun PayOnExitQuoteDTO.asParkingQuote(): ParkingQuote = ParkingQuote(
    parkingQuoteId = quoteId ?: "",
    amount = totalCost?.amount ?: 0.0,
    currencyCode = totalCost?.currency?.name ?: "",
    expiryTime = parkingExpiryTime ?: Date(),
    licensePlate = licencePlate ?: "",
    quoteDate = quoteDate ?: Date(),
    location = locationId ?: "",
    startTime = parkingStartTime ?: Date(),
    vehicleId = vehicleId,
    itemId = itemId,
    operationLatestStatus = operationLatestStatus?.name
)
