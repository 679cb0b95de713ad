/*
 * Converts a FetchSessionTokenDTO to and from a JSON object holding a single sessionToken string,
 * through Gson's String adapter. A null DTO maps to JSON null and back. On read, keys other than
 * sessionToken are skipped.
 */
package com.quavivia.parking.appservices.dto.profile.user_session;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_FetchSessionTokenDTO
        extends TypeAdapter<FetchSessionTokenDTO> {

  private final TypeAdapter<String> adapter_sessionToken;

  public ValueTypeAdapter_FetchSessionTokenDTO(Gson gson, TypeToken<FetchSessionTokenDTO> typeToken) {
    this.adapter_sessionToken = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter writer, FetchSessionTokenDTO value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("sessionToken");
    adapter_sessionToken.write(writer, value.getSessionToken());
    writer.endObject();
  }

  @Override
  public FetchSessionTokenDTO read(JsonReader reader) throws IOException {
    // Only a bare JSON null becomes a null result. Any other non-object token makes beginObject
    // throw.
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    reader.beginObject();
    String sessionToken = null;
    while (reader.hasNext()) {
      String _name = reader.nextName();
      switch (_name) {
        case "sessionToken": {
          sessionToken = adapter_sessionToken.read(reader);
          break;
        }
        default: {
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    // A body without sessionToken, such as {}, still yields a DTO, with a null token.
    return new FetchSessionTokenDTO(
        sessionToken);
  }
}
