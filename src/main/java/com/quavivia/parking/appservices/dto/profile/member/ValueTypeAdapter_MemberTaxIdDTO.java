/*
 * Converts MemberTaxIdDTO, a country string and an id string, to and from a JSON object with Gson
 * streaming. Write always emits "country" and then "id". Read accepts the keys in any order and
 * ignores all others.
 */
package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_MemberTaxIdDTO extends TypeAdapter<MemberTaxIdDTO> {

    private final TypeAdapter<String> adapter_country;
    private final TypeAdapter<String> adapter_id;

    public ValueTypeAdapter_MemberTaxIdDTO(Gson gson, TypeToken<MemberTaxIdDTO> type) {
        adapter_country = gson.getAdapter(String.class);
        adapter_id = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, MemberTaxIdDTO value) throws IOException {
        // A null DTO is written as JSON null, which read maps back to null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("country");
        adapter_country.write(out, value.getCountry());
        out.name("id");
        adapter_id.write(out, value.getId());
        out.endObject();
    }

    @Override
    public MemberTaxIdDTO read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        String field_country = null;
        // Missing keys stay null, and a repeated key keeps its last value. For example,
        // {"id":"A","id":"B"} yields id "B" and country null.
        String field_id = null;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "country": {
                    field_country = adapter_country.read(in);
                    break;
                }
                case "id": {
                    field_id = adapter_id.read(in);
                    break;
                }
                default: {
                    in.skipValue();
                }
            }
        }
        in.endObject();
        return new MemberTaxIdDTO(field_country, field_id);
    }

}
