/*
 * Converts a Viewport, a pair of integer width and height values, to and from a flat JSON object.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.search;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_SearchAreaCluster_Cluster_Viewport extends TypeAdapter<SearchAreaCluster.Cluster.Viewport>
{
  private final TypeAdapter<Integer> adapter_width;
  private final TypeAdapter<Integer> adapter_height;
  public ValueTypeAdapter_SearchAreaCluster_Cluster_Viewport(Gson gson, TypeToken<SearchAreaCluster.Cluster.Viewport> type) 
  {
    // Both fields hold the adapter Gson resolves for the boxed Integer class, so a JSON null for
    // either key reads back as null rather than 0.
    this.adapter_width = gson.getAdapter(Integer.class);
    this.adapter_height = gson.getAdapter(Integer.class);
  }

  public void write(JsonWriter out, SearchAreaCluster.Cluster.Viewport value) throws IOException 
  {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("width");
    adapter_width.write(out, value.getWidth());
    out.name("height");
    adapter_height.write(out, value.getHeight());
    out.endObject();
  }
	
  public SearchAreaCluster.Cluster.Viewport read(JsonReader in) throws IOException 
  {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    Integer width = null;
    Integer height = null;
    // Fields are matched by exact, case-sensitive key name, for example
    // {"height":2,"width":3,"depth":1} gives width 3 and height 2, and the depth key is skipped.
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "width":
        width = adapter_width.read(in);
        break;
      case "height":
        height = adapter_height.read(in);
        break;
      default:
        in.skipValue();
      }
    }
    in.endObject();
    // A width or height key absent from the input reaches the constructor as null.
    return new SearchAreaCluster.Cluster.Viewport(width, height);
  }
}
