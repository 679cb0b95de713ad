/*
 * Converts CreationStatusDTO.InitiateAuthentication to and from a JSON object with two string
 * keys, "gateway" and "gatewayHtml". Each key has its own String delegate field, and both are
 * taken from Gson. read matches keys by exact, case-sensitive name and passes the two strings,
 * null when absent, to the constructor.
 */
package com.quavivia.parking.appservices.dto.payment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_CreationStatusDTO_InitiateAuthentication extends TypeAdapter<CreationStatusDTO.InitiateAuthentication> {
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> gatewayAdapter;
  /**
   * Gson.getAdapter(String.class) will be called at the time the type is bound.
   */
  private final TypeAdapter<String> gatewayHtmlAdapter;

  public ValueTypeAdapter_CreationStatusDTO_InitiateAuthentication(Gson gson, TypeToken<CreationStatusDTO.InitiateAuthentication> type) {
    gatewayAdapter = gson.getAdapter(String.class);
    // This is the same lookup as the line above, and Gson may return one cached adapter instance
    // for both fields.
    gatewayHtmlAdapter = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, CreationStatusDTO.InitiateAuthentication value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("gateway");
    gatewayAdapter.write(out, value.getGateway());
    out.name("gatewayHtml");
    // gatewayHtml is written as an ordinary JSON string, so the writer applies its normal string
    // escaping to any markup it contains.
    gatewayHtmlAdapter.write(out, value.getGatewayHtml());
    out.endObject();
  }

  @Override
  public CreationStatusDTO.InitiateAuthentication read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String _gateway = null;
    String _gatewayHtml = null;
    while (in.hasNext()) {
      String _name = in.nextName();
      // Matching is case-sensitive: a key "Gateway" falls through to default and is skipped.
      switch (_name) {
        case "gateway": {
          _gateway = gatewayAdapter.read(in);
          continue;
        }
        case "gatewayHtml": {
          _gatewayHtml = gatewayHtmlAdapter.read(in);
          continue;
        }
        default: {
          in.skipValue(); // Skip unknown properties
          continue;
        }
      }
    }
    in.endObject();
    // The argument order is gateway, then gatewayHtml; swapping the two would silently exchange
    // the fields, since both are strings.
    return new CreationStatusDTO.InitiateAuthentication(
        _gateway,
        _gatewayHtml
        );
  }

}
