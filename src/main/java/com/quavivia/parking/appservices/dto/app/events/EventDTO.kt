/*
 * A flat, all-nullable event record read from JSON, covering a type name, failure and gateway
 * details, parking session and segment times, vendor and location ids, vehicle, order and amount.
 * The type name sits under the key $type, and the backslash stops Kotlin from reading it as a
 * string template. Several properties are renamed from their keys: parkingSegmentId to segmentId,
 * stopDateTime to parkingStopDate, and userAccountId to accountNumber. decodedChallengeQuestion
 * Base64-decodes challengeQuestion on every read and reads the bytes as UTF-8. It gives null when
 * the question is null, and android.util.Base64 throws IllegalArgumentException on malformed
 * input.
 */
package com.quavivia.parking.appservices.dto.app.events

import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.util.Date

/** Written from its Gson adapter: the fields, their JSON names and their order. */
data class EventDTO(
    @SerializedName("\$type")
    val type: String?,
    @SerializedName("failureReason")
    val failureReason: String?,
    @SerializedName("gatewayHtml")
    val gatewayHtml: String?,
    @SerializedName("challengeQuestion")
    val challengeQuestion: String?,
    @SerializedName("paymentOrderId")
    val paymentOrderId: String?,
    @SerializedName("parkingSessionId")
    val parkingSessionId: String?,
    @SerializedName("parkingSegmentId")
    val segmentId: Long?,
    @SerializedName("startTime")
    val startTime: Date?,
    @SerializedName("expireTime")
    val expireTime: Date?,
    @SerializedName("oldExpiryTime")
    val oldExpiryTime: Date?,
    @SerializedName("newExpiryTime")
    val newExpiryTime: Date?,
    @SerializedName("stopDateTime")
    val parkingStopDate: Date?,
    @SerializedName("vendorId")
    val vendorId: Int?,
    @SerializedName("userAccountId")
    val accountNumber: String?,
    @SerializedName("vehicle")
    val vehicle: EventDTO.VehicleDTO?,
    @SerializedName("locationId")
    val locationId: Int?,
    @SerializedName("stall")
    val stall: String?,
    @SerializedName("vendorLocationId")
    val vendorLocationId: String?,
    @SerializedName("orderId")
    val orderId: String?,
    @SerializedName("amount")
    val amount: EventDTO.EventFinalAmountDTO?,
) {

    /** The challenge question, decoded from its Base64 form. */
    internal val decodedChallengeQuestion: String?
        @JvmName("getDecodedChallengeQuestion\$appservices_release")
        get() = challengeQuestion?.let { String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8) }


    /**
     * The event's amount, stored under the key amount, so the JSON nests an amount inside amount;
     * both values may be null.
     */
    data class EventFinalAmountDTO(
        @SerializedName("amount")
        val amount: Double?,
        @SerializedName("currency")
        val currency: String?,
    )

    /**
     * The event's vehicle: plate, jurisdiction and type only, unlike ParkingSessionDTO.VehicleDTO,
     * which also holds ids and a country.
     */
    data class VehicleDTO(
        @SerializedName("licensePlate")
        val licensePlate: String?,
        @SerializedName("jurisdiction")
        val jurisdiction: String?,
        @SerializedName("type")
        val type: String?,
    )

    /**
     * A vehicle shape that holds id and countryCode in addition to the plate, jurisdiction and
     * type that VehicleDTO holds.
     */
    data class EventVehicleDTO(
        @SerializedName("id")
        val id: String?,
        @SerializedName("licensePlate")
        val licensePlate: String?,
        @SerializedName("countryCode")
        val countryCode: String?,
        @SerializedName("jurisdiction")
        val jurisdiction: String?,
        @SerializedName("type")
        val type: String?,
    )
}
