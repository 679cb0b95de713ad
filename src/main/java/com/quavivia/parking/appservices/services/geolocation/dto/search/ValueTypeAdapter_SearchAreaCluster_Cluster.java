/*
 * Converts the nested Cluster value to and from a JSON object holding a viewport object and a
 * pixelRatio number; this is the shape read and written under the cluster key of a
 * SearchAreaCluster. The viewport goes through whatever adapter the Gson instance resolves for the
 * Viewport class, so nested objects are handled recursively.
 */
package com.quavivia.parking.appservices.services.geolocation.dto.search;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_SearchAreaCluster_Cluster extends TypeAdapter<SearchAreaCluster.Cluster>
{
  private final TypeAdapter<SearchAreaCluster.Cluster.Viewport> adapter_viewport;
  private final TypeAdapter<Double> adapter_pixelRatio;
  public ValueTypeAdapter_SearchAreaCluster_Cluster(Gson gson, TypeToken<SearchAreaCluster.Cluster> type) 
  {
    this.adapter_viewport = gson.getAdapter(SearchAreaCluster.Cluster.Viewport.class);
    this.adapter_pixelRatio = gson.getAdapter(Double.class);
  }

  public void write(JsonWriter out, SearchAreaCluster.Cluster value) throws IOException 
  {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("viewport");
    adapter_viewport.write(out, value.getViewport());
    out.name("pixelRatio");
    adapter_pixelRatio.write(out, value.getPixelRatio());
    out.endObject();
  }
	
  public SearchAreaCluster.Cluster read(JsonReader in) throws IOException 
  {
    // A JSON null in place of the object is consumed and yields null, so a null cluster reads back
    // as null instead of as an empty Cluster.
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    SearchAreaCluster.Cluster.Viewport viewport = null;
    Double pixelRatio = null;
    while (in.hasNext()) {
      switch (in.nextName()) {
      case "viewport":
        viewport = adapter_viewport.read(in);
        break;
      case "pixelRatio":
        pixelRatio = adapter_pixelRatio.read(in);
        break;
      default:
        in.skipValue();
      }
    }
    in.endObject();
    return new SearchAreaCluster.Cluster(viewport, pixelRatio);
  }
}
