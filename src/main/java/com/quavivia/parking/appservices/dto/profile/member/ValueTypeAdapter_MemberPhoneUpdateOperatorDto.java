/*
 * Converts MemberPhoneUpdateOperatorDto, which carries only an operator string, to and from a
 * one-key JSON object with Gson streaming.
 */
package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_MemberPhoneUpdateOperatorDto extends TypeAdapter<MemberPhoneUpdateOperatorDto>
{
    private final TypeAdapter<String> adapter_operator;

    public ValueTypeAdapter_MemberPhoneUpdateOperatorDto(Gson gson, TypeToken<MemberPhoneUpdateOperatorDto> type) {
        adapter_operator = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, MemberPhoneUpdateOperatorDto value) throws IOException {
        // A null DTO is written as JSON null rather than {}, and read maps that back to null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("operator");
        adapter_operator.write(out, value.getOperator());
        out.endObject();
    }

    @Override
    public MemberPhoneUpdateOperatorDto read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        // This stays null when "operator" is absent, so {} reads as a DTO whose operator is null,
        // not as a null DTO. A repeated key keeps its last value.
        String field_operator = null;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "operator": {
                    field_operator = adapter_operator.read(in);
                    break;
                }
                // Any other key is skipped with its whole value.
                default: {
                    in.skipValue();
                }
            }
        }
        in.endObject();
        return new MemberPhoneUpdateOperatorDto(field_operator);
    }
}
