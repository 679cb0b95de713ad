/*
 * Converts a LocationDTO.LotMessageDTO to and from a JSON object with two string fields, "key" and
 * "value". Each field has its own adapter reference, but both come from the same String lookup.
 * Write emits "key" then "value"; read accepts either order, skips other names and leaves absent
 * fields null.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_LocationDTO_LotMessageDTO extends TypeAdapter<LocationDTO.LotMessageDTO> {
    private final TypeAdapter<String> keyAdapter;
    private final TypeAdapter<String> valueAdapter;

    public ValueTypeAdapter_LocationDTO_LotMessageDTO(
        final Gson gson,
        final TypeToken<LocationDTO.LotMessageDTO> typeToken) {

        this.keyAdapter = gson.getAdapter(String.class);
        this.valueAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(
        final JsonWriter out, 
        final LocationDTO.LotMessageDTO value) 
            throws IOException {

        // A null message is written as a JSON null, so it comes back as null rather than as a
        // message with two null fields.
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("key");
        this.keyAdapter.write(out, value.getKey());
        out.name("value");
        this.valueAdapter.write(out, value.getValue());

        out.endObject();
    }

    @Override @SuppressWarnings("unchecked")
    public LocationDTO.LotMessageDTO read(
        final JsonReader in) 
            throws IOException {
        
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // Absent fields stay null; for example, {"key":"k"} reads as key "k" with value null.
        String temp$key = null;
        String temp$value = null;
        in.beginObject();
        while (in.hasNext()) {
            // The switch consumes exactly one value for each name, either through a field adapter
            // or through skipValue, which keeps the reader lined up on the next name.
            final String _name = in.nextName();
            switch (_name) {
                case "key": {
                    temp$key = this.keyAdapter.read(in);
                    break;
                }
                case "value": {
                    temp$value = this.valueAdapter.read(in);
                    break;
                }
                default: {
                    in.skipValue();
                    break;
                }
            }
        }
        // The closing brace is consumed here so the reader is left positioned after this object
        // for whatever called this adapter.
        in.endObject();
        
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LocationDTO.LotMessageDTO event =
            new LocationDTO.LotMessageDTO(
                temp$key,
                temp$value);
        return event;
    }
}
