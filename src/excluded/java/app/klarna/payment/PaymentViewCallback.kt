package app.klarna.payment

import com.klarna.mobile.sdk.api.payments.KlarnaPaymentViewCallback

/**
 * Klarna payment view callback bound to a [KlarnaFragment].
 */
internal class PaymentViewCallback(
    val fragment: KlarnaFragment,
) : KlarnaPaymentViewCallback {}
