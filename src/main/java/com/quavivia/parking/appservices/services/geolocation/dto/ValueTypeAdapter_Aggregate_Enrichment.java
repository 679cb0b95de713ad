/*
 * Converts Aggregate.Enrichment values to and from a JSON object with a single "type" string key,
 * using a String adapter fetched once in the constructor and reused by write and read.
 */
package com.quavivia.parking.appservices.services.geolocation.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_Aggregate_Enrichment extends TypeAdapter<Aggregate.Enrichment> {
  private final TypeAdapter<String> adapter_type;

  public ValueTypeAdapter_Aggregate_Enrichment(Gson gson, TypeToken<Aggregate.Enrichment> type) {
    this.adapter_type = gson.getAdapter(String.class);
  }

  public void write(JsonWriter out, Aggregate.Enrichment value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }

    out.beginObject();
    out.name("type");
    adapter_type.write(out, value.getType());
    out.endObject();
  }


  /**
   * A JSON null yields null. Otherwise every key except "type" is skipped, so {"type":"a","n":2}
   * reads as Enrichment("a") and {} reads as Enrichment(null). Writing either one back emits only
   * the "type" key.
   */
  public Aggregate.Enrichment read(JsonReader in) throws IOException {
    if(in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    in.beginObject();
    String type = null;
    while (in.hasNext()) {
      String __name__ = in.nextName();
      switch (__name__) {
        case "type":
          type = adapter_type.read(in);
          break;
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();

    return new Aggregate.Enrichment(type);
  }
}
