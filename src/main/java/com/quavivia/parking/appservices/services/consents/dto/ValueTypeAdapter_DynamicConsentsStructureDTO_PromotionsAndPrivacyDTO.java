/*
 * Converts a PromotionsAndPrivacyDTO to and from a JSON object whose one key, sections, holds an
 * array of SectionDTO objects. The list adapter comes from the supplied Gson by full generic type,
 * so each array element goes through the adapter that Gson resolves for SectionDTO. Reading
 * ignores every other key.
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

public class ValueTypeAdapter_DynamicConsentsStructureDTO_PromotionsAndPrivacyDTO extends TypeAdapter<DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO> {

    private final TypeAdapter<List<DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO.SectionDTO>> adapter_sections;

    public ValueTypeAdapter_DynamicConsentsStructureDTO_PromotionsAndPrivacyDTO(Gson gson, TypeToken<DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO> typeToken) {
        // The anonymous TypeToken keeps the SectionDTO element type for the list lookup.
        this.adapter_sections = gson.getAdapter(new TypeToken<List<DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO.SectionDTO>>() {
        });
    }

    @Override
    public void write(JsonWriter out, DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO value) throws IOException {
        // A null DTO is written as JSON null rather than as an object without sections.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("sections");
        adapter_sections.write(out, value.getSections());
        out.endObject();
    }

    @Override
    public DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Stays null when the sections key is absent, so the built DTO looks the same for a
        // missing key and an explicit null.
        List<DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO.SectionDTO> readSections = null;
        reader.beginObject();
        nextName:
        while (reader.hasNext()) {
            final char c0;
            String nextName = reader.nextName();
            // Only "sections" maps to 0. For example, {"title":"x","sections":[...]} skips title
            // and reads sections.
            switch (nextName) {
                case "sections":
                    c0 = 0;
                    break;
                default:
                    c0 = 65535;
                    break;
            }
            switch (c0) {
                case 0:
                    // A second sections key replaces the first list.
                    readSections = adapter_sections.read(reader);
                    continue nextName;
                default:
                    reader.skipValue();
                    continue nextName;
            }
        }
        // Consumes the closing brace so that an enclosing reader can continue after this object.
        reader.endObject();
        return new DynamicConsentsStructureDTO.PromotionsAndPrivacyDTO(
                readSections
        );
    }
}
