/*
 * Converts an InitiatePasswordResetRequestDTO to and from a JSON object with the keys phoneNumber
 * and type, both handled by Gson's String adapter. write emits the two keys in a fixed order. read
 * accepts them in any order, skips other keys and passes what it found to the DTO constructor. A
 * null DTO and a JSON null map to each other in both directions.
 */
package com.quavivia.parking.appservices.dto.profile.password_reset.request;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_InitiatePasswordResetRequestDTO
        extends TypeAdapter<InitiatePasswordResetRequestDTO> {

  private final TypeAdapter<String> adapter_phoneNumber;

  private final TypeAdapter<String> adapter_type;

  /**
   * Each JSON key gets its own field, though both hold the same String adapter taken from this
   * Gson instance.
   */
  public ValueTypeAdapter_InitiatePasswordResetRequestDTO(Gson gson, TypeToken<InitiatePasswordResetRequestDTO> typeToken) {
    this.adapter_phoneNumber = gson.getAdapter(String.class);
    this.adapter_type = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter writer, InitiatePasswordResetRequestDTO value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("phoneNumber");
    adapter_phoneNumber.write(writer, value.getPhoneNumber());
    writer.name("type");
    adapter_type.write(writer, value.getType());
    writer.endObject();
  }

  @Override
  public InitiatePasswordResetRequestDTO read(JsonReader reader) throws IOException {
    // The null token has to be consumed with nextNull, not only peeked, so that the reader has
    // moved past it when null is returned.
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      return null;
    }
    reader.beginObject();
    String phoneNumber = null;
    String type = null;
    while (reader.hasNext()) {
      String _name = reader.nextName();
      switch (_name) {
        case "phoneNumber": {
          phoneNumber = adapter_phoneNumber.read(reader);
          break;
        }
        case "type": {
          type = adapter_type.read(reader);
          break;
        }
        // An unknown key's value is skipped whole, nested objects included, so the next nextName
        // stays aligned. For example, {"phoneNumber":"5","x":{"a":1}} yields type null.
        default: {
          reader.skipValue();
        }
      }
    }
    reader.endObject();
    return new InitiatePasswordResetRequestDTO(
        phoneNumber,
        type);
  }
}
