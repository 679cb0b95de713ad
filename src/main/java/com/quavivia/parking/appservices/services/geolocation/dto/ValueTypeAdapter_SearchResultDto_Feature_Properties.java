/*
 * Converts SearchResultDto.Feature.Properties values to and from a JSON object whose only handled
 * key is "aggregates". That list is read and written by the Gson instance's adapter for a List of
 * Properties.Aggregate, fetched once in the constructor.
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

public class ValueTypeAdapter_SearchResultDto_Feature_Properties extends TypeAdapter<SearchResultDto.Feature.Properties> {
  private final TypeAdapter<List<SearchResultDto.Feature.Properties.Aggregate>> adapter_aggregates;

  public ValueTypeAdapter_SearchResultDto_Feature_Properties(Gson gson, TypeToken<SearchResultDto.Feature.Properties> type) {
    this.adapter_aggregates = gson.getAdapter(new TypeToken<List<SearchResultDto.Feature.Properties.Aggregate>>() {});
  }

  /**
   * Emits only the aggregates key, so keys that were skipped when reading are not written back.
   */
  public void write(JsonWriter out, SearchResultDto.Feature.Properties value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    out.name("aggregates");
    adapter_aggregates.write(out, value.getAggregates());
    out.endObject();
  }


  /**
   * Only "aggregates" is kept. Every other key is consumed by skipValue, which keeps the reader
   * positioned for endObject. Example: {"name":"x","aggregates":[]} gives Properties(empty list),
   * and {} gives Properties(null).
   */
  public SearchResultDto.Feature.Properties read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    List<SearchResultDto.Feature.Properties.Aggregate> aggregates = null;
    while (in.hasNext()) {
      String __name__ = in.nextName();
      switch (__name__) {
        case "aggregates":
          aggregates = adapter_aggregates.read(in);
          break;
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();

    return new SearchResultDto.Feature.Properties(aggregates);
  }
}
