/*
 * Converts a SessionTypeDTO to and from a JSON object with the single string key sessionType,
 * using Gson's String adapter. A null DTO maps to JSON null and back. Unknown keys are skipped on
 * read.
 */
package com.quavivia.parking.appservices.dto.profile.user_session;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_SessionTypeDTO
        extends TypeAdapter<SessionTypeDTO> {

  private final TypeAdapter<String> adapter_sessionType;

  public ValueTypeAdapter_SessionTypeDTO(Gson gson, TypeToken<SessionTypeDTO> typeToken) {
    this.adapter_sessionType = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter writer, SessionTypeDTO value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("sessionType");
    adapter_sessionType.write(writer, value.getSessionType());
    writer.endObject();
  }

  @Override
  public SessionTypeDTO read(JsonReader reader) throws IOException {
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    // beginObject throws IllegalStateException when the value is neither null nor an object, for
    // example a bare string.
    reader.beginObject();
    String sessionType = null;
    while (reader.hasNext()) {
      String _name = reader.nextName();
      switch (_name) {
        case "sessionType": {
          sessionType = adapter_sessionType.read(reader);
          break;
        }
        default: {
          reader.skipValue();
        }
      }
    }
    // Consuming the closing brace here lets a caller that is reading an enclosing document
    // continue at the right token.
    reader.endObject();
    return new SessionTypeDTO(
        sessionType);
  }
}
