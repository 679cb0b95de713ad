/*
 * Serializes VehiclePostRequestDTO to JSON and back. It uses six delegates from the supplied Gson,
 * and the same delegate handles each property in both directions. write emits licensePlate,
 * country, jurisdiction, type, profile and attributes under the names that read's case labels
 * expect, so a written request reads back field for field. read tolerates any key order and
 * unknown keys. Null maps to JSON null both ways.
 */
package com.quavivia.parking.appservices.dto.identity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_VehiclePostRequestDTO extends TypeAdapter<VehiclePostRequestDTO> {
    private final TypeAdapter<String> licensePlateAdapter;
    private final TypeAdapter<String> countryAdapter;
    private final TypeAdapter<String> jurisdictionAdapter;
    private final TypeAdapter<String> typeAdapter;
    private final TypeAdapter<VehicleProfileDTO> profileAdapter;
    /**
     * attributes is a plain String here, so a JSON value such as {"attributes":{"profileName":1}}
     * makes this delegate throw instead of producing a nested object.
     */
    private final TypeAdapter<String> attributesAdapter;

    /**
     * Fetches every delegate once. profile goes through whatever adapter this Gson resolves for
     * VehicleProfileDTO.
     */
    public ValueTypeAdapter_VehiclePostRequestDTO(Gson gson, TypeToken<VehiclePostRequestDTO> typeToken) {
        this.licensePlateAdapter = gson.getAdapter(String.class);
        this.countryAdapter = gson.getAdapter(String.class);
        this.jurisdictionAdapter = gson.getAdapter(String.class);
        this.typeAdapter = gson.getAdapter(String.class);
        this.profileAdapter = gson.getAdapter(VehicleProfileDTO.class);
        this.attributesAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, VehiclePostRequestDTO vehiclePostRequestDTO) throws IOException {
        // A null request is written as JSON null and returns before any object is opened.
        if (vehiclePostRequestDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        // These names must match the case labels in read for a write/read round trip to preserve
        // each field.
        jsonWriter.name("licensePlate");
        this.licensePlateAdapter.write(jsonWriter, vehiclePostRequestDTO.getLicensePlate());
        jsonWriter.name("country");
        this.countryAdapter.write(jsonWriter, vehiclePostRequestDTO.getCountry());
        jsonWriter.name("jurisdiction");
        this.jurisdictionAdapter.write(jsonWriter, vehiclePostRequestDTO.getJurisdiction());
        jsonWriter.name("type");
        this.typeAdapter.write(jsonWriter, vehiclePostRequestDTO.getType());
        jsonWriter.name("profile");
        this.profileAdapter.write(jsonWriter, vehiclePostRequestDTO.getProfile());
        jsonWriter.name("attributes");
        this.attributesAdapter.write(jsonWriter, vehiclePostRequestDTO.getAttributes());
        jsonWriter.endObject();
    }

    @Override
    public VehiclePostRequestDTO read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and mapped to a null request.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // Each local starts as null, so a missing key becomes a null constructor argument.
        String licensePlate = null;
        String country = null;
        String jurisdiction = null;
        String type = null;
        VehicleProfileDTO profile = null;
        String attributes = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "licensePlate":
                    licensePlate = this.licensePlateAdapter.read(jsonReader);
                    break;
                case "country":
                    country = this.countryAdapter.read(jsonReader);
                    break;
                case "jurisdiction":
                    jurisdiction = this.jurisdictionAdapter.read(jsonReader);
                    break;
                case "type":
                    type = this.typeAdapter.read(jsonReader);
                    break;
                case "profile":
                    // The profile delegate consumes the entire nested value, whether an object or
                    // JSON null.
                    profile = this.profileAdapter.read(jsonReader);
                    break;
                case "attributes":
                    attributes = this.attributesAdapter.read(jsonReader);
                    break;
                default:
                    // Unknown keys are skipped with their values, so extra input fields are
                    // ignored rather than rejected.
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // Constructor order is licensePlate, country, jurisdiction, type, profile, attributes, and
        // five of these are Strings.
        return new VehiclePostRequestDTO(licensePlate, country, jurisdiction, type, profile, attributes);
    }
}
