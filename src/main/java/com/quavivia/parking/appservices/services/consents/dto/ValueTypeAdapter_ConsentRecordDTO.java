/*
 * Converts a ConsentRecordDTO to and from a JSON object with five keys: four string fields and one
 * nested consentData value. The constructor gets one delegate adapter per field from the supplied
 * Gson. Write and read then hand each field value to whatever adapter that Gson resolves,
 * including the one for ConsentData. Writing emits the keys in a fixed order. Reading accepts them
 * in any order and builds the DTO only after the closing brace.
 */
package com.quavivia.parking.appservices.services.consents.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ConsentRecordDTO extends TypeAdapter<ConsentRecordDTO> {

    /**
     * These delegates are resolved once in the constructor and reused on every call. The four
     * String delegates come from the same lookup and differ only in the field they serve.
     */
    private final TypeAdapter<String> adapter_purposeName;
    private final TypeAdapter<String> adapter_purposeVersion;
    private final TypeAdapter<String> adapter_purposeLanguage;
    private final TypeAdapter<String> adapter_consentType;
    private final TypeAdapter<ConsentData> adapter_consentData;

    public ValueTypeAdapter_ConsentRecordDTO(Gson gson, TypeToken<ConsentRecordDTO> typeToken) {
        this.adapter_purposeName = gson.getAdapter(String.class);
        this.adapter_purposeVersion = gson.getAdapter(String.class);
        this.adapter_purposeLanguage = gson.getAdapter(String.class);
        this.adapter_consentType = gson.getAdapter(String.class);
        this.adapter_consentData = gson.getAdapter(ConsentData.class);
    }

    @Override
    public void write(JsonWriter out, ConsentRecordDTO value) throws IOException {
        // A null DTO becomes JSON null rather than an empty object, and read turns that back into
        // null.
        if (value == null) {
            out.nullValue();
            return;
        }
        // out.name is called for every field whatever its value. The name must come first so that
        // the delegate's value is written under it.
        out.beginObject();
        out.name("purposeName");
        adapter_purposeName.write(out, value.getPurposeName());
        out.name("purposeVersion");
        adapter_purposeVersion.write(out, value.getPurposeVersion());
        out.name("purposeLanguage");
        adapter_purposeLanguage.write(out, value.getPurposeLanguage());
        out.name("consentType");
        adapter_consentType.write(out, value.getConsentType());
        out.name("consentData");
        adapter_consentData.write(out, value.getConsentData());
        out.endObject();
    }

    @Override
    public ConsentRecordDTO read(JsonReader reader) throws IOException {
        // peek only looks at the next token, so nextNull is needed to consume it and move the
        // caller's reader past it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // set the defaults as null
        String readPurposeName = null;
        String readPurposeVersion = null;
        String readPurposeLanguage = null;
        String readConsentType = null;
        ConsentData readConsentData = null;

        reader.beginObject();
        // Reads keys until the object's closing brace, in any order. A repeated key overwrites the
        // earlier value, so purposeName "a" then "b" yields "b". A key that never appears leaves
        // its field null.
        nextName:
        while (reader.hasNext()) {
            final char c0;
            String nextName = reader.nextName();
            // Maps each key to a field index from 0 to 4 by exact, case-sensitive match. Any other
            // key gets 65535, which no numbered case below matches.
            switch (nextName) {
                case "consentType":
                    c0 = 3;
                    break;
                case "consentData":
                    c0 = 4;
                    break;
                case "purposeVersion":
                    c0 = 1;
                    break;
                case "purposeLanguage":
                    c0 = 2;
                    break;
                case "purposeName":
                    c0 = 0;
                    break;
                default:
                    c0 = 65535;
                    break;
            }
            switch (c0) {
                case 0:
                    readPurposeName = adapter_purposeName.read(reader);
                    continue nextName;
                case 1:
                    readPurposeVersion = adapter_purposeVersion.read(reader);
                    continue nextName;
                case 2:
                    readPurposeLanguage = adapter_purposeLanguage.read(reader);
                    continue nextName;
                case 3:
                    readConsentType = adapter_consentType.read(reader);
                    continue nextName;
                case 4:
                    readConsentData = adapter_consentData.read(reader);
                    continue nextName;
                // An unknown key such as "extra" is consumed together with its whole value, nested
                // objects included, so the next nextName call lands on a key.
                default:
                    reader.skipValue();
                    continue nextName;
            }
        }
        // Consumes the closing brace; without this step an enclosing reader would still be
        // positioned inside this object.
        reader.endObject();
        return new ConsentRecordDTO(
                readPurposeName,
                readPurposeVersion,
                readPurposeLanguage,
                readConsentType,
                readConsentData
        );
    }
}
