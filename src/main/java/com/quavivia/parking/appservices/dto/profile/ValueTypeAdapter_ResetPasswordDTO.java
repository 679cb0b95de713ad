/*
 * Converts ResetPasswordDTO to and from a JSON object with one string, codeId, read and written
 * through Gson's String adapter. A JSON null maps to a null object, and a null object maps back to
 * a JSON null.
 */
package com.quavivia.parking.appservices.dto.profile;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_ResetPasswordDTO extends TypeAdapter<ResetPasswordDTO> {
  private final TypeAdapter<String> adapter_codeId;

  public ValueTypeAdapter_ResetPasswordDTO(Gson gson, TypeToken<ResetPasswordDTO> type) {
    this.adapter_codeId = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, ResetPasswordDTO object) throws IOException {
    if (object == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("codeId");
    // A null codeId is written as a JSON null, which the writer drops together with the name when
    // null serialization is off.
    adapter_codeId.write(out, object.getCodeId());
    out.endObject();
  }

  @Override
  public ResetPasswordDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    String codeId = null;
    in.beginObject();
    while (in.hasNext()) {
      String name = in.nextName();
      switch (name) {
        case "codeId": {
          codeId = adapter_codeId.read(in);
          break;
        }
        default: {
          // Unknown names are skipped, so {"codeId":"a","x":1} still yields codeId a. If codeId
          // appears twice the last value wins, and if it is absent it stays null.
          in.skipValue();
        }
      }
    }
    in.endObject();
    return new ResetPasswordDTO(codeId);
  }
}
