/*
 * Converts a LocationDTO.DistanceDTO to and from a JSON object with a "unit" string and a
 * "quantity" number, handing each field to the Gson adapter for its type. The constructor looks up
 * both field adapters once, and write and read then reuse them. Write emits the two names in a
 * fixed order, while read accepts them in any order and ignores other names.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_LocationDTO_DistanceDTO extends TypeAdapter<LocationDTO.DistanceDTO> {
    private final TypeAdapter<String> unitAdapter;
    private final TypeAdapter<Double> quantityAdapter;

    public ValueTypeAdapter_LocationDTO_DistanceDTO(
        final Gson gson,
        final TypeToken<LocationDTO.DistanceDTO> typeToken) {

        // Both field adapters come from the Gson instance passed in, so any String or Double
        // adapter registered on that instance also applies to these fields.
        this.unitAdapter = gson.getAdapter(String.class);
        this.quantityAdapter = gson.getAdapter(Double.class);
    }

    @Override
    public void write(
        final JsonWriter out, 
        final LocationDTO.DistanceDTO value) 
            throws IOException {

        // A null DTO becomes a JSON null rather than an empty object, and read turns that JSON
        // null back into null.
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("unit");
        this.unitAdapter.write(out, value.getUnit());
        out.name("quantity");
        this.quantityAdapter.write(out, value.getQuantity());

        out.endObject();
    }

    @Override @SuppressWarnings("unchecked")
    public LocationDTO.DistanceDTO read(
        final JsonReader in) 
            throws IOException {
        
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // A field missing from the input stays null and is passed to the constructor as it is; if
        // a name repeats, the last value read wins.
        String temp$unit = null;
        Double temp$quantity = null;
        in.beginObject();
        while (in.hasNext()) {
            final String _name = in.nextName();
            switch (_name) {
                case "unit": {
                    temp$unit = this.unitAdapter.read(in);
                    break;
                }
                case "quantity": {
                    temp$quantity = this.quantityAdapter.read(in);
                    break;
                }
                default: {
                    // Unknown names are skipped along with their whole value, nested objects
                    // included, so extra fields do not break parsing.
                    in.skipValue();
                    break;
                }
            }
        }
        in.endObject();
        
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LocationDTO.DistanceDTO event =
            new LocationDTO.DistanceDTO(
                temp$unit,
                temp$quantity);
        return event;
    }
}
