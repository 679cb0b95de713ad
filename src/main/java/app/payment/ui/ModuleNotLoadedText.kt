/*
 * An error text that fills the module-not-loaded message with the payment method's title, both
 * resolved against the Context passed to resolve.
 */
package app.payment.ui

import android.content.Context

import app.text.TextValue

import ch.datatrans.payment.R
import ch.datatrans.payment.paymentmethods.PaymentMethodType

internal class ModuleNotLoadedText(
    val paymentMethod: PaymentMethodType,
) : TextValue {

    override fun resolve(context: Context): String =
        context.getString(
            R.string.datatrans_sdk_error_message_payment_method_module_not_loaded,
            paymentMethod.title.resolve(context)
        )
}
