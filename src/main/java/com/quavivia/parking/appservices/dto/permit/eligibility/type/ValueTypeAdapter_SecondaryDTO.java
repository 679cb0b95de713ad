/*
 * Converts SecondaryDTO to and from a JSON object with the string keys type, email,
 * documentUploadUrl and supportingInformationUrl, mirroring the layout used for PrimaryDTO. A
 * String adapter for each field is obtained from Gson in the constructor and reused on every call.
 * Output keys follow a fixed order. Input keys may come in any order, and unrecognised keys are
 * skipped. Fields whose keys are absent from the input are passed to the constructor as null.
 */
package com.quavivia.parking.appservices.dto.permit.eligibility.type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_SecondaryDTO extends TypeAdapter<SecondaryDTO> {

    private final TypeAdapter<String> adapter_type;
    private final TypeAdapter<String> adapter_email;
    private final TypeAdapter<String> adapter_documentUploadUrl;
    private final TypeAdapter<String> adapter_supportingInformationUrl;

    public ValueTypeAdapter_SecondaryDTO (Gson gson, TypeToken<SecondaryDTO> typeToken) {
        // Delegates are looked up once per adapter instance rather than on each read or write.
        adapter_type = gson.getAdapter(String.class);
        adapter_email = gson.getAdapter(String.class);
        adapter_documentUploadUrl = gson.getAdapter(String.class);
        adapter_supportingInformationUrl = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, SecondaryDTO value) throws IOException {
        // A null SecondaryDTO is written as a JSON null token, not as an empty object.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        jsonWriter.beginObject();
        jsonWriter.name("type");
        adapter_type.write(jsonWriter, value.getType());
        jsonWriter.name("email");
        adapter_email.write(jsonWriter, value.getEmail());
        jsonWriter.name("documentUploadUrl");
        adapter_documentUploadUrl.write(jsonWriter, value.getDocumentUploadUrl());
        jsonWriter.name("supportingInformationUrl");
        adapter_supportingInformationUrl.write(jsonWriter, value.getSupportingInformationUrl());
        jsonWriter.endObject();

    }

    @Override
    public SecondaryDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();

        String tempType = null;
        String tempEmail = null;
        String tempDocumentUploadUrl = null;
        String tempSupportingInformationUrl = null;
        // hasNext turns false at the object's closing brace. A key repeated in the input
        // overwrites the earlier value, and an absent key leaves its local null.
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            switch (name) {
                case "type": {
                    tempType = adapter_type.read(jsonReader);
                    continue;
                }
                case "email": {
                    tempEmail = adapter_email.read(jsonReader);
                    continue;
                }
                case "documentUploadUrl": {
                    tempDocumentUploadUrl = adapter_documentUploadUrl.read(jsonReader);
                    continue;
                }
                case "supportingInformationUrl": {
                    tempSupportingInformationUrl = adapter_supportingInformationUrl.read(jsonReader);
                    continue;
                }
                default: {
                    // The value of an unexpected key is consumed whole, keeping the reader aligned
                    // on the next name.
                    jsonReader.skipValue();
                }
            }
        }

        // endObject must run before returning so that a parent adapter resumes after this object;
        // the DTO is then built from the collected values by position.
        jsonReader.endObject();
        return new SecondaryDTO (
                tempType,
                tempEmail,
                tempDocumentUploadUrl,
                tempSupportingInformationUrl
        );
    }
}
