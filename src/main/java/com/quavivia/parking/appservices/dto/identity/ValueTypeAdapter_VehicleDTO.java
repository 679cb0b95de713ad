/*
 * Converts VehicleDTO to and from JSON with delegates fetched once from the supplied Gson. The
 * unprefixed delegates back read, and the get-prefixed ones back write. archivedAdapter is the one
 * delegate used in both directions. write emits one key per getter plus archived. read gathers
 * nine properties, including nested profile and attributes objects, in any order and hands them to
 * the constructor. Unknown keys are skipped, and a null DTO maps to and from JSON null.
 */
package com.quavivia.parking.appservices.dto.identity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_VehicleDTO extends TypeAdapter<VehicleDTO> {
    /**
     * Read-side delegates, each filling one constructor argument.
     */
    private final TypeAdapter<String> vehicleIdAdapter;
    private final TypeAdapter<String> licensePlateAdapter;
    private final TypeAdapter<String> countryAdapter;
    private final TypeAdapter<String> jurisdictionAdapter;
    private final TypeAdapter<String> typeAdapter;
    /**
     * The nested delegates come from the same Gson, so nested objects are handled by whatever
     * adapter that Gson resolves for these types.
     */
    private final TypeAdapter<VehicleProfileDTO> profileAdapter;
    private final TypeAdapter<VehicleAttributesDTO> attributesAdapter;
    private final TypeAdapter<Integer> legacyVehicleIdAdapter;
    /**
     * The only delegate shared by write and read.
     */
    private final TypeAdapter<Boolean> archivedAdapter;
    /**
     * Write-side delegates, each paired with one getter in write.
     */
    private final TypeAdapter<String> getVehicleIdAdapter;
    private final TypeAdapter<String> getLicensePlateAdapter;
    private final TypeAdapter<String> getCountryAdapter;
    private final TypeAdapter<String> getJurisdictionAdapter;
    private final TypeAdapter<String> getTypeAdapter;
    private final TypeAdapter<VehicleProfileDTO> getProfileAdapter;
    private final TypeAdapter<VehicleAttributesDTO> getAttributesAdapter;
    private final TypeAdapter<Integer> getLegacyVehicleIdAdapter;

    /**
     * Resolves all seventeen delegates eagerly, so each write or read call only reuses them.
     */
    public ValueTypeAdapter_VehicleDTO(Gson gson, TypeToken<VehicleDTO> typeToken) {
        this.vehicleIdAdapter = gson.getAdapter(String.class);
        this.licensePlateAdapter = gson.getAdapter(String.class);
        this.countryAdapter = gson.getAdapter(String.class);
        this.jurisdictionAdapter = gson.getAdapter(String.class);
        this.typeAdapter = gson.getAdapter(String.class);
        this.profileAdapter = gson.getAdapter(VehicleProfileDTO.class);
        this.attributesAdapter = gson.getAdapter(VehicleAttributesDTO.class);
        this.legacyVehicleIdAdapter = gson.getAdapter(Integer.class);
        this.archivedAdapter = gson.getAdapter(Boolean.class);
        this.getVehicleIdAdapter = gson.getAdapter(String.class);
        this.getLicensePlateAdapter = gson.getAdapter(String.class);
        this.getCountryAdapter = gson.getAdapter(String.class);
        this.getJurisdictionAdapter = gson.getAdapter(String.class);
        this.getTypeAdapter = gson.getAdapter(String.class);
        this.getProfileAdapter = gson.getAdapter(VehicleProfileDTO.class);
        this.getAttributesAdapter = gson.getAdapter(VehicleAttributesDTO.class);
        this.getLegacyVehicleIdAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, VehicleDTO vehicleDTO) throws IOException {
        // A null DTO becomes JSON null, which read turns back into null.
        if (vehicleDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        // Each name is followed by exactly one value. The profile and attributes delegates write
        // nested objects, or JSON null when the getter returns null.
        jsonWriter.name("getVehicleId");
        this.getVehicleIdAdapter.write(jsonWriter, vehicleDTO.getVehicleId());
        jsonWriter.name("getLicensePlate");
        this.getLicensePlateAdapter.write(jsonWriter, vehicleDTO.getLicensePlate());
        jsonWriter.name("getCountry");
        this.getCountryAdapter.write(jsonWriter, vehicleDTO.getCountry());
        jsonWriter.name("getJurisdiction");
        this.getJurisdictionAdapter.write(jsonWriter, vehicleDTO.getJurisdiction());
        jsonWriter.name("getType");
        this.getTypeAdapter.write(jsonWriter, vehicleDTO.getType());
        jsonWriter.name("getProfile");
        this.getProfileAdapter.write(jsonWriter, vehicleDTO.getProfile());
        jsonWriter.name("getAttributes");
        this.getAttributesAdapter.write(jsonWriter, vehicleDTO.getAttributes());
        jsonWriter.name("getLegacyVehicleId");
        this.getLegacyVehicleIdAdapter.write(jsonWriter, vehicleDTO.getLegacyVehicleId());
        jsonWriter.name("archived");
        // The value comes from isArchived, and the archived case in read decodes it with this same
        // delegate.
        this.archivedAdapter.write(jsonWriter, vehicleDTO.isArchived());
        jsonWriter.endObject();
    }

    @Override
    public VehicleDTO read(JsonReader jsonReader) throws IOException {
        // Consumes a JSON null and returns null without touching any delegate.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // All nine locals start as null, so an absent key, including archived, reaches the
        // constructor as null rather than a default such as false.
        String vehicleId = null;
        String licensePlate = null;
        String country = null;
        String jurisdiction = null;
        String type = null;
        VehicleProfileDTO profile = null;
        VehicleAttributesDTO attributes = null;
        Integer legacyVehicleId = null;
        Boolean archived = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            // Keys may come in any order, and a repeated key keeps its last value.
            switch (_name) {
                case "vehicleId":
                    vehicleId = this.vehicleIdAdapter.read(jsonReader);
                    break;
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
                    // Nested delegates consume the whole nested value, so the reader is back at
                    // this object's next name when they return.
                    profile = this.profileAdapter.read(jsonReader);
                    break;
                case "attributes":
                    attributes = this.attributesAdapter.read(jsonReader);
                    break;
                case "legacyVehicleId":
                    legacyVehicleId = this.legacyVehicleIdAdapter.read(jsonReader);
                    break;
                case "archived":
                    archived = this.archivedAdapter.read(jsonReader);
                    break;
                default:
                    // Unrecognised keys are skipped along with any nested content they hold.
                    jsonReader.skipValue();
            }
        }
        // Consumes the closing brace so the enclosing reader stays in step.
        jsonReader.endObject();
        // Nine arguments in constructor order. Several adjacent ones are Strings, so a swap would
        // compile without warning.
        return new VehicleDTO(vehicleId, licensePlate, country, jurisdiction, type, profile, attributes, legacyVehicleId, archived);
    }
}
