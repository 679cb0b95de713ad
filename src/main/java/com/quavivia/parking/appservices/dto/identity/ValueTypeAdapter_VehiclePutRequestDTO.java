/*
 * Converts VehiclePutRequestDTO to and from a JSON object with three keys: type, profile and
 * attributes. Each key has one delegate from the supplied Gson, used in both directions. read
 * accepts the keys in any order, skips others and builds the DTO from whatever was found. A null
 * DTO and a JSON null map to each other.
 */
package com.quavivia.parking.appservices.dto.identity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_VehiclePutRequestDTO extends TypeAdapter<VehiclePutRequestDTO> {
    private final TypeAdapter<String> typeAdapter;
    private final TypeAdapter<VehicleProfileDTO> profileAdapter;
    /**
     * A String delegate, so attributes must be a JSON string or null; a nested object makes read
     * throw.
     */
    private final TypeAdapter<String> attributesAdapter;

    public ValueTypeAdapter_VehiclePutRequestDTO(Gson gson, TypeToken<VehiclePutRequestDTO> typeToken) {
        this.typeAdapter = gson.getAdapter(String.class);
        this.profileAdapter = gson.getAdapter(VehicleProfileDTO.class);
        this.attributesAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, VehiclePutRequestDTO vehiclePutRequestDTO) throws IOException {
        if (vehiclePutRequestDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        // The key names written here match the case labels in read, so a written request reads
        // back unchanged.
        jsonWriter.beginObject();
        jsonWriter.name("type");
        this.typeAdapter.write(jsonWriter, vehiclePutRequestDTO.getType());
        jsonWriter.name("profile");
        this.profileAdapter.write(jsonWriter, vehiclePutRequestDTO.getProfile());
        jsonWriter.name("attributes");
        this.attributesAdapter.write(jsonWriter, vehiclePutRequestDTO.getAttributes());
        jsonWriter.endObject();
    }

    @Override
    public VehiclePutRequestDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        String type = null;
        VehicleProfileDTO profile = null;
        String attributes = null;
        // A repeated key keeps its last value, and a key never seen leaves its local null.
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "type":
                    type = this.typeAdapter.read(jsonReader);
                    break;
                case "profile":
                    profile = this.profileAdapter.read(jsonReader);
                    break;
                case "attributes":
                    attributes = this.attributesAdapter.read(jsonReader);
                    break;
                default:
                    // Unknown keys and their whole values are skipped.
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Arguments follow the constructor order type, profile, attributes, and any of them may be
        // null.
        return new VehiclePutRequestDTO(type, profile, attributes);
    }
}
