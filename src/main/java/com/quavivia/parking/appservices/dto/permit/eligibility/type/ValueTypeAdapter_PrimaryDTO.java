/*
 * Converts PrimaryDTO to and from a flat JSON object with four string fields: type, email,
 * documentUploadUrl and supportingInformationUrl. The constructor fetches a String adapter from
 * Gson for each field. write emits the keys in a fixed order, and read accepts them in any order,
 * ignores unknown keys and leaves any absent field null. A JSON null maps to a null DTO in both
 * directions.
 */
package com.quavivia.parking.appservices.dto.permit.eligibility.type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PrimaryDTO extends TypeAdapter<PrimaryDTO> {

    private final TypeAdapter<String> adapter_type;
    private final TypeAdapter<String> adapter_email;
    private final TypeAdapter<String> adapter_documentUploadUrl;
    private final TypeAdapter<String> adapter_supportingInformationUrl;

    public ValueTypeAdapter_PrimaryDTO (Gson gson, TypeToken<PrimaryDTO> typeToken) {
        // Each of the four fields is bound to the adapter Gson returns for String, which may be
        // the same object each time.
        adapter_type = gson.getAdapter(String.class);
        adapter_email = gson.getAdapter(String.class);
        adapter_documentUploadUrl = gson.getAdapter(String.class);
        adapter_supportingInformationUrl = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, PrimaryDTO value) throws IOException {
        // Writing null for a missing DTO keeps the output readable by read, which returns null for
        // that token.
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
    public PrimaryDTO read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        jsonReader.beginObject();

        String tempType = null;
        String tempEmail = null;
        String tempDocumentUploadUrl = null;
        String tempSupportingInformationUrl = null;
        while (jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // The loop runs until the closing brace. For example,
            // {"email":"a","type":"p","email":"b"} gives type "p", email "b" because the later key
            // wins, and both URL fields null.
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
                    // skipValue discards the value of any unrecognised key, including nested
                    // objects or arrays.
                    jsonReader.skipValue();
                }
            }
        }

        jsonReader.endObject();
        // The constructor receives the four strings by position, in this order, after endObject
        // has consumed the closing brace.
        return new PrimaryDTO (
                tempType,
                tempEmail,
                tempDocumentUploadUrl,
                tempSupportingInformationUrl
        );
    }
}
