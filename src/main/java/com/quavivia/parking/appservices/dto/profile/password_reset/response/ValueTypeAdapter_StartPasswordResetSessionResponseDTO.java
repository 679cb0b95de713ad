/*
 * Maps a StartPasswordResetSessionResponseDTO to and from a JSON object whose only recognized key
 * is sessionToken, read and written through Gson's String adapter. A null DTO becomes JSON null
 * and back. On read, unrecognized keys are skipped and a missing token stays null.
 */
package com.quavivia.parking.appservices.dto.profile.password_reset.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_StartPasswordResetSessionResponseDTO
        extends TypeAdapter<StartPasswordResetSessionResponseDTO> {

  private final TypeAdapter<String> adapter_sessionToken;

  public ValueTypeAdapter_StartPasswordResetSessionResponseDTO(Gson gson, TypeToken<StartPasswordResetSessionResponseDTO> typeToken) {
    this.adapter_sessionToken = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter writer, StartPasswordResetSessionResponseDTO value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    // A null token makes the String adapter call nullValue. When the writer's serializeNulls is
    // off, which is Gson's default, that drops this name as well and the output is {}.
    writer.name("sessionToken");
    adapter_sessionToken.write(writer, value.getSessionToken());
    writer.endObject();
  }

  @Override
  public StartPasswordResetSessionResponseDTO read(JsonReader reader) throws IOException {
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
          // A repeated sessionToken key overwrites the earlier value, so the last one wins.
          sessionToken = adapter_sessionToken.read(reader);
          break;
        }
        default: {
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    return new StartPasswordResetSessionResponseDTO(
        sessionToken);
  }
}
