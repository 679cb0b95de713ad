/*
 * Holds optional contact and postal fields of one address and moves them between a flat string
 * parameter map and a JSON object. Both directions build every key as the caller's prefix followed
 * by a fixed suffix, so the same prefix must be used when writing and when reading. fromJson turns
 * an object with none of the keys into null through the isEmpty check. checkRequired lets callers
 * reject a missing value with a message naming the field and payment method.
 */
package app.payment.request

import app.payment.ui.optStringOrNull
import app.payment.ui.putIfNotNull
import ch.datatrans.payment.paymentmethods.PaymentMethodType
import org.json.JSONObject

internal data class Address(
    val email: String?,
    val phoneNumber: String?,
    val title: String?,
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val street: String?,
    val street2: String?,
    val zipCode: String?,
    val city: String?,
    val state: String?,
    val countryCode: String?,
) {

    /**
     * Each field is passed to putIfNotNull under prefix plus suffix; with prefix "x", email goes
     * under "xEmail" and countryCode under "xCountry" rather than "xCountryCode".
     */
    fun putArguments(arguments: MutableMap<String, String>, prefix: String) {
        arguments.putIfNotNull("${prefix}Email", email)
        arguments.putIfNotNull("${prefix}PhoneNumber", phoneNumber)
        arguments.putIfNotNull("${prefix}Title", title)
        arguments.putIfNotNull("${prefix}FirstName", firstName)
        arguments.putIfNotNull("${prefix}MiddleName", middleName)
        arguments.putIfNotNull("${prefix}LastName", lastName)
        arguments.putIfNotNull("${prefix}Street", street)
        arguments.putIfNotNull("${prefix}ZipCode", zipCode)
        arguments.putIfNotNull("${prefix}Street2", street2)
        arguments.putIfNotNull("${prefix}City", city)
        arguments.putIfNotNull("${prefix}State", state)
        arguments.putIfNotNull("${prefix}Country", countryCode)
    }

    /**
     * Checks the passed value, not a field of this instance; on null requireNotNull throws
     * IllegalArgumentException whose message names the class, the given field name and the payment
     * method identifier.
     */
    fun checkRequired(
        value: String?,
        name: String,
        paymentMethod: PaymentMethodType,
    ) {
        requireNotNull(value) {
            "${Address::class.java.simpleName} field '$name' must not be null for payment method ${paymentMethod.identifier}."
        }
    }

    companion object {

        /**
         * Reads back exactly the keys putArguments writes, so the suffixes here and there must
         * stay in step, including "Country" for countryCode.
         */
        fun fromJson(json: JSONObject, prefix: String): Address? {
            val address = Address(
                email = json.optStringOrNull("${prefix}Email"),
                phoneNumber = json.optStringOrNull("${prefix}PhoneNumber"),
                title = json.optStringOrNull("${prefix}Title"),
                firstName = json.optStringOrNull("${prefix}FirstName"),
                middleName = json.optStringOrNull("${prefix}MiddleName"),
                lastName = json.optStringOrNull("${prefix}LastName"),
                street = json.optStringOrNull("${prefix}Street"),
                street2 = json.optStringOrNull("${prefix}Street2"),
                zipCode = json.optStringOrNull("${prefix}ZipCode"),
                city = json.optStringOrNull("${prefix}City"),
                state = json.optStringOrNull("${prefix}State"),
                countryCode = json.optStringOrNull("${prefix}Country"),
            )

            // If no key for this prefix is present, every field is null and callers get null
            // instead of an empty Address.
            return if (address.isEmpty) null
            else address
        }

        /**
         * Declared inside the companion, so callers outside Address must have the companion in
         * scope to use it; only all twelve fields being null counts as empty, and an empty string
         * counts as present.
         */
        val Address.isEmpty: Boolean
            get() = email == null &&
                phoneNumber == null &&
                title == null &&
                firstName == null &&
                middleName == null &&
                lastName == null &&
                street == null &&
                street2 == null &&
                zipCode == null &&
                city == null &&
                state == null &&
                countryCode == null

    }

}
