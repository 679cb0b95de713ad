/*
 * Holds optional settings for the Intrum payment method and flattens them into a request parameter
 * map. Each property is paired with an IntrumField entry that supplies its parameter name.
 * Overloaded putIn helpers format Boolean, String and Int values, and a Boolean can map to
 * field-specific words. customData becomes numbered keys starting at 1, and parseCustomData reads
 * such numbered keys from JSON back into a list.
 */
package app.payment.request

import app.payment.request.IntrumParams.IntrumFields.IntrumField.*
import app.payment.ui.optStringOrNull
import app.payment.ui.putIfNotNull
import org.json.JSONObject

internal class IntrumParams(
    val subtype: String?,
    val customerEmailConfirmed: Boolean?,
    val customerInfo1: String?,
    val customerInfo2: String?,
    val deliveryMethod: String?,
    val deviceFingerprintId: String?,
    val paperInvoice: Boolean?,
    val repaymentType: Int?,
    val riskOwner: String?,
    val siteId: String?,
    val verifiedDocument1Type: String?,
    val verifiedDocument1Number: String?,
    val verifiedDocument1Issuer: String?,
    val customData: List<String>?,
    val firstRateAmount: Int?,
) {

    /**
     * Builds a fresh map on each call; every value goes through putIfNotNull under the parameter
     * name of its IntrumField.
     */
    fun toMap(): Map<String, String> {
        return buildMap<String, String> {
            // Brings the companion's private putIn extensions into scope; inside with, this is the
            // companion, so the map is named as this@buildMap.
            with(IntrumFields) {
                subtype.putIn(this@buildMap, SUBTYPE)
                customerEmailConfirmed.putIn(this@buildMap, CUSTOMER_EMAIL_CONFIRMED)
                customerInfo1.putIn(this@buildMap, CUSTOMER_INFO_1)
                customerInfo2.putIn(this@buildMap, CUSTOMER_INFO_2)
                deliveryMethod.putIn(this@buildMap, DELIVERY_METHOD)
                deviceFingerprintId.putIn(this@buildMap, DEVICE_FINGERPRINT_ID)
                paperInvoice.putIn(this@buildMap, PAPER_INVOICE)
                repaymentType.putIn(this@buildMap, REPAYMENT_TYPE)
                riskOwner.putIn(this@buildMap, RISK_OWNER)
                siteId.putIn(this@buildMap, SITE_ID)
                verifiedDocument1Type.putIn(this@buildMap, VERIFIED_DOCUMENT_TYPE)
                verifiedDocument1Number.putIn(this@buildMap, VERIFIED_DOCUMENT_NUMBER)
                verifiedDocument1Issuer.putIn(this@buildMap, VERIFIED_DOCUMENT_ISSUER)
                // Numbering starts at 1: a list of "a" and "b" gives "intrumCustomData_1_" to "a"
                // and "intrumCustomData_2_" to "b".
                customData?.forEachIndexed { index, field ->
                    field.putIn(this@buildMap, CUSTOM_DATA, index + 1)
                }
                firstRateAmount.putIn(this@buildMap, FIRST_RATE_AMOUNT)
            }
        }
    }

    internal companion object IntrumFields {

        /**
         * parameter is the key sent in the map; trueValue and falseValue replace the Boolean text
         * and are only set for PAPER_INVOICE.
         */
        internal enum class IntrumField(
            val parameter: String,
            val trueValue: String? = null,
            val falseValue: String? = null,
        ) {
            SUBTYPE("sub_pmethod"),
            CUSTOMER_EMAIL_CONFIRMED("intrumCustomerEmailConfirmed"),
            CUSTOMER_INFO_1("intrumCustomerInfo1"),
            CUSTOMER_INFO_2("intrumCustomerInfo2"),
            DELIVERY_METHOD("intrumDeliveryMethod"),
            DEVICE_FINGERPRINT_ID("intrumDeviceFingerprintId"),
            PAPER_INVOICE("intrumPaperInvoice", "YES", "NO"),
            REPAYMENT_TYPE("intrumRepaymentType"),
            RISK_OWNER("intrumRiskOwner"),
            SITE_ID("intrumSiteID"),
            VERIFIED_DOCUMENT_TYPE("intrumVerifiedDocument1Type"),
            VERIFIED_DOCUMENT_NUMBER("intrumVerifiedDocument1Number"),
            VERIFIED_DOCUMENT_ISSUER("intrumVerifiedDocument1Issuer"),
            CUSTOM_DATA("intrumCustomData"),
            FIRST_RATE_AMOUNT("intrumFirstRateAmount"),
        }

        /**
         * true gives the field's trueValue or else "true", false its falseValue or else "false";
         * so paperInvoice true is sent as "YES" while customerEmailConfirmed true is sent as
         * "true", and null passes null on.
         */
        private fun Boolean?.putIn(
            map: MutableMap<String, String>,
            field: IntrumField,
        ) {
            map.putIfNotNull(
                field.parameter,
                this?.let { flag ->
                    if (flag) field.trueValue ?: "true" else field.falseValue ?: "false"
                }
            )
        }

        /**
         * index stays null for all fields except the custom data entries.
         */
        private fun String?.putIn(
            map: MutableMap<String, String>,
            field: IntrumField,
            index: Int? = null,
        ) {
            // Indexed fields are sent as "<parameter>_<index>_"
            val key = if (index == null) field.parameter else "${field.parameter}_${index}_"
            map.putIfNotNull(key, this)
        }

        /**
         * The number is written as its decimal string, for example repaymentType 3 becomes "3".
         */
        private fun Int?.putIn(
            map: MutableMap<String, String>,
            field: IntrumField,
        ) {
            map.putIfNotNull(field.parameter, this?.toString())
        }

        /**
         * Reads "<key>_1_" up to "<key>_<count>_", drops keys that are missing, and returns null
         * when none remain, which includes count 0 or below. With count 3 and only _1_ and _3_
         * present the result has two entries, which toMap would then send as _1_ and _2_.
         */
        fun JSONObject.parseCustomData(key: String, count: Int): List<String>? {
            return buildList {
                for (i in 1..count) {
                    add(optStringOrNull("${key}_${i}_"))
                }
            }.filterNotNull().takeIf { it.isNotEmpty() }
        }

    }

}
