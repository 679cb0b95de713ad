/*
 * Converts ProfileDTO to and from a JSON object with a profileName string, a nested icon object
 * and a userMessages array. Each value goes through an adapter resolved once from the Gson
 * instance. The icon and the list elements are handled by whatever adapters that Gson holds for
 * ProfileDTO.IconDTO and ProfileDTO.UserMessageDTO. write also emits a
 * messageBasedOnDeviceLanguage key taken from the DTO's getter.
 */
package com.quavivia.parking.appservices.dto.parking;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_ProfileDTO extends TypeAdapter<ProfileDTO> {

    private final TypeAdapter<String> profileNameAdapter;

    private final TypeAdapter<ProfileDTO.IconDTO> iconAdapter;

    private final TypeAdapter<List<ProfileDTO.UserMessageDTO>> userMessagesAdapter;

    private final TypeAdapter<String> messageBasedOnDeviceLanguageAdapter;

    public ValueTypeAdapter_ProfileDTO(Gson gson, TypeToken<ProfileDTO> type) {
        this.profileNameAdapter = gson.getAdapter(String.class);
        this.iconAdapter = gson.getAdapter(ProfileDTO.IconDTO.class);
        // The TypeToken subclass carries the element type, so each array entry is read as a
        // UserMessageDTO rather than as a generic map.
        this.userMessagesAdapter = gson.getAdapter(new TypeToken<List<ProfileDTO.UserMessageDTO>>(){});
        this.messageBasedOnDeviceLanguageAdapter = gson.getAdapter(String.class);
    }

    public void write(JsonWriter jsonWriter, ProfileDTO profileDTO) throws IOException {
        if (profileDTO == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("profileName");
        profileNameAdapter.write(jsonWriter, profileDTO.getProfileName());
        jsonWriter.name("icon");
        iconAdapter.write(jsonWriter, profileDTO.getIcon());
        jsonWriter.name("userMessages");
        // A non-null list is written as a JSON array, and each element is written by the
        // UserMessageDTO adapter.
        userMessagesAdapter.write(jsonWriter, profileDTO.getUserMessages());
        jsonWriter.name("messageBasedOnDeviceLanguage");
        messageBasedOnDeviceLanguageAdapter.write(jsonWriter, profileDTO.getMessageBasedOnDeviceLanguage());
        jsonWriter.endObject();
    }
    
    public ProfileDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();
        String profileName = null;
        ProfileDTO.IconDTO icon = null;
        // read keeps no local for messageBasedOnDeviceLanguage; that key falls to the default
        // branch and is skipped, so the DTO is built from three values.
        List<ProfileDTO.UserMessageDTO> userMessages = null;
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
            case "profileName": {
                profileName = profileNameAdapter.read(jsonReader);
                continue;
            }
            case "icon": {
                icon = iconAdapter.read(jsonReader);
                continue;
            }
            case "userMessages": {
                // An empty JSON array yields an empty list, while a missing key or a JSON null
                // leaves userMessages null.
                userMessages = userMessagesAdapter.read(jsonReader);
                continue;
            }
            default:
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        return new ProfileDTO(profileName, icon, userMessages);
    }
    
}
