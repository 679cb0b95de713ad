/*
 * Converts a renewal window, a count paired with a TimeUnitEnum unit, to and from a JSON object
 * with the keys quantity and unit.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.paybyphoneparking.appservices.enumerations.TimeUnitEnum;

import java.io.IOException;

public class ValueTypeAdapter_RateOptionDTO_RenewalParkingWindowDTO extends TypeAdapter<RateOptionDTO.RenewalParkingWindowDTO> {
    private final TypeAdapter<Integer> quantityAdapter;
    private final TypeAdapter<TimeUnitEnum> unitAdapter;

    public ValueTypeAdapter_RateOptionDTO_RenewalParkingWindowDTO(Gson gson, TypeToken<RateOptionDTO.RenewalParkingWindowDTO> typeToken) {
        // Requested as primitive int. The quantity passed to write goes through this Integer
        // adapter, and read returns an Integer that is assigned to the int local.
        quantityAdapter = gson.getAdapter(int.class);
        unitAdapter = gson.getAdapter(TimeUnitEnum.class);
    }

    @Override
    public void write(JsonWriter out, RateOptionDTO.RenewalParkingWindowDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Both keys are always written, in this order. Any unit value goes through Gson's adapter
        // for the enum type.
        out.beginObject();
        out.name("quantity");
        quantityAdapter.write(out, value.getQuantity());
        out.name("unit");
        unitAdapter.write(out, value.getUnit());
        out.endObject();
    }

    @Override
    public RateOptionDTO.RenewalParkingWindowDTO read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        // A missing quantity leaves 0 and a missing unit leaves null, so an object holding only
        // unit yields a window with quantity 0.
        int quantity = 0;
        TimeUnitEnum unit = null;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "quantity": {
                    quantity = quantityAdapter.read(in);
                    break;
                }
                case "unit": {
                    unit = unitAdapter.read(in);
                    break;
                }
                // Other keys are skipped together with their values so the reader stays on the
                // next name.
                default: {
                    in.skipValue();
                }
            }
        }
        // Consumes the closing brace so an enclosing reader resumes at its next key.
        in.endObject();
        return new RateOptionDTO.RenewalParkingWindowDTO(quantity, unit);
    }
}
