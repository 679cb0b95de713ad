/*
 * Converts a fine search result to and from JSON by hand with Gson's streaming API, handling only
 * the "results" array. The list adapter Gson resolves for FpsFineDTO handles each element. Writing
 * emits one object. Reading accepts keys in any order, skips unknown ones and builds the result
 * through the constructor.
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

public class ValueTypeAdapter_FpsFineSearchResultDTO extends TypeAdapter<FpsFineSearchResultDTO> {
  private final TypeAdapter<List<FpsFineDTO>> resultsAdapter;
  public ValueTypeAdapter_FpsFineSearchResultDTO(Gson gson, TypeToken<FpsFineSearchResultDTO> valueTypeToken) {
    // The anonymous TypeToken subclass keeps the generic element type, so Gson supplies an adapter
    // for List<FpsFineDTO> rather than for a raw list.
    resultsAdapter = gson.getAdapter(new TypeToken<List<FpsFineDTO>>() {});
  }
  public void write(JsonWriter out, FpsFineSearchResultDTO value) throws IOException {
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
  public FpsFineSearchResultDTO read(JsonReader in) throws IOException {
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    List<FpsFineDTO> results = null;
    in.beginObject();
    // An input of {} builds a result holding null, not an empty list.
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
    return new FpsFineSearchResultDTO(
        results
    );
  }
}
