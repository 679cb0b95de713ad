/*
 * Converts VerificationProcessDTO to and from a JSON object with two nested objects, primary and
 * secondary. Each nested object is written and read by the adapter Gson supplies for PrimaryDTO or
 * SecondaryDTO. Keys may appear in either order, unknown keys are skipped, and a missing key
 * leaves that part null.
 */
package com.quavivia.parking.appservices.dto.permit.eligibility.type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_VerificationProcessDTO extends TypeAdapter<VerificationProcessDTO> {

    private final TypeAdapter<PrimaryDTO> adapter_primary;
    private final TypeAdapter<SecondaryDTO> adapter_secondary;

    public ValueTypeAdapter_VerificationProcessDTO (Gson gson, TypeToken<VerificationProcessDTO> typeToken) {
        adapter_primary = gson.getAdapter(PrimaryDTO.class);
        adapter_secondary = gson.getAdapter(SecondaryDTO.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, VerificationProcessDTO value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        jsonWriter.beginObject();
        jsonWriter.name("primary");
        // A null primary or secondary is passed to its adapter, which writes a JSON null for it.
        adapter_primary.write(jsonWriter, value.getPrimary());
        jsonWriter.name("secondary");
        adapter_secondary.write(jsonWriter, value.getSecondary());
        jsonWriter.endObject();

    }

    @Override
    public VerificationProcessDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();

        PrimaryDTO tempPrimary = null;
        SecondaryDTO tempSecondary = null;
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "primary": {
                    // The nested adapter consumes the whole inner object, or a null, before
                    // control returns to this loop.
                    tempPrimary = adapter_primary.read(jsonReader);
                    continue;
                }
                case "secondary": {
                    tempSecondary = adapter_secondary.read(jsonReader);
                    continue;
                }
                default: {
                    jsonReader.skipValue();
                }
            }
        }

        // Closes this object before the DTO is built, so an enclosing adapter continues at the
        // next key.
        jsonReader.endObject();
        return new VerificationProcessDTO(
                tempPrimary,
                tempSecondary
        );
    }
}
