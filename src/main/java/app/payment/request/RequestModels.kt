/*
 * Data holders for the customer, basket, shipping and pass-through parameters a transaction
 * carries. CustomerDetails and ShippingInfo write their values as flat UPP argument pairs into a
 * map the caller owns, which Options.toParams fills in a fixed order: customer, intrum, swisspass,
 * shipping, then extras. A key written twice keeps the later value. ExtraParams and
 * ShippingInfo.parseItems read their data back out of the backend's JSON.
 */
package app.payment.request

import app.payment.request.BasketItem.Companion.isEmpty
import app.payment.ui.optIntOrNull
import app.payment.ui.optStringOrNull
import app.payment.ui.putIfNotNull
import org.json.JSONObject

/** A customer's birth date as the backend sent it (yyyy-MM-dd). */
internal data class BirthDate(val value: String)

/**
 * Options.toParams writes card and zip as "swisspassCard" and "swisspassZip", and both are always
 * sent.
 */
internal data class SwisspassData(val card: String, val zip: String)

/** The customer details a transaction carries (uppCustomer* parameters). */
internal data class CustomerDetails(
    val address: Address?,
    val birthDate: BirthDate?,
    val cellPhone: String?,
    val companyRegisterNumber: String?,
    val email: String?,
    val fax: String?,
    val gender: String?,
    val id: String?,
    val ipAddress: String?,
    val language: String?,
    val mobile: String?,
    val phone: String?,
    val type: String?,
) {
    /**
     * The address keys go in first, under the "uppCustomer" prefix. The fields after it are then
     * added to the caller's map, and any key the map already holds is replaced.
     */
    fun putArguments(arguments: MutableMap<String, String>) {
        address?.putArguments(arguments, "uppCustomer")
        arguments.putIfNotNull("uppCustomerBirthDate", birthDate?.value)
        arguments.putIfNotNull("uppCustomerCellPhone", cellPhone)
        arguments.putIfNotNull("uppCustomerCompanyRegisterNumber", companyRegisterNumber)
        arguments.putIfNotNull("uppCustomerEmail", email)
        arguments.putIfNotNull("uppCustomerFax", fax)
        arguments.putIfNotNull("uppCustomerGender", gender)
        arguments.putIfNotNull("uppCustomerId", id)
        arguments.putIfNotNull("uppCustomerIpAddress", ipAddress)
        arguments.putIfNotNull("uppCustomerLanguage", language)
        arguments.putIfNotNull("uppCustomerMobile", mobile)
        arguments.putIfNotNull("uppCustomerPhone", phone)
        arguments.putIfNotNull("uppCustomerType", type)
    }
}

/** Merchant parameters passed through unchanged (the backend's "extraParams" object). */
internal class ExtraParams(val values: Map<String, String>) {
    companion object {
        fun fromJson(json: JSONObject): ExtraParams? {
            // A missing "extraParams" key, or one that is not an object, gives null. An empty
            // object gives an ExtraParams with an empty map instead.
            val extras = json.optJSONObject("extraParams") ?: return null
            // Keys are taken as they come from the object, and each value is read with getString.
            return ExtraParams(extras.keys().asSequence().associateWith { extras.getString(it) })
        }
    }
}

/** The basket, shipping address and tax amount of a transaction. */
internal class ShippingInfo(val items: List<BasketItem>, val address: Address?, val taxAmount: String?) {

    fun putArguments(arguments: MutableMap<String, String>) {
        // Numbering starts at 1, matching parseItems, so the item at list index 0 writes article
        // number 1 and the third item writes number 3.
        items.forEachIndexed { index, item -> arguments.putAll(item.toParams(index + 1)) }
        address?.putArguments(arguments, "uppShipping")
        arguments.putIfNotNull("uppTaxAmount", taxAmount)
    }

    companion object {
        /** Reads uppArticle_1_* onwards, up to the first index with no key. */
        fun parseItems(json: JSONObject): List<BasketItem> = generateSequence(1) { it + 1 }
            .map { i ->
                val p = "uppArticle_${i}_"
                // The ten values are passed by position in BasketItem's constructor order, so
                // changing the order on either side swaps fields of the same type without a
                // compile error.
                BasketItem(
                    json.optIntOrNull("${p}PriceGross"), json.optIntOrNull("${p}Price"),
                    json.optIntOrNull("${p}PriceWithoutVat"), json.optIntOrNull("${p}Quantity"),
                    json.optStringOrNull("${p}Type"), json.optStringOrNull("${p}Id"),
                    json.optStringOrNull("${p}Description"), json.optStringOrNull("${p}Name"),
                    json.optStringOrNull("${p}Tax"), json.optStringOrNull("${p}TaxAmount"),
                )
            }
            .takeWhile { !it.isEmpty }
            .toList()
    }
}
