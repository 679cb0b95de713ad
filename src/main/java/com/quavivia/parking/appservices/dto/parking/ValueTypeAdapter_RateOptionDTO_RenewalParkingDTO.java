/*
 * Converts the renewal parking value of a rate option to and from a JSON object holding an allowed
 * flag and a window object, the window being handled by the adapter Gson supplies for its type.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_RateOptionDTO_RenewalParkingDTO extends TypeAdapter<RateOptionDTO.RenewalParkingDTO> {
    /**
     * Both boolean adapters come from the same primitive boolean request; read uses
     * isAllowedAdapter and write uses allowedAdapter.
     */
    private final TypeAdapter<Boolean> isAllowedAdapter;
    private final TypeAdapter<RateOptionDTO.RenewalParkingWindowDTO> windowDTOAdapter;
    private final TypeAdapter<Boolean> allowedAdapter;


    public ValueTypeAdapter_RateOptionDTO_RenewalParkingDTO(Gson gson, TypeToken<RateOptionDTO.RenewalParkingDTO> typeToken) {
        isAllowedAdapter = gson.getAdapter(boolean.class);
        windowDTOAdapter = gson.getAdapter(RateOptionDTO.RenewalParkingWindowDTO.class);
        allowedAdapter = gson.getAdapter(boolean.class);
    }

    @Override
    public void write(JsonWriter out, RateOptionDTO.RenewalParkingDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Only the key allowed is written, even though read also accepts isAllowed.
        out.beginObject();
        out.name("allowed");
        allowedAdapter.write(out, value.isAllowed());
        out.name("window");
        windowDTOAdapter.write(out, value.getWindowDTO());
        out.endObject();
    }

    @Override
    public RateOptionDTO.RenewalParkingDTO read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        // Stays false when neither key is present.
        boolean isAllowed = false;
        RateOptionDTO.RenewalParkingWindowDTO windowDTO = null;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                // Both spellings set the same flag. If both appear, the later one wins, so
                // {"isAllowed":true,"allowed":false} gives false.
                case "allowed":
                case "isAllowed": {
                    isAllowed = isAllowedAdapter.read(in);
                    break;
                }
                case "window": {
                    windowDTO = windowDTOAdapter.read(in);
                    break;
                }
                default: {
                    in.skipValue();
                }
            }
        }
        // Consumes the closing brace so an enclosing reader continues at the rate option's next
        // key.
        in.endObject();
        return new RateOptionDTO.RenewalParkingDTO(isAllowed, windowDTO);
    }
}
