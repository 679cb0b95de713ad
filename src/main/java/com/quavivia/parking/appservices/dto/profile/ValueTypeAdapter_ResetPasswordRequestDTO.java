/*
 * Converts ResetPasswordRequestDTO to and from a JSON object with the string fields phoneNumber
 * and type. Each field is read and written through a String adapter obtained from Gson.
 */
package com.quavivia.parking.appservices.dto.profile;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ResetPasswordRequestDTO extends TypeAdapter<ResetPasswordRequestDTO> {
  private final TypeAdapter<String> adapter_phoneNumber;

  private final TypeAdapter<String> adapter_type;

  public ValueTypeAdapter_ResetPasswordRequestDTO(Gson gson,
                                                  TypeToken<ResetPasswordRequestDTO> type) {
    this.adapter_phoneNumber = gson.getAdapter(String.class);
    this.adapter_type = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, ResetPasswordRequestDTO object) throws IOException {
    if (object == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("phoneNumber");
    adapter_phoneNumber.write(out, object.getPhoneNumber());
    out.name("type");
    // Fields are always written in this order, phoneNumber then type, even when their values are
    // null. Null values go out as JSON nulls, subject to the writer's null setting.
    adapter_type.write(out, object.getType());
    out.endObject();
  }

  @Override
  public ResetPasswordRequestDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    // Both fields start as null, so a missing key leaves that constructor argument null. Key order
    // in the input does not matter.
    String phoneNumber = null;
    String type = null;
    in.beginObject();
    while (in.hasNext()) {
      String name = in.nextName();
      switch (name) {
        case "phoneNumber": {
          phoneNumber = adapter_phoneNumber.read(in);
          break;
        }
        case "type": {
          type = adapter_type.read(in);
          break;
        }
        default: {
          // Any other name is skipped together with its whole value, nested objects included. For
          // example, {"type":"t1","extra":{}} gives phoneNumber null and type t1.
          in.skipValue();
        }
      }
    }
    in.endObject();
    return new ResetPasswordRequestDTO(phoneNumber, type);
  }
}
