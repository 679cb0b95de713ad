/*
 * Converts SearchResultDto.Feature.Properties.Aggregate values to and from a JSON object with four
 * keys: an "aggregateType" string plus nested "lotDetails", "distance" and "probability" objects.
 * The constructor fetches one adapter per field from the Gson instance. write and read delegate
 * each field to it, so the nested layouts come from whatever adapters that instance resolves for
 * LotDetails, Distance and Probability. write emits the keys in a fixed order. read takes them in
 * any order and builds the value through the four-argument constructor once the object ends.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate extends TypeAdapter<SearchResultDto.Feature.Properties.Aggregate> {
  private final TypeAdapter<String> adapter_aggregateType;
  private final TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.LotDetails> adapter_lotDetails;
  private final TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.Distance> adapter_distance;
  private final TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.Probability> adapter_probability;

  public ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate(Gson gson, TypeToken<SearchResultDto.Feature.Properties.Aggregate> type) {
    this.adapter_aggregateType = gson.getAdapter(String.class);
    this.adapter_lotDetails = gson.getAdapter(SearchResultDto.Feature.Properties.Aggregate.LotDetails.class);
    this.adapter_distance = gson.getAdapter(SearchResultDto.Feature.Properties.Aggregate.Distance.class);
    this.adapter_probability = gson.getAdapter(SearchResultDto.Feature.Properties.Aggregate.Probability.class);
  }

  /**
   * A null value becomes JSON null. Otherwise all four keys are written, and each null field is
   * handed to its adapter instead of being dropped here.
   */
  public void write(JsonWriter out, SearchResultDto.Feature.Properties.Aggregate value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    out.name("aggregateType");
    adapter_aggregateType.write(out, value.getAggregateType());
    out.name("lotDetails");
    adapter_lotDetails.write(out, value.getLotDetails());
    out.name("distance");
    adapter_distance.write(out, value.getDistance());
    out.name("probability");
    adapter_probability.write(out, value.getProbability());
    out.endObject();
  }


  public SearchResultDto.Feature.Properties.Aggregate read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    // Each nested object is consumed entirely by its adapter before the next name is read, and
    // unknown keys are skipped, so the loop stays aligned on names. Missing keys leave nulls.
    // Example: {"aggregateType":"a","distance":{"value":5}} gives Aggregate("a", null, the
    // Distance adapter's result, null).
    in.beginObject();
    String aggregateType = null; SearchResultDto.Feature.Properties.Aggregate.LotDetails lotDetails = null; SearchResultDto.Feature.Properties.Aggregate.Distance distance = null; SearchResultDto.Feature.Properties.Aggregate.Probability probability = null;
    while (in.hasNext()) {
      String __name__ = in.nextName();
      switch (__name__) {
        case "aggregateType":
          aggregateType = adapter_aggregateType.read(in);
          break;
        case "lotDetails":
          lotDetails = adapter_lotDetails.read(in);
          break;
        case "distance":
          distance = adapter_distance.read(in);
          break;
        case "probability":
          probability = adapter_probability.read(in);
          break;
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();

    return new SearchResultDto.Feature.Properties.Aggregate(aggregateType, lotDetails, distance, probability);
  }
}
