/*
 * Converts PersonalInfoDTO to and from a JSON object with firstName and lastName string members,
 * with JSON null mapping to a null DTO in both directions.
 */
package com.quavivia.parking.appservices.dto.permit.eligibility;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PersonalInfoDTO extends TypeAdapter<PersonalInfoDTO> {
    private final TypeAdapter<String> adapter_firstName;
    private final TypeAdapter<String> adapter_lastName;

    public ValueTypeAdapter_PersonalInfoDTO(Gson gson, TypeToken<PersonalInfoDTO> type) {
        adapter_firstName = gson.getAdapter(String.class);
        adapter_lastName = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PersonalInfoDTO model) throws IOException {
        // Returning after nullValue keeps an object from being opened for a missing DTO.
        if (model == null) {
            jsonWriter.nullValue();
            return;
        }
        // Both names are written on every call in the same order, and null values go to the String
        // adapter unchanged.
        jsonWriter.beginObject();
        jsonWriter.name("firstName");
        adapter_firstName.write(jsonWriter, model.getFirstName());
        jsonWriter.name("lastName");
        adapter_lastName.write(jsonWriter, model.getLastName());
        jsonWriter.endObject();
    }

    @Override
    public PersonalInfoDTO read(JsonReader jsonReader) throws IOException {
        // The null token is consumed here, so an enclosing adapter continues at its next member
        // name.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        String firstName = null;
        String lastName = null;
        jsonReader.beginObject();
        // Unknown members are skipped and a missing name leaves its field null, so
        // {"firstName":"A"} gives lastName null.
        while (jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            switch (_name) {
                case "firstName": {
                    firstName = adapter_firstName.read(jsonReader);
                    break;
                }
                case "lastName": {
                    lastName = adapter_lastName.read(jsonReader);
                    break;
                }
                default: {
                    jsonReader.skipValue();
                }
            }
        }
        // The closing brace must be consumed before returning, so the caller's reader is past this
        // object.
        jsonReader.endObject();
        return new PersonalInfoDTO(firstName, lastName);
    }
}
