/*
 * Converts SearchResultDto.Feature.Properties.Aggregate.Distance values to and from a JSON object
 * with "value" as an Integer, "unit" as a String and "quantity" as a Double. The three
 * wrapper-type adapters are taken from the Gson instance once in the constructor, and write and
 * read delegate each field to them.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_Distance extends TypeAdapter<SearchResultDto.Feature.Properties.Aggregate.Distance> {
  /**
   * Boxed types let an absent or null key stay null instead of defaulting to 0.
   */
  private final TypeAdapter<Integer> adapter_value;
  private final TypeAdapter<String> adapter_unit;
  private final TypeAdapter<Double> adapter_quantity;

  public ValueTypeAdapter_SearchResultDto_Feature_Properties_Aggregate_Distance(Gson gson, TypeToken<SearchResultDto.Feature.Properties.Aggregate.Distance> type) {
    this.adapter_value = gson.getAdapter(Integer.class);
    this.adapter_unit = gson.getAdapter(String.class);
    this.adapter_quantity = gson.getAdapter(Double.class);
  }

  public void write(JsonWriter out, SearchResultDto.Feature.Properties.Aggregate.Distance value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    // Keys are written as value, unit, quantity. A null field is passed to its adapter rather than
    // replaced with a default.
    out.beginObject();
    out.name("value");
    adapter_value.write(out, value.getValue());
    out.name("unit");
    adapter_unit.write(out, value.getUnit());
    out.name("quantity");
    adapter_quantity.write(out, value.getQuantity());
    out.endObject();
  }


  public SearchResultDto.Feature.Properties.Aggregate.Distance read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    // Example: {"quantity":0.25,"unit":"m","value":250} gives Distance(250, "m", 0.25) whatever
    // the key order. "value" goes through the Integer adapter, so a fractional number such as 2.5
    // there fails to read instead of being truncated.
    Integer value = null; String unit = null; Double quantity = null;
    while (in.hasNext()) {
      String __name__ = in.nextName();
      switch (__name__) {
        case "value":
          value = adapter_value.read(in);
          break;
        case "unit":
          unit = adapter_unit.read(in);
          break;
        case "quantity":
          quantity = adapter_quantity.read(in);
          break;
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();

    return new SearchResultDto.Feature.Properties.Aggregate.Distance(value, unit, quantity);
  }
}
