/*
 * Turns a payment order response into a PaymentOrder entity for the given user account, and stores
 * statuses and product type by their enum constant names.
 */
@file:JvmName("PaymentOrderResponseDTOKt")

package com.quavivia.parking.appservices.dto.payment.processor.v3

import com.quavivia.parking.appservices.database.entities.core.PaymentOrder

fun PaymentOrderResponseDTO.toPaymentOrderEntity(userAccountId: String): PaymentOrder {
    return PaymentOrder(
        orderId = orderId,
        userAccountId = userAccountId,
        productOrderId = lastTransaction.productDetail?.productOrderId ?: "",
        productItemId = lastTransaction.productDetail?.productItemId ?: "",
        orderStatus = status.name,
        lastTransactionId = lastTransaction.transactionId,
        lastTransactionStatus = lastTransaction.status.name,
        productType = lastTransaction.productDetail?.productType?.name ?: ""
    )
}
