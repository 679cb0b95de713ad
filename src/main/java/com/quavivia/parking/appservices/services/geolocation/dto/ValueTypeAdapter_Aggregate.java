/*
 * Converts Aggregate values to and from a JSON object with the keys "type" and "enrichments". The
 * constructor looks up both field adapters from the Gson instance once. write and read then pass
 * each field to those adapters, so the list items use whatever adapter that Gson instance has for
 * Aggregate.Enrichment.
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

public class ValueTypeAdapter_Aggregate extends TypeAdapter<Aggregate> {
  private final TypeAdapter<String> adapter_type;
  private final TypeAdapter<List<Aggregate.Enrichment>> adapter_enrichments;

  public ValueTypeAdapter_Aggregate(Gson gson, TypeToken<Aggregate> type) {
    this.adapter_type = gson.getAdapter(String.class);
    this.adapter_enrichments = gson.getAdapter(new TypeToken<List<Aggregate.Enrichment>>() {});
  }

  /**
   * Writes the fields in a fixed order, type and then enrichments. A null field is handed to its
   * adapter rather than skipped here.
   */
  public void write(JsonWriter out, Aggregate value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    out.name("type");
    adapter_type.write(out, value.getType());
    out.name("enrichments");
    adapter_enrichments.write(out, value.getEnrichments());
    out.endObject();
  }


  public Aggregate read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    // Keys may arrive in any order. An unknown key has its whole value skipped, a missing key
    // leaves its field null, and a repeated key keeps the last value. Example:
    // {"enrichments":[],"type":"a","x":1} gives Aggregate("a", empty list).
    in.beginObject();
    String type = null; List<Aggregate.Enrichment> enrichments = null;
    while (in.hasNext()) {
      String __name__ = in.nextName();
      switch (__name__) {
        case "type":
          type = adapter_type.read(in);
          break;
        case "enrichments":
          enrichments = adapter_enrichments.read(in);
          break;
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();

    return new Aggregate(type, enrichments);
  }
}
