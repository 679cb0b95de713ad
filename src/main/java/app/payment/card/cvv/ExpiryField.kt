package app.payment.card.cvv

import java.time.YearMonth

/** The expiry date input, "MM/YY" or "MMYY". */
internal class ExpiryField(var text: String) {
    private val digits get() = text.filter(Char::isDigit)
    val month: Int? get() = digits.takeIf { it.length == 4 }?.take(2)?.toInt()?.takeIf { it in 1..12 }
    val year: Int? get() = digits.takeIf { it.length == 4 }?.drop(2)?.toInt()?.plus(2000)

    /** A complete date that is this month or later. */
    fun isValid(now: YearMonth = YearMonth.now()): Boolean {
        val m = month ?: return false
        val y = year ?: return false
        return !YearMonth.of(y, m).isBefore(now)
    }
}
