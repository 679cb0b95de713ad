/*
 * Gson TypeAdapter that maps FetchSessionTokenRequestDTO to and from a JSON object with a single
 * sessionToken field. The string value is handled by Gson's own String adapter, which is fetched
 * once in the constructor.
 */
package com.quavivia.parking.appservices.dto.profile.user_session;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_FetchSessionTokenRequestDTO extends TypeAdapter<FetchSessionTokenRequestDTO> {
    private final com.google.gson.TypeAdapter<String> sessionTokenAdapter;
    public ValueTypeAdapter_FetchSessionTokenRequestDTO(Gson gson, TypeToken<FetchSessionTokenRequestDTO> type) {
      this.sessionTokenAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, FetchSessionTokenRequestDTO value) throws IOException {
      // A null DTO is written as JSON null, not as an empty object.
      if (value == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
            out.name("sessionToken");
      sessionTokenAdapter.write(out, value.getSessionToken());
      out.endObject();
    }

    @Override
    public FetchSessionTokenRequestDTO read(JsonReader in) throws IOException {
      // JSON null reads back as a null DTO, matching what write produces.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
              String sessionToken = null;
            while (in.hasNext()) {
        String _n = in.nextName();
        switch (_n) {
        case "sessionToken": 
            {
            sessionToken = sessionTokenAdapter.read(in);
            break;
            }
        default: {
            // Unknown keys are skipped, so extra fields in the input don't stop parsing.
            in.skipValue();
            }
        }
      }
      in.endObject();
          // If sessionToken is missing, the DTO gets a null token; if the key repeats, the last
          // value wins.
          return new FetchSessionTokenRequestDTO(sessionToken);
        
    }
  }
