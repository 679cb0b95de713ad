/*
 * Converts MemberEmailCompleteVerifyDTO to and from a two-key JSON object, codeId and code, using
 * String adapters taken from Gson at construction; write and read use the same key names, so
 * output round-trips.
 */
package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class ValueTypeAdapter_MemberEmailCompleteVerifyDTO extends TypeAdapter<MemberEmailCompleteVerifyDTO> {
    private final TypeAdapter<String> adapter_codeId;
    private final TypeAdapter<String> adapter_code;

    public ValueTypeAdapter_MemberEmailCompleteVerifyDTO(
            Gson gson,
            TypeToken<MemberEmailCompleteVerifyDTO> type){

        this.adapter_codeId = gson.getAdapter( String.class );
        this.adapter_code = gson.getAdapter( String.class );

    }

    @Override
    public void write(JsonWriter out, MemberEmailCompleteVerifyDTO value) throws java.io.IOException {
        // A null DTO is written as JSON null, and read turns a JSON null back into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("codeId");
        adapter_codeId.write(out, value.getCodeId());
        out.name("code");
        adapter_code.write(out, value.getCode());
        out.endObject();
    }

    @Override
    public MemberEmailCompleteVerifyDTO read(JsonReader in) throws java.io.IOException {
        if( in.peek() == JsonToken.NULL ){
            in.nextNull();
            return null;
        }
        // A missing key leaves its argument null, a repeated key keeps its last value, and any
        // other key is skipped, so {"code":"1234","extra":1} gives codeId null and code 1234.
        String codeId = null;
        String code = null;
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
            case "codeId":
                codeId = adapter_codeId.read(in);
                break;
            case "code":
                code = adapter_code.read(in);
                break;
            default:
                in.skipValue();
                break;
            }
        }
        in.endObject();
        // codeId comes before code, matching the constructor's parameter order.
        return new MemberEmailCompleteVerifyDTO(
            codeId,
            code
        );
    }
}
