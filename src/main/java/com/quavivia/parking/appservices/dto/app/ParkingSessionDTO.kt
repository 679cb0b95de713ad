/*
 * A parking session as its JSON describes it: ids and type, the location, start and expiry times,
 * vehicle, rate option, cost, what the session allows next, off-street access and payment details,
 * and any coupon. The explicit imports of the nested types take priority over same-package
 * classes. In this file, LocationDTO and CostDTO therefore mean ParkingSessionDTO.LocationDTO and
 * ParkingSessionDTO.CostDTO, not the top-level inventory LocationDTO or the top-level CostDTO. Two
 * properties are renamed from their keys: accessMedia fills offStreetVehicleAccessStatusDTO and
 * paymentDetails fills offStreetPaymentDetails.
 */
package com.quavivia.parking.appservices.dto.app

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.CostDTO
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.LocationDTO
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.PSQMoneyDTO
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.ParkingSessionCouponDTO
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.RateOptionDTO
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.VehicleDTO
import com.quavivia.parking.appservices.enumerations.ParkingSessionTypeEnum
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetPaymentDetails
import com.quavivia.parking.appservices.services.offstreet.poa.dto.OffStreetVehicleAccessStatusDTO
import java.util.Date

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class ParkingSessionDTO(
    @SerializedName("parkingSessionId")
    val parkingSessionId: String?,
    @SerializedName("type")
    val type: ParkingSessionTypeEnum?,
    @SerializedName("locationId")
    val locationId: String?,
    @SerializedName("location")
    val location: LocationDTO?,
    @SerializedName("startTime")
    val startTime: Date?,
    @SerializedName("stall")
    val stall: String?,
    @SerializedName("expireTime")
    val expireTime: Date?,
    @SerializedName("vehicle")
    val vehicle: VehicleDTO?,
    @SerializedName("rateOption")
    val rateOption: RateOptionDTO?,
    @SerializedName("isStoppable")
    val isStoppable: Boolean?,
    @SerializedName("fpsApplies")
    val fpsApplies: Boolean?,
    @SerializedName("totalCost")
    val totalCost: CostDTO?,
    @SerializedName("isExtendable")
    val isExtendable: Boolean?,
    @SerializedName("isRenewable")
    val isRenewable: Boolean?,
    @SerializedName("renewableAfter")
    val renewableAfter: Date?,
    @SerializedName("accessMedia")
    val offStreetVehicleAccessStatusDTO: OffStreetVehicleAccessStatusDTO?,
    @SerializedName("paymentDetails")
    val offStreetPaymentDetails: OffStreetPaymentDetails?,
    @SerializedName("couponApplied")
    val couponApplied: ParkingSessionCouponDTO?,
) {

    /**
     * The session's location in brief. Its id comes from the key id, not locationId, and
     * fpsApplies can appear here as well as on the session itself, each read separately.
     */
    data class LocationDTO(
        @SerializedName("id")
        val id: String?,
        @SerializedName("vendorLocationId")
        val vendorLocationId: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("address")
        val address: String?,
        @SerializedName("fpsApplies")
        val fpsApplies: Boolean?,
    )

    /**
     * The rate option used, as an id and a type string, both nullable.
     */
    data class RateOptionDTO(
        @SerializedName("rateOptionId")
        val rateOptionId: String?,
        @SerializedName("type")
        val type: String?,
    )

    /**
     * The parked vehicle. The keys id, modernId and countryCode fill vehicleId, vehicleModernId
     * and country, so these property names do not match the JSON.
     */
    data class VehicleDTO(
        @SerializedName("id")
        val vehicleId: String?,
        @SerializedName("modernId")
        val vehicleModernId: String?,
        @SerializedName("licensePlate")
        val licensePlate: String?,
        @SerializedName("type")
        val type: String?,
        @SerializedName("countryCode")
        val country: String?,
        @SerializedName("jurisdiction")
        val jurisdiction: String?,
    )

    /**
     * The session's total cost. amount is a non-null Double here, unlike the nullable amount in
     * the top-level CostDTO and in PSQMoneyDTO.
     */
    data class CostDTO(
        @SerializedName("amount")
        val amount: Double,
        @SerializedName("currency")
        val currency: String?,
    )

    /**
     * A coupon applied to the session: its id, its cap, the amount redeemed, the totals before and
     * after, and when it was applied. appliedDate stays a String rather than a Date, and nothing
     * here parses it or checks that the amounts agree.
     */
    data class ParkingSessionCouponDTO(
        @SerializedName("couponId")
        val couponId: String?,
        @SerializedName("maxRedemptionValue")
        val maxRedemptionValue: PSQMoneyDTO?,
        @SerializedName("redeemedAmount")
        val redeemedAmount: PSQMoneyDTO?,
        @SerializedName("oldTotalSessionCost")
        val oldTotalSessionCost: PSQMoneyDTO?,
        @SerializedName("newTotalSessionCost")
        val newTotalSessionCost: PSQMoneyDTO?,
        @SerializedName("appliedDate")
        val appliedDate: String?,
    )

    /**
     * Money inside a coupon, with amount and currency both nullable.
     */
    data class PSQMoneyDTO(
        @SerializedName("amount")
        val amount: Double?,
        @SerializedName("currency")
        val currency: String?,
    )
}
