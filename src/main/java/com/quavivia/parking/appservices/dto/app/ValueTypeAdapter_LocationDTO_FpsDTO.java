/*
 * Converts a LocationDTO.FpsDTO to and from a JSON object with an "applies" flag and a nested
 * "amountApplicable" object. The nested value goes through the adapter Gson returns for
 * LocationDTO.FpsDTO.MoneyDTO, so writing or reading one FpsDTO also runs that adapter on the
 * nested object. Write emits both names in a fixed order, while read takes them in any order and
 * skips the rest.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_LocationDTO_FpsDTO extends TypeAdapter<LocationDTO.FpsDTO> {
    private final TypeAdapter<Boolean> appliesAdapter;
    private final TypeAdapter<LocationDTO.FpsDTO.MoneyDTO> amountApplicableAdapter;

    public ValueTypeAdapter_LocationDTO_FpsDTO(
        final Gson gson,
        final TypeToken<LocationDTO.FpsDTO> typeToken) {

        // Gson's adapter for boolean.class serves both the primitive and the boxed type, which is
        // why it can fill a TypeAdapter<Boolean> field.
        this.appliesAdapter = gson.getAdapter(boolean.class);
        this.amountApplicableAdapter = gson.getAdapter(LocationDTO.FpsDTO.MoneyDTO.class);
    }

    @Override
    public void write(
        final JsonWriter out, 
        final LocationDTO.FpsDTO value) 
            throws IOException {

        // A null DTO is written as a JSON null, and read maps a JSON null back to null without
        // entering the object.
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("applies");
        this.appliesAdapter.write(out, value.getApplies());
        out.name("amountApplicable");
        this.amountApplicableAdapter.write(out, value.getAmountApplicable());

        out.endObject();
    }

    @Override @SuppressWarnings("unchecked")
    public LocationDTO.FpsDTO read(
        final JsonReader in) 
            throws IOException {
        
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // If "applies" is absent from the input the flag stays false, and if "amountApplicable" is
        // absent it stays null; for example, {} reads as applies false with no amount.
        boolean temp$applies = false;
        LocationDTO.FpsDTO.MoneyDTO temp$amountApplicable = null;
        in.beginObject();
        while (in.hasNext()) {
            final String _name = in.nextName();
            switch (_name) {
                case "applies": {
                    temp$applies = this.appliesAdapter.read(in);
                    break;
                }
                case "amountApplicable": {
                    // The nested adapter consumes the whole inner object, so the loop resumes at
                    // the next name of this outer object.
                    temp$amountApplicable = this.amountApplicableAdapter.read(in);
                    break;
                }
                default: {
                    // Names other than the two fields are skipped together with their values.
                    in.skipValue();
                    break;
                }
            }
        }
        in.endObject();
        
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LocationDTO.FpsDTO event =
            new LocationDTO.FpsDTO(
                temp$applies,
                temp$amountApplicable);
        return event;
    }
}
