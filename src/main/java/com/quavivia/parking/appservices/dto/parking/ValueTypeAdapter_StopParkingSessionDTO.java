/*
 * Converts the request for stopping a parking session, an action string plus a promotion id, to
 * and from a two-key JSON object.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_StopParkingSessionDTO extends TypeAdapter<StopParkingSessionDTO> {
    private final TypeAdapter<String> actionAdapter;
    private final TypeAdapter<String> userSelectablePromotionIdAdapter;

    public ValueTypeAdapter_StopParkingSessionDTO(Gson gson, TypeToken<StopParkingSessionDTO> typeToken) {
        actionAdapter = gson.getAdapter(String.class);
        userSelectablePromotionIdAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, StopParkingSessionDTO value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Both keys are always written, in this order, with null values passed to the String
        // adapter.
        out.beginObject();
        out.name("action");
        actionAdapter.write(out, value.getAction());
        out.name("userSelectablePromotionId");
        userSelectablePromotionIdAdapter.write(out, value.getUserSelectablePromotionId());
        out.endObject();
    }

    @Override
    public StopParkingSessionDTO read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        // Both start as null, so {} reads as a DTO with neither value set. The action string is
        // not checked against any list of allowed values here.
        String action = null;
        String userSelectablePromotionId = null;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "action": {
                    action = actionAdapter.read(in);
                    break;
                }
                case "userSelectablePromotionId": {
                    userSelectablePromotionId = userSelectablePromotionIdAdapter.read(in);
                    break;
                }
                // Other keys are skipped together with their values so the loop stays on key
                // names.
                default: {
                    in.skipValue();
                }
            }
        }
        in.endObject();
        // Both arguments are Strings passed by position, so their order must match the
        // constructor's; swapping them would still compile.
        return new StopParkingSessionDTO(action, userSelectablePromotionId);
    }

}
