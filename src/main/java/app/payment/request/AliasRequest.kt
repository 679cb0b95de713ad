/*
 * Holds merchant, currency and reference values; the second and third references are optional.
 */
package app.payment.request

data class AliasRequest(
    val merchantId: String,
    val currencyCode: String,
    val refno: String,
    val refno2: String?,
    val refno3: String?,
)
