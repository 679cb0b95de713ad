/*
 * Converts a rate option between its JSON object form and RateOptionDTO by hand, with one String
 * adapter per property fetched from Gson once in the constructor. write emits rateOptionId then
 * type, and read accepts the two keys in any order, ignores unknown keys and builds the DTO
 * through its constructor; JSON null maps to a null DTO in both directions.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.RateOptionDTO;

import java.io.IOException;

/**
 * TypeAdapter (JSON de-)serializer for type {@link com.quavivia.parking.appservices.dto.app.ParkingSessionDTO.RateOptionDTO}.
 * 
 * This adapter is pre-configured during its construction and uses no reflection during serialization.
 */
public class ValueTypeAdapter_ParkingSessionDTO_RateOptionDTO extends TypeAdapter<RateOptionDTO> {
    private final TypeAdapter<String> adapter_rateOptionId;
    private final TypeAdapter<String> adapter_type;

    public ValueTypeAdapter_ParkingSessionDTO_RateOptionDTO(final Gson gson, final TypeToken<RateOptionDTO> type) {
        this.adapter_rateOptionId = gson.getAdapter(String.class);
        this.adapter_type = gson.getAdapter(String.class);
    }

    @Override
    public void write(final JsonWriter out, final RateOptionDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("rateOptionId");
        adapter_rateOptionId.write(out, value.getRateOptionId());
        out.name("type");
        adapter_type.write(out, value.getType());
        out.endObject();
    }

    @Override
    public RateOptionDTO read(final JsonReader reader) throws IOException {
        // A JSON null is consumed with nextNull so the enclosing reader moves past it, and null is
        // returned in place of a DTO.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // make the compiler happy...
        String rateOptionId_value = null;
        String type_value = null;

        reader.beginObject();
        // Keys may arrive in any order and a repeated key overwrites the earlier value; a key
        // never seen leaves its local null, so {"type":"A","x":1} yields RateOptionDTO(null, "A")
        // with x skipped.
        while (reader.hasNext()) {
            final String field_name = reader.nextName();
            switch (field_name) {
            case "rateOptionId":
                rateOptionId_value = adapter_rateOptionId.read(reader);
                break;
            case "type":
                type_value = adapter_type.read(reader);
                break;
            default:
                reader.skipValue();
                break;
            }
        }
        reader.endObject();

        // Arguments are passed by position, so their order must match the RateOptionDTO
        // constructor's parameter order.
        return new RateOptionDTO(
            rateOptionId_value,
            type_value
        );
    }
}
