/*
 * Converts a SearchAreaRadius to and from a JSON object holding a type string, a center list of
 * doubles and an integer radius. Each field has its own adapter, resolved once from the Gson
 * instance at construction. The read and write methods use the same three key names.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.search;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ValueTypeAdapter_SearchAreaRadius extends TypeAdapter<SearchAreaRadius>
{
  private final TypeAdapter<String> adapter_type;
  private final TypeAdapter<List<Double>> adapter_center;
  private final TypeAdapter<Integer> adapter_radius;
  public ValueTypeAdapter_SearchAreaRadius(Gson gson, TypeToken<SearchAreaRadius> type) {
    this.adapter_type = gson.getAdapter(String.class);
    // The anonymous TypeToken subclass keeps the Double element type of the center list.
    this.adapter_center = gson.getAdapter(new TypeToken<List<Double>>(){});
		this.adapter_radius = gson.getAdapter(Integer.class);
  }

  public void write(JsonWriter out, SearchAreaRadius value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("type");
    adapter_type.write(out, value.getType());
    out.name("center");
    adapter_center.write(out, value.getCenter());
    out.name("radius");
    adapter_radius.write(out, value.getRadius());
    out.endObject();
  }
	
  public SearchAreaRadius read(JsonReader in) throws IOException {
    // The JSON null is consumed before returning, so the reader ends up positioned after the
    // value, just as it does for a full object.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String type = null;
    List<Double> center = null;
    Integer radius = null;
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "type":
        type = adapter_type.read(in);
        break;
      case "center":
        center = adapter_center.read(in);
        break;
      case "radius":
        radius = adapter_radius.read(in);
        break;
      default:
        // An unrecognized key is skipped together with its whole value, including any nested
        // object or array, so extra fields do not break parsing.
        in.skipValue();
      }
    }
    in.endObject();
    return new SearchAreaRadius(type, center, radius);
  }
}
