/*
 * Holds the typed CVV, which is valid at exactly the expected length, three by default.
 */
package app.payment.card.cvv

data class CreditCardCVVModel(var cvv: String, val cvvLength: Int = 3) {

    val valid get() = cvv.length == cvvLength
}
