/*
 * Converts a SearchAreaCluster to and from a JSON object with the keys type, boundingBox and
 * cluster. Each value goes through an adapter that the given Gson instance resolves once, in the
 * constructor. Writing emits the three keys in a fixed order. Reading accepts them in any order,
 * skips keys it does not know, and builds the object through the three-argument constructor.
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

public class ValueTypeAdapter_SearchAreaCluster extends TypeAdapter<SearchAreaCluster>
{
  private final TypeAdapter<String> adapter_type;
  private final TypeAdapter<List<Double>> adapter_boundingBox;
  private final TypeAdapter<SearchAreaCluster.Cluster> adapter_cluster;
  public ValueTypeAdapter_SearchAreaCluster(Gson gson, TypeToken<SearchAreaCluster> type) {
    this.adapter_type = gson.getAdapter(String.class);
    // The anonymous TypeToken subclass keeps the Double element type of the list, which a plain
    // class literal would erase.
    this.adapter_boundingBox = gson.getAdapter(new TypeToken<List<Double>>(){});
    this.adapter_cluster = gson.getAdapter(SearchAreaCluster.Cluster.class);
  }

  public void write(JsonWriter out, SearchAreaCluster value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("type");
    adapter_type.write(out, value.getType());
    out.name("boundingBox");
    adapter_boundingBox.write(out, value.getBoundingBox());
    out.name("cluster");
    adapter_cluster.write(out, value.getCluster());
    out.endObject();
  }
	
  public SearchAreaCluster read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    String type = null;
    List<Double> boundingBox = null;
    SearchAreaCluster.Cluster cluster = null;
    // If a key appears twice, the later value wins. A key that never appears leaves its variable
    // null, so the built object can carry null fields.
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "type":
        type = adapter_type.read(in);
        break;
      case "boundingBox":
        boundingBox = adapter_boundingBox.read(in);
        break;
      case "cluster":
        cluster = adapter_cluster.read(in);
        break;
      default:
        in.skipValue();
      }
    }
    in.endObject();
    return new SearchAreaCluster(type, boundingBox, cluster);
  }
}
