/*
 * Converts an OnboardingDTO to and from a JSON object with an items array of strings and a
 * consentPurposes array of ConsentPurposeDTO objects. Both list adapters are looked up from the
 * supplied Gson by their full generic type. Each element therefore goes through whatever adapter
 * that Gson has for String or ConsentPurposeDTO. Read builds the DTO from whichever keys are
 * present and leaves the others null.
 */
package com.quavivia.parking.appservices.services.consents.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_DynamicConsentsStructureDTO_OnboardingDTO extends TypeAdapter<DynamicConsentsStructureDTO.OnboardingDTO> {

    private final TypeAdapter<List<String>> adapter_items;
    private final TypeAdapter<List<ConsentPurposeDTO>> adapter_consentPurposes;

    public ValueTypeAdapter_DynamicConsentsStructureDTO_OnboardingDTO(Gson gson, TypeToken<DynamicConsentsStructureDTO.OnboardingDTO> typeToken) {
        // The anonymous TypeToken subclass keeps the String element type, which List.class alone
        // would lose, so Gson picks a list adapter that reads strings.
        this.adapter_items = gson.getAdapter(new TypeToken<List<String>>() {
        });
        this.adapter_consentPurposes = gson.getAdapter(new TypeToken<List<ConsentPurposeDTO>>() {
        });
    }

    @Override
    public void write(JsonWriter out, DynamicConsentsStructureDTO.OnboardingDTO value) throws IOException {
        // A null DTO is written as JSON null, and read turns JSON null back into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("items");
        adapter_items.write(out, value.getItems());
        out.name("consentPurposes");
        adapter_consentPurposes.write(out, value.getConsentPurposes());
        out.endObject();
    }

    @Override
    public DynamicConsentsStructureDTO.OnboardingDTO read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        List<String> readItems = null;
        List<ConsentPurposeDTO> readConsentPurposes = null;
        reader.beginObject();
        nextName:
        while (reader.hasNext()) {
            final char c0;
            String nextName = reader.nextName();
            // Example: {"consentPurposes":[],"items":["a"]} maps consentPurposes to 1 and items to
            // 0, so items is read as ["a"] and consentPurposes from the empty array. An absent key
            // leaves null, not an empty list.
            switch (nextName) {
                case "items":
                    c0 = 0;
                    break;
                case "consentPurposes":
                    c0 = 1;
                    break;
                default:
                    c0 = 65535;
                    break;
            }
            switch (c0) {
                case 0:
                    readItems = adapter_items.read(reader);
                    continue nextName;
                case 1:
                    readConsentPurposes = adapter_consentPurposes.read(reader);
                    continue nextName;
                default:
                    // Unknown keys are skipped together with their value, whatever its shape.
                    reader.skipValue();
                    continue nextName;
            }
        }
        // Consumes the closing brace before the DTO is built.
        reader.endObject();
        return new DynamicConsentsStructureDTO.OnboardingDTO(
                readItems,
                readConsentPurposes
        );
    }
}
