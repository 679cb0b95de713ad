/*
 * Converts a ParkingQuoteDTO.PromotionDTO to and from a JSON object with a boolean selection flag
 * and an "id" string. Read accepts the flag under either "isSelectedByUser" or "selectedByUser",
 * while write always emits "selectedByUser", so input that uses the first name comes out with the
 * second after a round trip. Unknown names are skipped, and the flag defaults to false when it is
 * absent.
 */
package com.quavivia.parking.appservices.dto.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ParkingQuoteDTO_PromotionDTO extends TypeAdapter<ParkingQuoteDTO.PromotionDTO> {
    private final TypeAdapter<Boolean> isSelectedByUserAdapter;
    private final TypeAdapter<String> idAdapter;
    private final TypeAdapter<Boolean> selectedByUserAdapter;

    public ValueTypeAdapter_ParkingQuoteDTO_PromotionDTO(
        final Gson gson,
        final TypeToken<ParkingQuoteDTO.PromotionDTO> typeToken) {

        // Both flag adapters come from the same boolean lookup; read uses the first and write uses
        // the second, so both directions handle the flag the same way.
        this.isSelectedByUserAdapter = gson.getAdapter(boolean.class);
        this.idAdapter = gson.getAdapter(String.class);
        this.selectedByUserAdapter = gson.getAdapter(boolean.class);
    }

    @Override
    public void write(
        final JsonWriter out, 
        final ParkingQuoteDTO.PromotionDTO value) 
            throws IOException {

        // A null promotion is written as a JSON null and read back as null.
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        out.name("selectedByUser");
        // Only the "selectedByUser" name is written, even though read also accepts
        // "isSelectedByUser".
        this.selectedByUserAdapter.write(out, value.isSelectedByUser());
        out.name("id");
        this.idAdapter.write(out, value.getId());

        out.endObject();
    }

    @Override @SuppressWarnings("unchecked")
    public ParkingQuoteDTO.PromotionDTO read(
        final JsonReader in) 
            throws IOException {
        
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // The flag is a primitive and starts false; for example, {"id":"p1"} reads as not selected
        // with id "p1".
        boolean temp$isSelectedByUser = false;
        String temp$id = null;
        in.beginObject();
        while (in.hasNext()) {
            final String _name = in.nextName();
            switch (_name) {
                // Both spellings fall through to one case, so when the input has both, the one
                // that appears later wins; for example,
                // {"isSelectedByUser":true,"selectedByUser":false} reads as false.
                case "isSelectedByUser":
                case "selectedByUser": {
                    // Gson's boolean adapter returns null for a JSON null, which is read as false.
                    final Boolean _selected = this.isSelectedByUserAdapter.read(in);
                    temp$isSelectedByUser = _selected != null && _selected;
                    break;
                }
                case "id": {
                    temp$id = this.idAdapter.read(in);
                    break;
                }
                default: {
                    // Any other name is skipped together with its value.
                    in.skipValue();
                    break;
                }
            }
        }
        in.endObject();
        
        // The constructor takes the flag first and the id second, matching the order of the
        // locals.
        @SuppressWarnings("UnnecessaryLocalVariable")
        final ParkingQuoteDTO.PromotionDTO event =
            new ParkingQuoteDTO.PromotionDTO(
                temp$isSelectedByUser,
                temp$id);
        return event;
    }
}
