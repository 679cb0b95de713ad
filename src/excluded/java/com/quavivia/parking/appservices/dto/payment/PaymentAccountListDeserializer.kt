/*
 * Turns a payment account response into a list of items, accepting either a bare JSON array or an
 * object wrapping the array under "items". Any other shape, an object without "items", or null
 * input gives an empty list.
 */
package com.quavivia.parking.appservices.dto.payment

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

class PaymentAccountListDeserializer : JsonDeserializer<List<PaymentAccountDTO.Item>> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): List<PaymentAccountDTO.Item> {
        // A new Gson has no adapters registered, so parsing the inner array with typeOfT does not
        // call back into this deserializer.
        val gson = GsonBuilder().create()
        if (json != null) {
            when (json) {
                is JsonObject -> {
                    if (json.has("items")) {
                        val items = json.getAsJsonArray("items")
                        return gson.fromJson(items.toString(), typeOfT)
                    }
                }
                is JsonArray -> {
                    return gson.fromJson(json.asJsonArray.toString(), typeOfT)
                }
                else -> return listOf()
            }
        }
        return listOf()
    }
}
