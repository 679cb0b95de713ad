/*
 * Converts ProfileDTO.UserMessageDTO to and from a JSON object that pairs a locale string with a
 * message string, both handled by Gson's String adapter.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ProfileDTO_UserMessageDTO extends TypeAdapter<ProfileDTO.UserMessageDTO> {

    private final TypeAdapter<String> localeAdapter;

    private final TypeAdapter<String> messageAdapter;

    public ValueTypeAdapter_ProfileDTO_UserMessageDTO(Gson gson, TypeToken<ProfileDTO.UserMessageDTO> type) {
        this.localeAdapter = gson.getAdapter(String.class);
        this.messageAdapter = gson.getAdapter(String.class);
    }

    public void write(JsonWriter jsonWriter, ProfileDTO.UserMessageDTO userMessageDTO) throws IOException {
        // A null message is written as JSON null, and read maps a JSON null back to null, so null
        // entries survive in a userMessages array.
        if (userMessageDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("locale");
        localeAdapter.write(jsonWriter, userMessageDTO.getLocale());
        jsonWriter.name("message");
        messageAdapter.write(jsonWriter, userMessageDTO.getMessage());
        jsonWriter.endObject();
    }
    
    public ProfileDTO.UserMessageDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        // Both locals start null; a missing locale or message key leaves that argument null, and
        // keys other than these two are skipped.
        String locale = null;
        String message = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
            case "locale": {
                locale = localeAdapter.read(jsonReader);
                // Gson's String adapter also accepts a JSON number or boolean and returns its
                // text, so {"locale":1} reads locale as "1".
                continue;
            }
            case "message": {
                message = messageAdapter.read(jsonReader);
                continue;
            }
            default:
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new ProfileDTO.UserMessageDTO(locale, message);
    }
    
}
