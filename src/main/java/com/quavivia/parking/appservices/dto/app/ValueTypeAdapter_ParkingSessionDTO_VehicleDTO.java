/*
 * Maps a vehicle to and from a JSON object whose keys differ from the Java property names:
 * vehicleId is written as id, vehicleModernId as modernId and country as countryCode. The
 * constructor resolves six String adapters from Gson once, write emits all six keys in a fixed
 * order, and read collects whatever keys appear, skips the rest and hands the six values to the
 * VehicleDTO constructor. A JSON null and a null DTO convert into each other.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.VehicleDTO;

import java.io.IOException;

/**
 * TypeAdapter (JSON de-)serializer for type {@link com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.VehicleDTO}.
 * 
 * This adapter is pre-configured during its construction and uses no reflection during serialization.
 */
public class ValueTypeAdapter_ParkingSessionDTO_VehicleDTO extends TypeAdapter<VehicleDTO> {
    private final TypeAdapter<String> adapter_vehicleId;
    private final TypeAdapter<String> adapter_vehicleModernId;
    private final TypeAdapter<String> adapter_licensePlate;
    private final TypeAdapter<String> adapter_type;
    private final TypeAdapter<String> adapter_country;
    private final TypeAdapter<String> adapter_jurisdiction;

    public ValueTypeAdapter_ParkingSessionDTO_VehicleDTO(final Gson gson, final TypeToken<VehicleDTO> type) {
        this.adapter_vehicleId = gson.getAdapter(String.class);
        this.adapter_vehicleModernId = gson.getAdapter(String.class);
        this.adapter_licensePlate = gson.getAdapter(String.class);
        this.adapter_type = gson.getAdapter(String.class);
        this.adapter_country = gson.getAdapter(String.class);
        this.adapter_jurisdiction = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter out, final VehicleDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // Every key is written even when its value is null; whether such a pair survives in the
        // output depends on the writer's serializeNulls setting, since Gson's JsonWriter drops a
        // pending name followed by nullValue when that setting is off.
        out.beginObject();
        out.name("id");
        adapter_vehicleId.write(out, value.getVehicleId());
        out.name("modernId");
        adapter_vehicleModernId.write(out, value.getVehicleModernId());
        out.name("licensePlate");
        adapter_licensePlate.write(out, value.getLicensePlate());
        out.name("type");
        adapter_type.write(out, value.getType());
        out.name("countryCode");
        adapter_country.write(out, value.getCountry());
        out.name("jurisdiction");
        adapter_jurisdiction.write(out, value.getJurisdiction());
        out.endObject();
    }

    @Override
    public VehicleDTO read(final JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // make the compiler happy...
        String vehicleId_value = null;
        String vehicleModernId_value = null;
        String licensePlate_value = null;
        String type_value = null;
        String country_value = null;
        String jurisdiction_value = null;

        reader.beginObject();
        while (reader.hasNext()) {
            final String field_name = reader.nextName();
            // The case labels must use the same JSON names as write, so a renamed key has to
            // change in both places or round trips lose that value; for instance
            // "countryCode":"FR" fills country_value, while a key named country falls to the
            // default branch.
            switch (field_name) {
            case "id":
                vehicleId_value = adapter_vehicleId.read(reader);
                break;
            case "modernId":
                vehicleModernId_value = adapter_vehicleModernId.read(reader);
                break;
            case "licensePlate":
                licensePlate_value = adapter_licensePlate.read(reader);
                break;
            case "type":
                type_value = adapter_type.read(reader);
                break;
            case "countryCode":
                country_value = adapter_country.read(reader);
                break;
            case "jurisdiction":
                jurisdiction_value = adapter_jurisdiction.read(reader);
                break;
            // Unknown keys are skipped together with their whole value, nested objects and arrays
            // included, so the loop stays aligned on the next name.
            default:
                reader.skipValue();
                break;
            }
        }
        reader.endObject();

        // The six values go in by position; the constructor's parameter order must match this
        // list, and since all are Strings a swap would compile and silently misplace values.
        return new VehicleDTO(
            vehicleId_value,
            vehicleModernId_value,
            licensePlate_value,
            type_value,
            country_value,
            jurisdiction_value
        );
    }
}
