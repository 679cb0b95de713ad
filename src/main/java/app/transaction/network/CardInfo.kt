package app.transaction.network

/** A card number with optional expiry, as the backend sends it ("cardno") or the form collects it. */
internal data class CardInfo(
    val number: String,
    val expiryMonth: Int? = null,
    val expiryYear: Int? = null,
)
