/*
 * Gson adapter that writes TimeUnitEnum through TimeUnitEnum.toString, or JSON null for a null
 * unit, and reads strings back through fromString.
 */
package com.quavivia.parking.appservices.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum

class TimeUnitEnumTypeAdapter : TypeAdapter<TimeUnitEnum>() {
    override fun write(out: JsonWriter, unit: TimeUnitEnum?) {
        // out.value returns the writer, never null, so nullValue runs only when unit is null.
        unit?.let {
            out.value(TimeUnitEnum.toString(it))
        } ?: out.nullValue()

    }

    override fun read(json: JsonReader): TimeUnitEnum? {
        // The result is fromString's. A JSON null makes nextString throw.
        return json.nextString()?.let {
            TimeUnitEnum.fromString(it)
        }
    }
}
