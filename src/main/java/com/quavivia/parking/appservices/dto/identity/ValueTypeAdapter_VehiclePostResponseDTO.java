/*
 * Reads and writes VehiclePostResponseDTO as a JSON object with a single vehicleId string. One
 * String delegate from the supplied Gson serves both directions, other keys are skipped, and null
 * maps to JSON null.
 */
package com.quavivia.parking.appservices.dto.identity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_VehiclePostResponseDTO extends TypeAdapter<VehiclePostResponseDTO> {
    private final TypeAdapter<String> vehicleIdAdapter;

    public ValueTypeAdapter_VehiclePostResponseDTO(Gson gson, TypeToken<VehiclePostResponseDTO> typeToken) {
        this.vehicleIdAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, VehiclePostResponseDTO vehiclePostResponseDTO) throws IOException {
        // A null response becomes JSON null, matching read's null case.
        if (vehiclePostResponseDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("vehicleId");
        this.vehicleIdAdapter.write(jsonWriter, vehiclePostResponseDTO.getVehicleId());
        jsonWriter.endObject();
    }

    @Override
    public VehiclePostResponseDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        String vehicleId = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            // Keys other than vehicleId are skipped. A response without vehicleId gives a DTO
            // whose vehicleId is null rather than an error.
            if (_name.equals("vehicleId")) {
                vehicleId = this.vehicleIdAdapter.read(jsonReader);
            } else {
                jsonReader.skipValue();
            }
        }
        // Consumes the closing brace so the enclosing reader continues after this object.
        jsonReader.endObject();
        return new VehiclePostResponseDTO(vehicleId);
    }
}
