/*
 * Gson adapter that maps VerificationStatus to and from its string value. Writing emits the value
 * or JSON null, and reading falls back to UNKNOWN instead of failing.
 */
package com.quavivia.parking.appservices.network

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.quavivia.parking.appservices.enumerations.VerificationStatus

/** Deserializes [VerificationStatus]. */
internal class PhoneNumberVerificationStatusDeserializer : TypeAdapter<VerificationStatus>() {
    override fun write(out: JsonWriter, value: VerificationStatus?) {
        if (value == null) {
            out.nullValue()

            return
        }

        out.value(value.value)
    }

    override fun read(json: JsonReader): VerificationStatus {
        // Any non-string token, JSON null included, is skipped so the reader stays aligned, and
        // then maps to UNKNOWN.
        if (json.peek() != JsonToken.STRING) {
            json.skipValue()
            return VerificationStatus.UNKNOWN
        }

        val jsonValue = json.nextString()

        return VerificationStatus.values().firstOrNull { it.value == jsonValue }
            ?: return VerificationStatus.UNKNOWN
    }
}
