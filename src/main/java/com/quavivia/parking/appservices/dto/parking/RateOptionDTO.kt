/*
 * Describes one rate option as Gson reads it from JSON, where rateOptionId is the only
 * non-nullable property and every other field may be absent. Several JSON keys map to properties
 * with other names (name, type, fps, renewalParking), duration values reuse DurationDTO, and
 * renewal rules sit in two nested classes.
 */
package com.quavivia.parking.appservices.dto.parking

import com.google.gson.annotations.SerializedName
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum

/**
 * maxStayEndTime, eligibilityEndDate and acceptedTimeUnits stay raw strings here, so any caller
 * needing times or units must parse them itself.
 */
data class RateOptionDTO(
    @SerializedName("rateOptionId")
    val rateOptionId: String,

    @SerializedName("name")
    val eligibilityName: String?,

    @SerializedName("type")
    val eligibilityType: String?,

    @SerializedName("effectiveMaxStayDuration")
    val effectiveMaxStayDuration: DurationDTO?,

    @SerializedName("maxStayStatus")
    val maxStayStatus: String?,

    @SerializedName("acceptedTimeUnits")
    val acceptedTimeUnits: List<String>?,

    @SerializedName("maxStayEndTime")
    val maxStayEndTime: String?,

    @SerializedName("restrictionPeriods")
    val restrictionPeriods: List<RestrictionPeriodDTO>?,

    @SerializedName("areas")
    val areas: List<String>?,

    @SerializedName("fps")
    val fpsStatusAsString: String?,

    @SerializedName("timeSteps")
    val timeSteps: List<DurationDTO>?,

    @SerializedName("availablePromotions")
    val availablePromotions: List<AvailablePromotionDTO>?,

    @SerializedName("eligibilityEndDate")
    val eligibilityEndDate: String?,

    @SerializedName("renewalParking")
    val renewalParkingDTO: RenewalParkingDTO?,

    @SerializedName("profile")
    val profile: ProfileDTO?
) {
    /**
     * isAllowed is a plain Boolean, while the window that bounds renewal may be null.
     */
    data class RenewalParkingDTO(
        @SerializedName("isAllowed")
        val isAllowed: Boolean,

        @SerializedName("window")
        val windowDTO: RenewalParkingWindowDTO?
    )

    /**
     * The window length is a quantity of TimeUnitEnum units, so Gson must match the JSON unit
     * string to a constant of that enum.
     */
    data class RenewalParkingWindowDTO(
        @SerializedName("quantity")
        val quantity: Int,

        @SerializedName("unit")
        val unit: TimeUnitEnum
    )
}
