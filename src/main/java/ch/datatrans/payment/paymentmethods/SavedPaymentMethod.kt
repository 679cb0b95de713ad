package ch.datatrans.payment.paymentmethods

import android.content.Context

/**
 * A payment method saved earlier (an alias), which the user can pay with again.
 */
open class SavedPaymentMethod(
    val type: PaymentMethodType,
    val alias: String,
    val maskedNumber: String? = null,
) {
    fun getLogo(context: Context): Int = type.logo

    fun getDisplayTitle(context: Context): String =
        listOfNotNull(type.title.resolve(context), maskedNumber).joinToString(" ")

    fun getAccessibilityTitle(context: Context): String = getDisplayTitle(context)
}
