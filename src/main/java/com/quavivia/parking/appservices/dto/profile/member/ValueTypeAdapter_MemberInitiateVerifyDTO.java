package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_MemberInitiateVerifyDTO extends TypeAdapter<MemberInitiateVerifyDTO> {

    private final TypeAdapter<String> adapter_codeId;
    private final TypeAdapter<Boolean> adapter_reusable;

    public ValueTypeAdapter_MemberInitiateVerifyDTO(Gson gson, TypeToken<MemberInitiateVerifyDTO> type) {
        adapter_codeId = gson.getAdapter(String.class);
        // Asking for boolean.class gives Gson's Boolean adapter, which writes the flag as a JSON
        // true or false.
        adapter_reusable = gson.getAdapter(boolean.class);
    }

    public void write( JsonWriter w, MemberInitiateVerifyDTO p ) throws IOException {
        if ( p == null)
            { w.nullValue(); return; }
        w.beginObject();
        w.name("codeId");
        adapter_codeId.write( w, p.getCodeId());
        w.name("reusable");
        // This key is emitted for output only; read below has no case for it.
        adapter_reusable.write( w, p.isReusable());
        w.endObject();
    }
    
    public MemberInitiateVerifyDTO read( JsonReader r ) throws IOException {

        // No local for reusable exists, because the constructor called below takes only codeId.
        String codeId = null;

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
                default:
                    // Besides unknown keys, this branch also consumes the reusable key produced by
                    // write.
                    r.skipValue(); // unknown field !
                    break;
            }
        }
        r.endObject();
        MemberInitiateVerifyDTO p = new MemberInitiateVerifyDTO(
            codeId
        );

        return p;
    }
}
