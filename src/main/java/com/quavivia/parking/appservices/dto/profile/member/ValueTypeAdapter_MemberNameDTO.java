package com.quavivia.parking.appservices.dto.profile.member;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_MemberNameDTO extends TypeAdapter<MemberNameDTO> {

    private final TypeAdapter<String> adapter_lastName;
    private final TypeAdapter<String> adapter_firstName;

    public ValueTypeAdapter_MemberNameDTO(Gson gson, TypeToken<MemberNameDTO> type) {
        adapter_lastName = gson.getAdapter(String.class);
        adapter_firstName = gson.getAdapter(String.class);
    }

    /**
     * Emits lastName first to match the constructor's parameter order; readers of the JSON need
     * not rely on it, since read below accepts any order.
     */
    public void write( JsonWriter w, MemberNameDTO p ) throws IOException {
        if ( p == null)
            { w.nullValue(); return; }
        w.beginObject();
        w.name("lastName");
        adapter_lastName.write( w, p.getLastName());
        w.name("firstName");
        adapter_firstName.write( w, p.getFirstName());
        w.endObject();
    }
    
    public MemberNameDTO read( JsonReader r ) throws IOException {

        String lastName = null;
        String firstName = null;

        // A null name value becomes a null MemberNameDTO, which the member adapter then stores as
        // a null name.
        if ( r.peek() == JsonToken.NULL) {
            r.nextNull();
            return null;
        }

        r.beginObject();
        while ( r.hasNext()) {
            switch( r.nextName()) {
                case "lastName":
                    lastName = adapter_lastName.read( r );
                    break;
                case "firstName":
                    firstName = adapter_firstName.read( r );
                    break;
                default:
                    r.skipValue(); // unknown field !
                    break;
            }
        }
        r.endObject();
        // lastName goes first here, so for {"firstName":"Ana","lastName":"Ruiz"} the call receives
        // "Ruiz" then "Ana".
        MemberNameDTO p = new MemberNameDTO(
            lastName,
            firstName
        );

        return p;
    }
}
