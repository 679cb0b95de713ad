/*
 * Converts SearchResultDto values to and from a JSON object with a "type" string, a "features"
 * list and an "unfulfilledQueries" list. Adapters for all three are fetched from the Gson instance
 * once in the constructor. Features go through whatever adapter that instance has for
 * SearchResultDto.Feature. unfulfilledQueries has no element type.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_SearchResultDto extends TypeAdapter<SearchResultDto> {
  private final TypeAdapter<String> adapter_type;
  private final TypeAdapter<List<SearchResultDto.Feature>> adapter_features;
  /**
   * Declared with a wildcard element type, so Gson treats the list items as Object and reads them
   * as generic JSON values rather than typed objects.
   */
  private final TypeAdapter<List<?>> adapter_unfulfilledQueries;

  public ValueTypeAdapter_SearchResultDto(Gson gson, TypeToken<SearchResultDto> type) {
    this.adapter_type = gson.getAdapter(String.class);
    this.adapter_features = gson.getAdapter(new TypeToken<List<SearchResultDto.Feature>>() {});
    this.adapter_unfulfilledQueries = gson.getAdapter(new TypeToken<List<?>>() {});
  }

  public void write(JsonWriter out, SearchResultDto value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    // Keys are always written in the order type, features, unfulfilledQueries. Null fields are
    // handed to their adapters instead of being dropped here.
    out.beginObject();
    out.name("type");
    adapter_type.write(out, value.getType());
    out.name("features");
    adapter_features.write(out, value.getFeatures());
    out.name("unfulfilledQueries");
    adapter_unfulfilledQueries.write(out, value.getUnfulfilledQueries());
    out.endObject();
  }


  public SearchResultDto read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    // Any key order is accepted. Other keys are skipped, missing ones stay null, and a repeated
    // key keeps its last value. Example: {"features":[],"type":"T"} gives SearchResultDto("T",
    // empty list, null).
    in.beginObject();
    String type = null; List<SearchResultDto.Feature> features = null; List unfulfilledQueries = null;
    while (in.hasNext()) {
      String __name__ = in.nextName();
      switch (__name__) {
        case "type":
          type = adapter_type.read(in);
          break;
        case "features":
          features = adapter_features.read(in);
          break;
        case "unfulfilledQueries":
          unfulfilledQueries = adapter_unfulfilledQueries.read(in);
          break;
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();

    return new SearchResultDto(type, features, unfulfilledQueries);
  }
}
