/*
 * Converts a JSON array of corporate payment accounts into a set of DTOs, one per array object,
 * reading required IDs, optional text fields and a nested billing zip code. The companion getList
 * does the parsing and logs each DTO it builds. On the first JSON error it logs the error and
 * returns whatever was built so far instead of throwing.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app.corporate

import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

import org.json.JSONArray
import org.json.JSONException

/**
 * Create DTO object for Corporate Payment Account
 *
 */
data class CorporatePaymentAccountDTO(val id: String, val description: String,
                                      val corporateClientId: String,
                                      val paymentCardType: String,
                                      val zipCode: String) {
    companion object {
        fun getList(jsonArray: JSONArray): Set<CorporatePaymentAccountDTO> {
            // A set is used, so array entries whose five fields are all equal collapse into one,
            // because data-class equality compares every field.
            val paymentAccountSet = mutableSetOf<CorporatePaymentAccountDTO>()
            try {
                val jsonCount = jsonArray.length()
                for (i in 0 until jsonCount) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    // getString throws JSONException when id is missing, which ends the whole
                    // parse, while description and paymentCardType fall back to an empty string.
                    val id = jsonObject.getString("id")
                    val description = jsonObject.optString("description", "")
                    val corporateClientId = jsonObject.getString("corporateClientId")
                    val paymentCardType = jsonObject.optString("paymentCardType", "")
                    // Stays empty when billingAddress is absent or has no zipCode.
                    var zipCode = ""
                    if(jsonObject.has("billingAddress")) {
                        zipCode = jsonObject.getJSONObject("billingAddress").optString("zipCode")
                    }
                    val corporatePaymentAccountDTO = CorporatePaymentAccountDTO(
                            id, description, corporateClientId, paymentCardType, zipCode)
                    paymentAccountSet.add(corporatePaymentAccountDTO)
                    QuaviViaLogger.debugLog("CorporatePaymentAccountDTO", "dto: $corporatePaymentAccountDTO")
                }
            } catch (e: JSONException) {
                // Example: if the second of three objects lacks corporateClientId, only the first
                // account is returned.
                QuaviViaLogger.printStackTrace(e)
                QuaviViaLogger.debugLog("CorporatePaymentAccountDTO", "JSONException: $e")
            }
            return paymentAccountSet
        }
    }
}
