/*
 * Converts ProfileDTO.IconDTO to and from a JSON object holding a numeric iconId and two strings,
 * iconImage and iconMimeType. The keys are written in that order and read in any order, with
 * unknown keys skipped, and the DTO is built once the closing brace is consumed.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ProfileDTO_IconDTO extends TypeAdapter<ProfileDTO.IconDTO> {

    private final TypeAdapter<Integer> iconIdAdapter;

    private final TypeAdapter<String> iconImageAdapter;

    private final TypeAdapter<String> iconMimeTypeAdapter;

    public ValueTypeAdapter_ProfileDTO_IconDTO(Gson gson, TypeToken<ProfileDTO.IconDTO> type) {
        // Using Integer.class rather than the primitive adapter lets iconId be null, both when it
        // is written and when it is read.
        this.iconIdAdapter = gson.getAdapter(Integer.class);
        this.iconImageAdapter = gson.getAdapter(String.class);
        this.iconMimeTypeAdapter = gson.getAdapter(String.class);
    }

    public void write(JsonWriter jsonWriter, ProfileDTO.IconDTO iconDTO) throws IOException {
        if (iconDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("iconId");
        // A null iconId goes through the adapter as a JSON null, subject to the writer's
        // serializeNulls setting.
        iconIdAdapter.write(jsonWriter, iconDTO.getIconId());
        jsonWriter.name("iconImage");
        iconImageAdapter.write(jsonWriter, iconDTO.getIconImage());
        jsonWriter.name("iconMimeType");
        iconMimeTypeAdapter.write(jsonWriter, iconDTO.getIconMimeType());
        jsonWriter.endObject();
    }
    
    public ProfileDTO.IconDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // All three locals start null, so {"iconMimeType":"image/png"} alone yields IconDTO(null,
        // null, "image/png").
        Integer iconId = null;
        String iconImage = null;
        String iconMimeType = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
            case "iconId": {
                // Gson's Integer adapter throws on a number that is fractional or outside the int
                // range, such as 1.5, rather than truncating it.
                iconId = iconIdAdapter.read(jsonReader);
                continue;
            }
            case "iconImage": {
                iconImage = iconImageAdapter.read(jsonReader);
                continue;
            }
            case "iconMimeType": {
                iconMimeType = iconMimeTypeAdapter.read(jsonReader);
                continue;
            }
            default:
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new ProfileDTO.IconDTO(iconId, iconImage, iconMimeType);
    }
    
}
