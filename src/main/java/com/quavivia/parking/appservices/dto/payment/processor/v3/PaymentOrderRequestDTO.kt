/*
 * Models a payment order request body as Gson serializes it. It holds an amount, product detail,
 * the paying member, the receiving vendor, an order id, a request kind and two settle times kept
 * as strings. Payor and Payee are nested value types whose equality feeds the outer equals and
 * hashCode, so two requests match only when every nested field matches.
 */
package com.quavivia.parking.appservices.dto.payment.processor.v3

import com.google.gson.annotations.SerializedName
import com.quavivia.parking.appservices.dto.parking.PaymentMethodDTO

/**
 * The JSON keys for the settle times carry a Utc suffix that the property names lack, so the wire
 * names come only from the SerializedName annotations.
 */
class PaymentOrderRequestDTO(

    @SerializedName("amount") val amount: AmountDTO,

    @SerializedName("productDetail") val productDetail: ProductDetailDTO,

    @SerializedName("payor") val payor: Payor,

    @SerializedName("orderId") val orderId: String,

    @SerializedName("requestType") val requestType: RequestTypeEnum,

    @SerializedName("scheduledSettleTimeUtc") val scheduleSettleTime: String,

    @SerializedName("scheduledSettleCutOffTimeUtc") val scheduledSettleCutOffTime: String,

    @SerializedName("payee") val payee: Payee

) {
    /**
     * Selects which operation the processor is asked to perform on this order; Gson writes the
     * name given in each annotation.
     */
    enum class RequestTypeEnum {
        @SerializedName("SchedulePayment")
        SchedulePayment,

        @SerializedName("ProcessPayment")
        ProcessPayment,

        @SerializedName("RefundPayment")
        RefundPayment
    }

    /**
     * These are the product kinds named by the API; Payee keeps its product as a plain string, so
     * these constants are not tied to it by type.
     */
    enum class ProductTypeEnum {
        @SerializedName("ParkingPayOnExit")
        ParkingPayOnExit,

        @SerializedName("Insurance")
        Insurance,
    }

    /**
     * Identifies who pays: a member id, an optional payment method and an account scope string.
     */
    class Payor(

        @SerializedName("memberId") val memberId: String,

        @SerializedName("paymentMethod") val paymentMethod: PaymentMethodDTO?,

        @SerializedName("paymentAccountScope") val paymentAccountScope: String

    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Payor) return false

            if (memberId != other.memberId) return false
            // paymentMethod may be null; == treats two nulls as equal, and hashCode gives null a
            // 0.
            if (paymentMethod != other.paymentMethod) return false
            if (paymentAccountScope != other.paymentAccountScope) return false

            return true
        }

        override fun hashCode(): Int {
            var result = memberId.hashCode()
            result = 31 * result + (paymentMethod?.hashCode() ?: 0)
            result = 31 * result + paymentAccountScope.hashCode()
            return result
        }

        override fun toString(): String {
            return "Payor(memberId=$memberId, paymentMethod=$paymentMethod, paymentAccountScope=$paymentAccountScope)"
        }
    }

    /**
     * Identifies who is paid; when product is omitted, it defaults to ParkingPayOnExit, the same
     * text as the ProductTypeEnum constant.
     */
    class Payee(

        @SerializedName("vendorId") val vendorId: String,

        @SerializedName("product") val product: String = "ParkingPayOnExit"

    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Payee) return false

            if (vendorId != other.vendorId) return false
            if (product != other.product) return false

            return true
        }

        override fun hashCode(): Int {
            var result = vendorId.hashCode()
            result = 31 * result + product.hashCode()
            return result
        }

        override fun toString(): String {
            return "Payee(vendorId=$vendorId, product=$product)"
        }
    }

    /**
     * Compares all eight fields and relies on the nested types' own equals for amount,
     * productDetail, payor and payee.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentOrderRequestDTO) return false

        if (amount != other.amount) return false
        if (productDetail != other.productDetail) return false
        if (payor != other.payor) return false
        if (orderId != other.orderId) return false
        if (requestType != other.requestType) return false
        if (scheduleSettleTime != other.scheduleSettleTime) return false
        if (scheduledSettleCutOffTime != other.scheduledSettleCutOffTime) return false
        if (payee != other.payee) return false

        return true
    }

    /**
     * Hashes the same eight fields in the same order as equals, so equal requests hash alike.
     */
    override fun hashCode(): Int {
        var result = amount.hashCode()
        result = 31 * result + productDetail.hashCode()
        result = 31 * result + payor.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + requestType.hashCode()
        result = 31 * result + scheduleSettleTime.hashCode()
        result = 31 * result + scheduledSettleCutOffTime.hashCode()
        result = 31 * result + payee.hashCode()
        return result
    }

    override fun toString(): String {
        return "PaymentOrderRequestDTO(amount=$amount, productDetail=$productDetail, payor=$payor, orderId=$orderId, requestType=$requestType, scheduleSettleTime=$scheduleSettleTime, scheduledSettleCutOffTime=$scheduledSettleCutOffTime, payee=$payee)"
    }
}
