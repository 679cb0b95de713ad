package app.payment.request

import java.math.BigDecimal
import java.util.Currency

/**
 * What the backend says a transaction is for: merchant, reference and amount in minor units.
 */
internal data class AmountInfo(
    val merchantId: String,
    val refno: String,
    val amount: Long,
    val currency: String,
) {
    /** The amount as shown on the pay button and in the title, e.g. "CHF 12.50". */
    val formattedAmount: String
        get() {
            val digits = runCatching { Currency.getInstance(currency).defaultFractionDigits }.getOrDefault(2)
            return "$currency ${BigDecimal.valueOf(amount, digits.coerceAtLeast(0)).toPlainString()}"
        }
    val formatted: String get() = formattedAmount
    val label: String get() = formattedAmount
}
