/*
 * Converts SearchQueryByBoundaryDto values to and from a JSON object holding a "searchArea" of
 * type SearchAreaCluster and an "aggregates" list. Both field adapters are taken from the Gson
 * instance once in the constructor. The nested objects therefore use whatever adapters that
 * instance resolves for SearchAreaCluster and Aggregate. write emits searchArea before aggregates,
 * and read accepts the keys in any order.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.services.geolocation.dto.search.SearchAreaCluster;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_SearchQueryByBoundaryDto extends TypeAdapter<SearchQueryByBoundaryDto> {
  private final TypeAdapter<SearchAreaCluster> adapter_searchArea;
  private final TypeAdapter<List<Aggregate>> adapter_aggregates;

  public ValueTypeAdapter_SearchQueryByBoundaryDto(Gson gson, TypeToken<SearchQueryByBoundaryDto> type) {
    this.adapter_searchArea = gson.getAdapter(SearchAreaCluster.class);
    this.adapter_aggregates = gson.getAdapter(new TypeToken<List<Aggregate>>() {});
  }

  /**
   * A null DTO becomes a JSON null rather than an empty object. This matches the null check in
   * read, so a null survives a round trip.
   */
  public void write(JsonWriter out, SearchQueryByBoundaryDto value) throws IOException {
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


  public SearchQueryByBoundaryDto read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    // beginObject throws if the next token is neither null nor an object. Unknown keys are skipped
    // along with their whole nested value, a missing key leaves its field null, and a repeated key
    // keeps its last value.
    in.beginObject();
    SearchAreaCluster searchArea = null; List<Aggregate> aggregates = null;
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

    return new SearchQueryByBoundaryDto(searchArea, aggregates);
  }
}
