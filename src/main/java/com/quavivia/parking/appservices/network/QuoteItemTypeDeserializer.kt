/*
 * Gson adapter that writes QuoteItemType as its value string or JSON null, and reads a string back
 * through QuoteItemType.fromString.
 */
package com.quavivia.parking.appservices.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.quavivia.parking.appservices.enumerations.QuoteItemType

internal class QuoteItemTypeDeserializer : TypeAdapter<QuoteItemType>() {
    override fun write(out: JsonWriter, value: QuoteItemType?) {
       if (value != null) {
           out.value(value.value)
       } else {
           out.nullValue()
       }
    }

    override fun read(json: JsonReader): QuoteItemType? {
        // nextString returns numbers as text but throws on JSON null, objects or arrays.
        val jsonValue = json.nextString()

        return jsonValue?.let { QuoteItemType.fromString(it) }
    }
}
