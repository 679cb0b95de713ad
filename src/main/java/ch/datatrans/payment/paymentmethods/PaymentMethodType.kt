package ch.datatrans.payment.paymentmethods

import androidx.annotation.DrawableRes
import app.text.ResourceText
import app.text.TextValue
import ch.datatrans.payment.R

/**
 * The payment methods the SDK offers, with the backend identifier of each and, for card types, the
 * number prefixes and lengths that the card form checks.
 */
enum class PaymentMethodType(
    val identifier: String,
    val isCreditCard: Boolean,
    @DrawableRes val logo: Int,
    private val titleRes: Int,
    val cvvLength: Int = 0,
    val numberLength: Int = 16,
    val numberSpaces: List<Int> = listOf(4, 8, 12),
    internal val numberPrefixes: List<IntRange> = emptyList(),
    private val aliasSupport: Boolean = true,
    val usesFakeAlias: Boolean = false,
    internal val moduleClass: String? = null,
) {
    VISA("VIS", true, R.drawable.dtpl_logo_visa, R.string.datatrans_sdk_method_visa, 3,
        numberPrefixes = listOf(4..4)),
    MASTERCARD("ECA", true, R.drawable.dtpl_logo_mastercard, R.string.datatrans_sdk_method_mastercard, 3,
        numberPrefixes = listOf(51..55, 2221..2720)),
    AMEX("AMX", true, R.drawable.dtpl_logo_amex, R.string.datatrans_sdk_method_amex, 4, 15, listOf(4, 10),
        numberPrefixes = listOf(34..34, 37..37)),
    KLARNA("KLN", false, R.drawable.dtpl_logo_klarna, R.string.datatrans_sdk_method_klarna,
        aliasSupport = false, moduleClass = "com.klarna.mobile.sdk.api.payments.KlarnaPaymentView"),
    MELRIVEL("MLV", false, R.drawable.dtpl_logo_melrivel, R.string.datatrans_sdk_method_melrivel,
        usesFakeAlias = true),
    SAMSUNG_PAY("SAM", false, R.drawable.dtpl_logo_samsung_pay, R.string.datatrans_sdk_method_samsung_pay,
        aliasSupport = false,
        moduleClass = "com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo"),
    BONCARD("BON", false, R.drawable.dtpl_logo_boncard, R.string.datatrans_sdk_method_boncard,
        aliasSupport = false);

    val title: TextValue get() = ResourceText(titleRes)

    /** The web step shows card pages at the device width, with no extra zoom adjustment. */
    val viewPortAdjustment: String get() = "width=device-width"
    val viewPortWidth: Int get() = 0

    fun hasAliasSupport(): Boolean = aliasSupport

    /** True when the method's code (its outside SDK) is part of this app. */
    internal fun isModuleLoaded(): Boolean =
        moduleClass == null || runCatching { Class.forName(moduleClass) }.isSuccess

    /** True when [number] starts with one of this card type's prefixes. */
    internal fun matchesPrefix(number: String): Boolean = numberPrefixes.any { range ->
        val digits = range.first.toString().length
        number.length >= digits && number.take(digits).toIntOrNull()?.let { it in range } == true
    }

    companion object {
        fun fromIdentifier(identifier: String): PaymentMethodType? =
            entries.firstOrNull { it.identifier == identifier }

        /** Card types among [types] that a number typed so far can still be. */
        internal fun possibleCardTypes(number: String, types: List<PaymentMethodType>): List<PaymentMethodType> =
            if (number.isEmpty()) types.filter { it.isCreditCard }
            else types.filter { it.isCreditCard && it.numberPrefixes.any { range -> prefixPossible(number, range) } }

        private fun prefixPossible(number: String, range: IntRange): Boolean {
            val digits = range.first.toString().length
            val head = number.take(digits)
            if (head.length == digits) return head.toIntOrNull()?.let { it in range } == true
            // A shorter input is possible if some number in the range starts with it.
            return range.any { it.toString().startsWith(head) }
        }
    }
}
