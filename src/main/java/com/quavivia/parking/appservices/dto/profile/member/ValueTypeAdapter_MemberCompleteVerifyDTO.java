package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_MemberCompleteVerifyDTO extends TypeAdapter<MemberCompleteVerifyDTO> {

    private final TypeAdapter<String> adapter_codeId;
    private final TypeAdapter<String> adapter_code;

    public ValueTypeAdapter_MemberCompleteVerifyDTO(Gson gson, TypeToken<MemberCompleteVerifyDTO> type) {
        adapter_codeId = gson.getAdapter(String.class);
        adapter_code = gson.getAdapter(String.class);
    }

    public void write( JsonWriter w, MemberCompleteVerifyDTO p ) throws IOException {
        if ( p == null)
            { w.nullValue(); return; }
        w.beginObject();
        w.name("codeId");
        adapter_codeId.write( w, p.getCodeId());
        w.name("code");
        adapter_code.write( w, p.getCode());
        w.endObject();
    }
    
    public MemberCompleteVerifyDTO read( JsonReader r ) throws IOException {

        String codeId = null;
        String code = null;

        // Handles a JSON null standing in for the whole object, consuming it so that the reader
        // stays aligned for whatever follows.
        if ( r.peek() == JsonToken.NULL) {
            r.nextNull();
            return null;
        }

        r.beginObject();
        while ( r.hasNext()) {
            switch( r.nextName()) {
                case "codeId":
                    codeId = adapter_codeId.read( r );
                    break;
                case "code":
                    code = adapter_code.read( r );
                    break;
                default:
                    // skipValue discards the entire value, nested objects and arrays included, so
                    // {"codeId":"a","x":{"y":1}} still parses to codeId "a" and a null code.
                    r.skipValue(); // unknown field !
                    break;
            }
        }
        r.endObject();
        MemberCompleteVerifyDTO p = new MemberCompleteVerifyDTO(
            codeId,
            code
        );

        return p;
    }
}
