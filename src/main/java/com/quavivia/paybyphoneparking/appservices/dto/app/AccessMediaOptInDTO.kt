/*
 * Serializes one access medium, a type and a value, together with the operators it is opted in to.
 * The result is a JSONObject of the form {type, value, operators:[{id}]}. toString prints the
 * contents of the operator array.
 */
package com.quavivia.paybyphoneparking.appservices.dto.app

import android.text.TextUtils

import com.quavivia.paybyphoneparking.appservices.enumerations.AccessMediaTypeEnum
import com.quavivia.paybyphoneparking.appservices.interfaces.JsonSerializable
import com.quavivia.paybyphoneparking.appservices.utilities.QuaviViaLogger

import java.util.Arrays

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AccessMediaOptInDTO(private val type: AccessMediaTypeEnum, private val value: String, private val operators: Array<OperatorOptIn>) : JsonSerializable {

    override fun toJsonObject(): JSONObject {

        val jsonObject = JSONObject()

        try {
            jsonObject.put("type", type)
            jsonObject.put("value", value)

            val operatorArray = JSONArray()
            // Entries that are null or have an empty id are skipped, so ids "a", "", "b" give
            // operators [{"id":"a"},{"id":"b"}].
            for (operatorOptIn: OperatorOptIn? in operators) {
                if ((operatorOptIn != null) && (!TextUtils.isEmpty(operatorOptIn.id))) {

                    val optInJson = JSONObject()
                    optInJson.put("id", operatorOptIn.id)
                    operatorArray.put(optInJson)
                }
            }
            jsonObject.put("operators", operatorArray)

        } catch (e: JSONException) {
            QuaviViaLogger.debugLog("Unable to convert data event to JSON string: " + e.localizedMessage)
        }

        return jsonObject
    }

    override fun toString(): String {
        return "AccessMediaOptInDTO(type=$type, value='$value', operators=${Arrays.toString(operators)})"
    }
}
