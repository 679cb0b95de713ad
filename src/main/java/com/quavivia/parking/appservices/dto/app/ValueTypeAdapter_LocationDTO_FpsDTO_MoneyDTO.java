/*
 * Converts a LocationDTO.FpsDTO.MoneyDTO to and from a JSON object holding a numeric "amount" and
 * a "currency" string. Write emits both names in a fixed order. Read walks the object's names in
 * any order, keeps the last value seen for each name, skips unknown names and builds the DTO only
 * after the closing brace has been consumed.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_LocationDTO_FpsDTO_MoneyDTO extends TypeAdapter<LocationDTO.FpsDTO.MoneyDTO> {
    private final TypeAdapter<Double> amountAdapter;
    private final TypeAdapter<String> currencyAdapter;

    public ValueTypeAdapter_LocationDTO_FpsDTO_MoneyDTO(
        final Gson gson,
        final TypeToken<LocationDTO.FpsDTO.MoneyDTO> typeToken) {

        // Looking up double.class returns Gson's number adapter for both double and Double, which
        // is why it can fill a TypeAdapter<Double> field.
        this.amountAdapter = gson.getAdapter(double.class);
        this.currencyAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(
        final JsonWriter out, 
        final LocationDTO.FpsDTO.MoneyDTO value) 
            throws IOException {

        // A null DTO becomes a JSON null, which read turns back into null.
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("amount");
        this.amountAdapter.write(out, value.getAmount());
        out.name("currency");
        this.currencyAdapter.write(out, value.getCurrency());

        out.endObject();
    }

    @Override @SuppressWarnings("unchecked")
    public LocationDTO.FpsDTO.MoneyDTO read(
        final JsonReader in) 
            throws IOException {
        
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // An input without "amount" yields 0.0 rather than null because the local is a primitive;
        // for example, {"currency":"X"} reads as amount 0.0 with currency "X".
        double temp$amount = 0.0;
        String temp$currency = null;
        in.beginObject();
        while (in.hasNext()) {
            final String _name = in.nextName();
            switch (_name) {
                case "amount": {
                    temp$amount = this.amountAdapter.read(in);
                    break;
                }
                case "currency": {
                    temp$currency = this.currencyAdapter.read(in);
                    break;
                }
                default: {
                    // Unknown names are skipped along with their values, nested structures
                    // included.
                    in.skipValue();
                    break;
                }
            }
        }
        // The closing brace must be consumed before returning, so that an enclosing adapter's
        // reader sits past this object.
        in.endObject();
        
        @SuppressWarnings("UnnecessaryLocalVariable")
        final LocationDTO.FpsDTO.MoneyDTO event =
            new LocationDTO.FpsDTO.MoneyDTO(
                temp$amount,
                temp$currency);
        return event;
    }
}
