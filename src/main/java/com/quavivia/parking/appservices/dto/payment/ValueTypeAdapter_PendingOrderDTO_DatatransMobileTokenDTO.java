/*
 * Maps PendingOrderDTO.DatatransMobileTokenDTO to and from a JSON object with one string member,
 * "mobileToken". A null on either side maps to null, and the token text passes through without any
 * check.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_PendingOrderDTO_DatatransMobileTokenDTO
    extends TypeAdapter<PendingOrderDTO.DatatransMobileTokenDTO> {
  private final TypeAdapter<String> adapter_mobileToken;

  public ValueTypeAdapter_PendingOrderDTO_DatatransMobileTokenDTO(Gson gson,
      TypeToken<PendingOrderDTO.DatatransMobileTokenDTO> type) {
    this.adapter_mobileToken = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, PendingOrderDTO.DatatransMobileTokenDTO value)
      throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();

    out.name("mobileToken");
    adapter_mobileToken.write(out, value.getMobileToken());

    out.endObject();
  }

  @Override
  public PendingOrderDTO.DatatransMobileTokenDTO read(JsonReader in) throws IOException {
    // Peeking before beginObject lets a JSON null stand for the whole wrapper. Without it,
    // beginObject would throw IllegalStateException on a null token.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String mobileToken = null;

    // Keys other than "mobileToken" are skipped, so {} yields a wrapper holding a null token.
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "mobileToken":
        mobileToken = adapter_mobileToken.read(in);
        break;

      default:
        in.skipValue();
      }
    }
    in.endObject();
    return new PendingOrderDTO.DatatransMobileTokenDTO(mobileToken);
  }
}
