package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_MemberEmailUpdateDTO extends TypeAdapter<MemberEmailUpdateDTO> {

    private final TypeAdapter<String> adapter_address;

    public ValueTypeAdapter_MemberEmailUpdateDTO(Gson gson, TypeToken<MemberEmailUpdateDTO> type) {
        adapter_address = gson.getAdapter(String.class);
    }

    /**
     * Writing a null DTO emits JSON null; a DTO with a null address emits {"address":null}, unless
     * the writer drops null values.
     */
    public void write( JsonWriter w, MemberEmailUpdateDTO p ) throws IOException {
        if ( p == null)
            { w.nullValue(); return; }
        w.beginObject();
        w.name("address");
        adapter_address.write( w, p.getAddress());
        w.endObject();
    }
    
    public MemberEmailUpdateDTO read( JsonReader r ) throws IOException {

        String address = null;

        // A top-level JSON null returns null here rather than a DTO with a null address.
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
                default:
                    // Any key other than address, including one with a nested value, is skipped in
                    // full.
                    r.skipValue(); // unknown field !
                    break;
            }
        }
        r.endObject();
        MemberEmailUpdateDTO p = new MemberEmailUpdateDTO(
            address
        );

        return p;
    }
}
