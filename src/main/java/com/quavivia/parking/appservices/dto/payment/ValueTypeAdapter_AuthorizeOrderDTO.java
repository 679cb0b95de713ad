/*
 * Maps AuthorizeOrderDTO to and from a JSON object whose single "payload" key holds the nested
 * PayloadDTO. The nested object is handed to whatever adapter Gson supplies for PayloadDTO, so its
 * JSON shape is decided there, not here.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_AuthorizeOrderDTO extends TypeAdapter<AuthorizeOrderDTO> {
  /**
   * Gson.getAdapter(AuthorizeOrderDTO.PayloadDTO.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<AuthorizeOrderDTO.PayloadDTO> payloadAdapter;

  public ValueTypeAdapter_AuthorizeOrderDTO(Gson gson, TypeToken<AuthorizeOrderDTO> type) {
    // The payload delegate is looked up once here and shared by every later read and write through
    // this adapter.
    payloadAdapter = gson.getAdapter(AuthorizeOrderDTO.PayloadDTO.class);
  }

  @Override
  public void write(JsonWriter out, AuthorizeOrderDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("payload");
    payloadAdapter.write(out, value.getPayload());
    out.endObject();
  }

  @Override
  public AuthorizeOrderDTO read(JsonReader in) throws IOException {
    // A JSON null yields a null DTO, not a DTO with a null payload.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    AuthorizeOrderDTO.PayloadDTO _payload = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      switch (_name) {
        case "payload": {
          // The delegate consumes the whole nested value, including a JSON null, which leaves the
          // reader positioned at the next name.
          _payload = payloadAdapter.read(in);
          continue;
        }
        default: {
          in.skipValue(); // Skip unknown properties
          continue;
        }
      }
    }
    in.endObject();
    // An object without "payload", such as {}, still builds a DTO, with a null payload.
    return new AuthorizeOrderDTO(
        _payload
        );
  }

}
