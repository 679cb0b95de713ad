/*
 * Converts a reset-password request to and from a JSON object with the keys sessionToken and
 * credential, using Gson's streaming reader and writer. The constructor looks up both field
 * adapters once from the given Gson instance, and every later write and read reuses them. write
 * emits the two keys in a fixed order. read accepts them in any order, skips any other key, and
 * passes what it found to the DTO constructor, with null for an absent key.
 */
package com.quavivia.parking.appservices.dto.profile;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public class ValueTypeAdapter_ResetPasswordRequestWithCodeDTO extends TypeAdapter<ResetPasswordRequestWithCodeDTO> {

    private final TypeAdapter<String> adapter_sessionToken;
    /**
     * Looked up through an anonymous TypeToken subclass so that Gson keeps the String key and
     * value types; the credential therefore travels as a nested JSON object whose values are
     * strings.
     */
    private final TypeAdapter<Map<String,String>> adapter_credential;

    public ValueTypeAdapter_ResetPasswordRequestWithCodeDTO(Gson gson, TypeToken<ResetPasswordRequestWithCodeDTO> type) {
        adapter_sessionToken = gson.getAdapter(String.class);
        adapter_credential = gson.getAdapter(new TypeToken<Map<String,String>>() {});
    }

    public void write( JsonWriter w, ResetPasswordRequestWithCodeDTO p ) throws IOException {
        if ( p == null)
            { w.nullValue(); return; }
        w.beginObject();
        w.name("sessionToken");
        adapter_sessionToken.write( w, p.getSessionToken());
        w.name("credential");
        adapter_credential.write( w, p.getCredential());
        w.endObject();
    }
    
    public ResetPasswordRequestWithCodeDTO read( JsonReader r ) throws IOException {

        String sessionToken = null;
        Map<String,String> credential = null;

        // A JSON null at the top yields a null DTO rather than one with null fields; nextNull
        // consumes the token so the caller's reader moves past it.
        if ( r.peek() == JsonToken.NULL) {
            r.nextNull();
            return null;
        }

        r.beginObject();
        while ( r.hasNext()) {
            // A key that appears twice keeps its last value, because each case simply reassigns
            // the local; for example two sessionToken entries "a" then "b" give "b".
            switch( r.nextName()) {
                case "sessionToken":
                    sessionToken = adapter_sessionToken.read( r );
                    break;
                case "credential":
                    credential = adapter_credential.read( r );
                    break;
                default:
                    r.skipValue(); // unknown field !
                    break;
            }
        }
        r.endObject();
        ResetPasswordRequestWithCodeDTO p = new ResetPasswordRequestWithCodeDTO(
            sessionToken,
            credential
        );

        return p;
    }
}
