package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_MemberEmailDTO extends TypeAdapter<MemberEmailDTO> {

    private final TypeAdapter<String> adapter_address;
    private final TypeAdapter<String> adapter_status;

    public ValueTypeAdapter_MemberEmailDTO(Gson gson, TypeToken<MemberEmailDTO> type) {
        adapter_address = gson.getAdapter(String.class);
        adapter_status = gson.getAdapter(String.class);
    }

    /**
     * A null DTO becomes a JSON null, so a member object whose email entry is null still gets a
     * well-formed email value.
     */
    public void write( JsonWriter w, MemberEmailDTO p ) throws IOException {
        if ( p == null)
            { w.nullValue(); return; }
        w.beginObject();
        w.name("address");
        adapter_address.write( w, p.getAddress());
        w.name("status");
        adapter_status.write( w, p.getStatus());
        w.endObject();
    }
    
    public MemberEmailDTO read( JsonReader r ) throws IOException {

        String address = null;
        String status = null;

        // Peeking before beginObject lets a JSON null stand for the whole entry instead of causing
        // an error.
        if ( r.peek() == JsonToken.NULL) {
            r.nextNull();
            return null;
        }

        r.beginObject();
        while ( r.hasNext()) {
            switch( r.nextName()) {
                case "address":
                    address = adapter_address.read( r );
                    break;
                case "status":
                    // Both fields are plain strings; a number here would be coerced by Gson's
                    // String adapter, while an object would make the read throw.
                    status = adapter_status.read( r );
                    break;
                default:
                    r.skipValue(); // unknown field !
                    break;
            }
        }
        // endObject checks that the loop consumed every member, so after hasNext turns false the
        // reader is closed past the brace.
        r.endObject();
        MemberEmailDTO p = new MemberEmailDTO(
            address,
            status
        );

        return p;
    }
}
