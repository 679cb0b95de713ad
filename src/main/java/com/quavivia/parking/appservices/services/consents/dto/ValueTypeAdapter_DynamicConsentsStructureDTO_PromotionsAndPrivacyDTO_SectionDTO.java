/*
 * Converts a SectionDTO to and from a JSON object with a header string and a consentPurposes array
 * of ConsentPurposeDTO. Both field adapters are resolved once in the constructor from the supplied
 * Gson, and the list lookup uses its full generic type. Write emits header then consentPurposes.
 * Read collects values by key in any order, skips unknown keys and builds the DTO after the
 * closing brace.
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

public class ValueTypeAdapter_DynamicConsentsStructureDTO_PromotionsAndPrivacyDTO_SectionDTO extends TypeAdapter<DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO.SectionDTO> {

    private final TypeAdapter<String> adapter_header;
    private final TypeAdapter<List<ConsentPurposeDTO>> adapter_consentPurposes;

    public ValueTypeAdapter_DynamicConsentsStructureDTO_PromotionsAndPrivacyDTO_SectionDTO(Gson gson, TypeToken<DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO.SectionDTO> typeToken) {
        this.adapter_header = gson.getAdapter(String.class);
        // The anonymous TypeToken keeps the ConsentPurposeDTO element type, so the list's elements
        // go through Gson's adapter for that type.
        this.adapter_consentPurposes = gson.getAdapter(new TypeToken<List<ConsentPurposeDTO>>() {
        });
    }

    @Override
    public void write(JsonWriter out, DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO.SectionDTO value) throws IOException {
        // A null section is written as JSON null, and read maps JSON null back to null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("header");
        adapter_header.write(out, value.getHeader());
        out.name("consentPurposes");
        adapter_consentPurposes.write(out, value.getConsentPurposes());
        out.endObject();
    }

    @Override
    public DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO.SectionDTO read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Both fields start null, so a section object with only a header yields a null
        // consentPurposes list, not an empty one.
        String readHeader = null;
        List<ConsentPurposeDTO> readConsentPurposes = null;
        reader.beginObject();
        nextName:
        while (reader.hasNext()) {
            final char c0;
            String nextName = reader.nextName();
            // Example: {"header":"H","consentPurposes":[...],"id":7} sets header to "H", reads the
            // list and skips id. A repeated key keeps its last value.
            switch (nextName) {
                case "header":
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
                    readHeader = adapter_header.read(reader);
                    continue nextName;
                case 1:
                    readConsentPurposes = adapter_consentPurposes.read(reader);
                    continue nextName;
                default:
                    // skipValue consumes the whole value of an unknown key so that the loop
                    // resumes at the next key.
                    reader.skipValue();
                    continue nextName;
            }
        }
        // Consumes the closing brace before the section is built, so the enclosing array can
        // continue.
        reader.endObject();
        return new DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO.SectionDTO(
                readHeader,
                readConsentPurposes
        );
    }
}
