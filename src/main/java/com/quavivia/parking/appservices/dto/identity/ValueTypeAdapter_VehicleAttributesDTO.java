/*
 * Reads and writes VehicleAttributesDTO as a JSON object with a single profileName key holding an
 * integer. One Integer delegate from the supplied Gson handles both directions, and null maps to
 * JSON null.
 */
package com.quavivia.parking.appservices.dto.identity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_VehicleAttributesDTO extends TypeAdapter<VehicleAttributesDTO> {
    /**
     * The delegate is Integer, not String. A quoted "5" still reads as 5, but a value like "Sedan"
     * makes read throw.
     */
    private final TypeAdapter<Integer> profileNameAdapter;

    public ValueTypeAdapter_VehicleAttributesDTO(Gson gson, TypeToken<VehicleAttributesDTO> typeToken) {
        this.profileNameAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, VehicleAttributesDTO vehicleAttributesDTO) throws IOException {
        if (vehicleAttributesDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("profileName");
        this.profileNameAdapter.write(jsonWriter, vehicleAttributesDTO.getProfileName());
        jsonWriter.endObject();
    }

    @Override
    public VehicleAttributesDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        Integer profileName = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            // With only one known key, an if replaces the switch. Every other key is skipped, and
            // {} yields a DTO whose profileName is null.
            if (_name.equals("profileName")) {
                profileName = this.profileNameAdapter.read(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        }
        // Consumes the closing brace so the enclosing reader continues after this object.
        jsonReader.endObject();
        return new VehicleAttributesDTO(profileName);
    }
}
