/*
 * Converts SearchQueryByDistanceDto values to and from a JSON object with "searchArea" (a
 * SearchAreaRadius) and "aggregates" (a list of Aggregate). The constructor resolves both field
 * adapters from the Gson instance once, and write and read reuse them for every value. The JSON
 * layout matches the boundary query adapter; only the searchArea type differs.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.services.geolocation.dto.search.SearchAreaRadius;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_SearchQueryByDistanceDto extends TypeAdapter<SearchQueryByDistanceDto> {
  private final TypeAdapter<SearchAreaRadius> adapter_searchArea;
  private final TypeAdapter<List<Aggregate>> adapter_aggregates;

  public ValueTypeAdapter_SearchQueryByDistanceDto(Gson gson, TypeToken<SearchQueryByDistanceDto> type) {
    this.adapter_searchArea = gson.getAdapter(SearchAreaRadius.class);
    this.adapter_aggregates = gson.getAdapter(new TypeToken<List<Aggregate>>() {});
  }

  /**
   * null is written as JSON null. Otherwise searchArea is written and then aggregates, with each
   * null field passed on to its adapter.
   */
  public void write(JsonWriter out, SearchQueryByDistanceDto value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    out.name("searchArea");
    adapter_searchArea.write(out, value.getSearchArea());
    out.name("aggregates");
    adapter_aggregates.write(out, value.getAggregates());
    out.endObject();
  }


  /**
   * Unknown keys are skipped and missing keys stay null. Example: {"aggregates":null,"foo":[1,2]}
   * reads as SearchQueryByDistanceDto(null, null), because the explicit null and the skipped "foo"
   * array both leave the fields empty.
   */
  public SearchQueryByDistanceDto read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    SearchAreaRadius searchArea = null; List<Aggregate> aggregates = null;
    while (in.hasNext()) {
      String __name__ = in.nextName();
      switch (__name__) {
        case "searchArea":
          searchArea = adapter_searchArea.read(in);
          break;
        case "aggregates":
          aggregates = adapter_aggregates.read(in);
          break;
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();

    return new SearchQueryByDistanceDto(searchArea, aggregates);
  }
}
