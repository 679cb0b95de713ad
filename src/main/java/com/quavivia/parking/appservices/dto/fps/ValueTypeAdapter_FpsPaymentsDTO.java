/*
 * Converts the payments list response, an object whose "results" array holds payments, to and from
 * FpsPaymentsDTO. Each element goes through the list adapter to the adapter Gson returns for
 * FpsPaymentDTO, so reading here recurses into every payment.
 */
package com.quavivia.parking.appservices.dto.fps;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_FpsPaymentsDTO extends TypeAdapter<FpsPaymentsDTO> {
  private final TypeAdapter<List<FpsPaymentDTO>> resultsAdapter;
  public ValueTypeAdapter_FpsPaymentsDTO(Gson gson, TypeToken<FpsPaymentsDTO> valueTypeToken) {
    resultsAdapter = gson.getAdapter(new TypeToken<List<FpsPaymentDTO>>() {});
  }
  public void write(JsonWriter out, FpsPaymentsDTO value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("results");
    resultsAdapter.write(out, value.getResults());
    out.endObject();
  }
  @SuppressWarnings("unchecked")
  public FpsPaymentsDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    // A top-level JSON null maps to a null FpsPaymentsDTO. By contrast, {} maps to an instance
    // whose results are null, not an empty list.
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    List<FpsPaymentDTO> results = null;
    in.beginObject();
    while (in.hasNext()) {
      java.lang.String _name = in.nextName();
      switch (_name) {
        case "results": {
          results = resultsAdapter.read(in);
          break;
        }
        default: {
          in.skipValue();
        }
      }
    }
    in.endObject();
    return new FpsPaymentsDTO(
        results
    );
  }
}
