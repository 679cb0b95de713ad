/*
 * Converts MemberPhoneNumberChangeDto, a number string and an operator string, to and from a JSON
 * object with Gson streaming. Write emits both keys in a fixed order. Read accepts them in any
 * order, skips any other keys and builds the DTO from whatever it found.
 */
package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_MemberPhoneNumberChangeDto extends TypeAdapter<MemberPhoneNumberChangeDto> {

    private final TypeAdapter<String> adapter_number;
    private final TypeAdapter<String> adapter_operator;

    public ValueTypeAdapter_MemberPhoneNumberChangeDto(Gson gson, TypeToken<MemberPhoneNumberChangeDto> type) {
        adapter_number = gson.getAdapter(String.class);
        adapter_operator = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, MemberPhoneNumberChangeDto value) throws IOException {
        // A null DTO becomes JSON null, which read maps back to null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("number");
        adapter_number.write(out, value.getNumber());
        out.name("operator");
        adapter_operator.write(out, value.getOperator());
        out.endObject();
    }

    @Override
    public MemberPhoneNumberChangeDto read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        in.beginObject();
        // Both locals start null, so a missing key leaves null, and a repeated key keeps its last
        // value. Example: {"operator":"op","x":1} yields number null and operator "op", with "x"
        // skipped.
        String field_number = null;
        String field_operator = null;
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "number": {
                    field_number = adapter_number.read(in);
                    break;
                }
                case "operator": {
                    field_operator = adapter_operator.read(in);
                    break;
                }
                default: {
                    in.skipValue();
                }
            }
        }
        in.endObject();
        return new MemberPhoneNumberChangeDto(field_number, field_operator);
    }

}
