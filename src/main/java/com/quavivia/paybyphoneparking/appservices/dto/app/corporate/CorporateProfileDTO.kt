/*
 * Turns a JSON array of corporate profiles into a list of DTOs in array order, each carrying the
 * vehicle ID strings collected from its nested array. The companion getList builds and logs one
 * DTO per object. When any JSON lookup fails, it logs the error and returns the profiles already
 * parsed rather than throwing.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app.corporate

import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

import org.json.JSONArray
import org.json.JSONException

/**
 * Create DTO object for Corporate account
 *
 */
data class CorporateProfileDTO(val corporateClientId: String,
                               val shortName: String,
                               val icon: String,
                               val vehicleIds: List<String>) {
    companion object {
        fun getList(jsonArray: JSONArray): List<CorporateProfileDTO> {
            // Unlike the payment-account set, this list keeps duplicates and the input order.
            val corporateAccountDTOList = mutableListOf<CorporateProfileDTO>()
            try {
                val jsonCount = jsonArray.length()
                for (i in 0 until jsonCount) {
                    val jsonObject = jsonArray.getJSONObject(i)
                    val corporateClientId = jsonObject.getString("corporateClientId")
                    val shortName = jsonObject.getString("shortName")
                    val icon = jsonObject.optString("icon", "")
                    // vehicleIds is required, so a missing key throws and stops parsing, while an
                    // empty array gives a profile with no vehicles.
                    val vehicleIdArray = jsonObject.getJSONArray("vehicleIds")
                    val vehicleIdCount = vehicleIdArray.length()
                    val vehicleIds = mutableListOf<String>()
                    for (j in 0 until vehicleIdCount) {
                        val vehicleId = vehicleIdArray.getString(j)
                        vehicleIds.add(vehicleId)
                    }
                    val corporateAccountDTO = CorporateProfileDTO(
                            corporateClientId, shortName, icon, vehicleIds)
                    QuaviViaLogger.debugLog("CorporateAccountDTO", "corporateAccountDTO: $corporateAccountDTO")
                    corporateAccountDTOList.add(corporateAccountDTO)
                }
            } catch (e: JSONException) {
                // Example: with three profiles where the third lacks shortName, the first two are
                // returned.
                QuaviViaLogger.printStackTrace(e)
                QuaviViaLogger.debugLog("CorporateAccountDTO", "JSONException: $e")
            }
            return corporateAccountDTOList
        }
    }
}
