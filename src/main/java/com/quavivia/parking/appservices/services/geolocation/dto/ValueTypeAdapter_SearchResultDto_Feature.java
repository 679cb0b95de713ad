/*
 * Converts SearchResultDto.Feature values to and from a JSON object with "type", "properties" and
 * "geometry" keys. The constructor fetches a String adapter and the Gson instance's adapters for
 * Feature.Properties and Geometry. write and read delegate each field to these, so the nested
 * layouts come from those adapters. Written keys follow the order type, properties, geometry,
 * while read does not depend on order.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.quavivia.parking.appservices.services.geolocation.dto.geometry.Geometry;

import java.io.IOException;

public class ValueTypeAdapter_SearchResultDto_Feature extends TypeAdapter<SearchResultDto.Feature> {
  private final TypeAdapter<String> adapter_type;
  private final TypeAdapter<SearchResultDto.Feature.Properties> adapter_properties;
  private final TypeAdapter<Geometry> adapter_geometry;

  public ValueTypeAdapter_SearchResultDto_Feature(Gson gson, TypeToken<SearchResultDto.Feature> type) {
    this.adapter_type = gson.getAdapter(String.class);
    this.adapter_properties = gson.getAdapter(SearchResultDto.Feature.Properties.class);
    this.adapter_geometry = gson.getAdapter(Geometry.class);
  }

  /**
   * A null feature becomes JSON null. A non-null feature always gets all three keys, with any null
   * field handed to its adapter.
   */
  public void write(JsonWriter out, SearchResultDto.Feature value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    out.name("type");
    adapter_type.write(out, value.getType());
    out.name("properties");
    adapter_properties.write(out, value.getProperties());
    out.name("geometry");
    adapter_geometry.write(out, value.getGeometry());
    out.endObject();
  }


  public SearchResultDto.Feature read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    // Fields absent from the input stay null, unknown keys are skipped with their nested values,
    // and a duplicate key keeps the later value. Example: {"type":"Feature","id":3} reads as
    // Feature("Feature", null, null).
    in.beginObject();
    String type = null; SearchResultDto.Feature.Properties properties = null; Geometry geometry = null;
    while (in.hasNext()) {
      String __name__ = in.nextName();
      switch (__name__) {
        case "type":
          type = adapter_type.read(in);
          break;
        case "properties":
          properties = adapter_properties.read(in);
          break;
        case "geometry":
          geometry = adapter_geometry.read(in);
          break;
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();

    return new SearchResultDto.Feature(type, properties, geometry);
  }
}
