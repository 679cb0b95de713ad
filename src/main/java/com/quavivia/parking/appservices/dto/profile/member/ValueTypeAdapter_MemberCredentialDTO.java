package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_MemberCredentialDTO extends TypeAdapter<MemberCredentialDTO> {

    private final TypeAdapter<String> adapter_type;
    private final TypeAdapter<String> adapter_value;

    public ValueTypeAdapter_MemberCredentialDTO(Gson gson, TypeToken<MemberCredentialDTO> type) {
        adapter_type = gson.getAdapter(String.class);
        adapter_value = gson.getAdapter(String.class);
    }

    public void write( JsonWriter w, MemberCredentialDTO p ) throws IOException {
        if ( p == null)
            { w.nullValue(); return; }
        w.beginObject();
        w.name("type");
        adapter_type.write( w, p.getType());
        w.name("value");
        adapter_value.write( w, p.getValue());
        w.endObject();
    }
    
    public MemberCredentialDTO read( JsonReader r ) throws IOException {

        // Locals start at null so that a missing key reaches the constructor as null rather than
        // failing the read.
        String type = null;
        String value = null;

        if ( r.peek() == JsonToken.NULL) {
            r.nextNull();
            return null;
        }

        // beginObject requires the next token to open an object; a bare string or array here makes
        // the reader throw instead of returning a DTO.
        r.beginObject();
        while ( r.hasNext()) {
            switch( r.nextName()) {
                case "type":
                    type = adapter_type.read( r );
                    break;
                case "value":
                    value = adapter_value.read( r );
                    break;
                default:
                    // Unknown keys are consumed whole, so added server fields do not break
                    // parsing.
                    r.skipValue(); // unknown field !
                    break;
            }
        }
        r.endObject();
        MemberCredentialDTO p = new MemberCredentialDTO(
            type,
            value
        );

        return p;
    }
}
