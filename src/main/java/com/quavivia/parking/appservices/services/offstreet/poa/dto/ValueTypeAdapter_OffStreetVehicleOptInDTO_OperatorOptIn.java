/*
 * Reads and writes an OperatorOptIn as a JSON object holding a single "id" string, through Gson's
 * String adapter. A null OperatorOptIn is written as JSON null, and JSON null reads back as null.
 */
package com.quavivia.parking.appservices.services.offstreet.poa.dto;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ValueTypeAdapter_OffStreetVehicleOptInDTO_OperatorOptIn extends TypeAdapter<OffStreetVehicleOptInDTO.OperatorOptIn> {
  private final TypeAdapter<String> idAdapter;

  public ValueTypeAdapter_OffStreetVehicleOptInDTO_OperatorOptIn(Gson gson, TypeToken<OffStreetVehicleOptInDTO.OperatorOptIn> type) {
    this.idAdapter = gson.getAdapter(String.class);
  }

  @Override
  public void write(JsonWriter out, OffStreetVehicleOptInDTO.OperatorOptIn value) throws IOException {
    if (value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("id");
    this.idAdapter.write(out, value.getId());
    out.endObject();
  }

  @Override
  public OffStreetVehicleOptInDTO.OperatorOptIn read(JsonReader in) throws IOException {
    // peek looks at the next token without consuming it, so the object path can still call
    // beginObject when the value is not null.
    JsonToken peeked = in.peek();
    if (peeked == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    in.beginObject();
    // If "id" is missing, this stays null, so {} reads as an OperatorOptIn with a null id. Any
    // other key is skipped.
    String idValue = null;
    while (in.hasNext()) {
      String name = in.nextName();
      switch (name) {
        case "id": {
          idValue = this.idAdapter.read(in);
          break;
        }

        default: {
          in.skipValue();
          break;
        }
      }
    }
    in.endObject();
    return new OffStreetVehicleOptInDTO.OperatorOptIn(idValue);
  }
}
