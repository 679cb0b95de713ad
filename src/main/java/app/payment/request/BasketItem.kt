/*
 * Describes one basket article with optional prices, quantity and text fields, and turns it into
 * request parameters. Keys carry the article's index so that the maps of several articles can be
 * merged without collisions. isEmpty lets callers spot articles that carry no data at all.
 */
package app.payment.request

import app.payment.ui.putIfNotNull

internal data class BasketItem(
    val priceGross: Int?,
    val price: Int?,
    val priceWithoutVat: Int?,
    val quantity: Int?,
    val type: String?,
    val articleId: String?,
    val description: String?,
    val name: String?,
    val tax: String?,
    val taxAmount: String?,
) {

    /**
     * Integer fields are sent as decimal strings; with index 2 and price 1500 the entry is
     * "uppArticle_2_Price" to "1500", and articleId is sent under the "Id" suffix.
     */
    fun toParams(index: Int): Map<String, String> {
        return buildMap<String, String> {
            val prefix = "uppArticle_${index}_"

            putIfNotNull("${prefix}PriceGross", priceGross?.toString())
            putIfNotNull("${prefix}PriceWithoutVat", priceWithoutVat?.toString())
            putIfNotNull("${prefix}Price", price?.toString())
            putIfNotNull("${prefix}Quantity", quantity?.toString())
            putIfNotNull("${prefix}Id", articleId)
            putIfNotNull("${prefix}Description", description)
            putIfNotNull("${prefix}Name", name)
            putIfNotNull("${prefix}Tax", tax)
            putIfNotNull("${prefix}TaxAmount", taxAmount)
            putIfNotNull("${prefix}Type", type)
        }
    }

    companion object {

        /**
         * Lives in the companion, so it is only reachable where the companion's members are in
         * scope; true only when all ten fields are null.
         */
        val BasketItem.isEmpty: Boolean
            get() {
                return priceGross == null &&
                    price == null &&
                    priceWithoutVat == null &&
                    quantity == null &&
                    type == null &&
                    articleId == null &&
                    description == null &&
                    name == null &&
                    tax == null &&
                    taxAmount == null
            }

    }

}
