/*
 * Converts MemberEmailInitiateVerifyDTO to and from JSON: write emits codeId and the reusable
 * flag, while read takes back only codeId and builds the DTO from it.
 */
package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public class ValueTypeAdapter_MemberEmailInitiateVerifyDTO extends TypeAdapter<MemberEmailInitiateVerifyDTO> {
    private final TypeAdapter<String> adapter_codeId;
    private final TypeAdapter<Boolean> adapter_reusable;

    public ValueTypeAdapter_MemberEmailInitiateVerifyDTO(
            Gson gson,
            TypeToken<MemberEmailInitiateVerifyDTO> type){

        this.adapter_codeId = gson.getAdapter( String.class );
        // The reusable adapter is fetched for the primitive boolean type and is used only by
        // write, with the result of isReusable.
        this.adapter_reusable = gson.getAdapter( boolean.class );

    }

    @Override
    public void write(JsonWriter out, MemberEmailInitiateVerifyDTO value) throws java.io.IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("codeId");
        adapter_codeId.write(out, value.getCodeId());
        out.name("reusable");
        // Read has no reusable case, so a written flag does not survive a round trip; the DTO
        // constructor receives only codeId.
        adapter_reusable.write(out, value.isReusable());
        out.endObject();
    }

    @Override
    public MemberEmailInitiateVerifyDTO read(JsonReader in) throws java.io.IOException {
        if( in.peek() == JsonToken.NULL ){
            in.nextNull();
            return null;
        }
        String codeId = null;
        in.beginObject();
        while (in.hasNext()) {
            switch (in.nextName()) {
            case "codeId":
                codeId = adapter_codeId.read(in);
                break;
            // reusable and any other key land here; skipValue consumes the value so the loop can
            // move on, and an absent codeId stays null.
            default:
                in.skipValue();
                break;
            }
        }
        in.endObject();
        return new MemberEmailInitiateVerifyDTO(
            codeId
        );
    }
}
