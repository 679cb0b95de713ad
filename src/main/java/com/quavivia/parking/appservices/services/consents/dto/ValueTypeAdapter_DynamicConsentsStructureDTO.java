/*
 * Converts a DynamicConsentsStructureDTO to and from a JSON object that holds two nested objects,
 * onboarding and promotionsAndPrivacy. Each nested value goes to the adapter that the supplied
 * Gson resolves for its DTO type, looked up once in the constructor. This class therefore handles
 * only the outer braces and the key dispatch. Reading accepts any key order and ignores unknown
 * keys, and a missing key leaves that part null in the built DTO.
 */
package com.quavivia.parking.appservices.services.consents.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_DynamicConsentsStructureDTO extends TypeAdapter<DynamicConsentsStructureDTO> {

    private final TypeAdapter<DynamicConsentsStructureDTO.OnboardingDTO> adapter_onboarding;
    private final TypeAdapter<DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO> adapter_promotionsAndPrivacy;

    public ValueTypeAdapter_DynamicConsentsStructureDTO(Gson gson, TypeToken<DynamicConsentsStructureDTO> typeToken) {
        this.adapter_onboarding = gson.getAdapter(DynamicConsentsStructureDTO.OnboardingDTO.class);
        this.adapter_promotionsAndPrivacy = gson.getAdapter(DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO.class);
    }

    @Override
    public void write(JsonWriter out, DynamicConsentsStructureDTO value) throws IOException {
        // A null DTO is written as JSON null, which matches the null check at the start of read.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("onboarding");
        adapter_onboarding.write(out, value.getOnboarding());
        out.name("promotionsAndPrivacy");
        adapter_promotionsAndPrivacy.write(out, value.getPromotionsAndPrivacy());
        out.endObject();
    }

    @Override
    public DynamicConsentsStructureDTO read(JsonReader reader) throws IOException {
        // A JSON null is consumed, and null is returned without creating a DTO.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        DynamicConsentsStructureDTO.OnboardingDTO readOnboarding = null;
        DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO readPromotionsAndPrivacy = null;
        reader.beginObject();
        nextName:
        while (reader.hasNext()) {
            final char c0;
            String nextName = reader.nextName();
            // Maps keys to indexes: onboarding is 0, promotionsAndPrivacy is 1, and anything else
            // is 65535, which only the default branch takes.
            switch (nextName) {
                case "promotionsAndPrivacy":
                    c0 = 1;
                    break;
                case "onboarding":
                    c0 = 0;
                    break;
                default:
                    c0 = 65535;
                    break;
            }
            switch (c0) {
                case 0:
                    // The delegate reads the whole nested object, or null if the value is JSON
                    // null. A repeated key replaces the earlier result.
                    readOnboarding = adapter_onboarding.read(reader);
                    continue nextName;
                case 1:
                    readPromotionsAndPrivacy = adapter_promotionsAndPrivacy.read(reader);
                    continue nextName;
                default:
                    // skipValue consumes the unknown key's value whatever its shape, which keeps
                    // the reader aligned on the next key.
                    reader.skipValue();
                    continue nextName;
            }
        }
        // Must come after the loop so that the closing brace is consumed before the DTO is
        // returned.
        reader.endObject();
        return new DynamicConsentsStructureDTO(
                readOnboarding,
                readPromotionsAndPrivacy
        );
    }
}
